package com.velviria.almanac.base.bean.setting

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.velviria.almanac.calendar.CalendarMode

/**
 * Same shape as AlmanacModeData but keyed by CalendarMode; textColor may change later.
 */
class CalendarModeData(val mode: CalendarMode, @DrawableRes val img: Int, @DrawableRes val bgImg: Int, @ColorInt var textColor: Int)
