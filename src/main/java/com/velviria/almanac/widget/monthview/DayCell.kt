package com.velviria.almanac.widget.monthview

import android.graphics.Rect
import com.velviria.almanac.base.algorithmic.modul.CalendarDay

/**
 * A day drawn in a month grid, with the cell it occupies (for drawing and hit tests).
 */
class DayCell(@JvmField val day: CalendarDay, @JvmField val rect: Rect)
