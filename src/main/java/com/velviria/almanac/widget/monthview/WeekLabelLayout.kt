package com.velviria.almanac.widget.monthview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * A row of weekday names: one TextView per day of the week. OptimizedCalendarView writes each
 * label's text and colour into the month grid's labels; the dress guide fills its row through
 * setWeekItems.
 */
class WeekLabelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    class WeekLabelItem(val text: String, @ColorRes val colorRes: Int)

    /** A weekday's label and the colour resource it is drawn in. */
    class WeekItem {
        var label: String? = null
        var colorRes: Int = 0
    }

    init {
        orientation = HORIZONTAL
    }

    fun setWeekItems(items: Array<WeekItem>) {
        removeAllViews()
        items.forEach { item ->
            addView(TextView(context).apply {
                text = item.label
                gravity = Gravity.CENTER
                if (item.colorRes != 0) setTextColor(ContextCompat.getColor(context, item.colorRes))
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    /** The seven weekday names from [firstDay] (Calendar.SUNDAY 1 .. SATURDAY 7) on, the weekend in red. */
    fun setWeekStart(firstDay: Int) {
        val names = arrayOf("日", "一", "二", "三", "四", "五", "六")
        setWeekItems(Array(7) { i ->
            val day = Math.floorMod(firstDay - 1 + i, 7)
            WeekItem().apply {
                label = names[day]
                colorRes = if (day == 0 || day == 6) android.R.color.holo_red_dark else 0
            }
        })
    }
}
