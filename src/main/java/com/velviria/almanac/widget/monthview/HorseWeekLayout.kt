package com.velviria.almanac.widget.monthview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorRes

/**
 * The horse mode's column heads: its grid stands weekdays in rows and weeks in columns, so the
 * heads above the columns name the weeks. OptimizedCalendarView writes each head's text and colour.
 */
class HorseWeekLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    class HorseWeekItem(val text: String, @ColorRes val colorRes: Int)
}
