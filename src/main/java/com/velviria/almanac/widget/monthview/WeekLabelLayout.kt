package com.velviria.almanac.widget.monthview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorRes

/**
 * The month grid's row of weekday names: one TextView per day of the week, Sunday first as the
 * grid is laid out. OptimizedCalendarView writes each label's text and colour into them.
 */
class WeekLabelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    class WeekLabelItem(val text: String, @ColorRes val colorRes: Int)
}
