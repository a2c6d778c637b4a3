package com.velviria.almanac.widget.calendar

import android.content.Context
import app.calendar2.CalendarUtils
import com.velviria.almanac.base.R
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.widget.monthview.HorseWeekLayout
import com.velviria.almanac.widget.monthview.WeekLabelLayout
import java.util.Calendar

/** The weekday heads of the month grid, from the week head setting's day as the grid runs; the weekend in red. */
fun Context.toWeekLabels(): Array<WeekLabelLayout.WeekLabelItem> {
    val names = resources.getStringArray(R.array.almanac_week_cn)
    val first = AlmanacPrefs.getWeekHead(this)
    return Array(7) { i ->
        val day = (first - 1 + i) % 7
        val weekend = day == 0 || day == 6
        WeekLabelLayout.WeekLabelItem(names[day].takeLast(1), if (weekend) R.color.alc_hl_color_red else R.color.alc_calendar_week_text)
    }
}

/**
 * The horse mode's column heads for the month of this date: the weekday column, then the first
 * day (month/day) of each of the five week columns the horse grid draws, from the week head
 * setting's day on or before the 1st. The week holding today is marked red.
 */
fun Calendar.toDays(): Array<HorseWeekLayout.HorseWeekItem> {
    val start = (clone() as Calendar).apply {
        set(Calendar.DAY_OF_MONTH, 1)
        add(Calendar.DAY_OF_MONTH, -CalendarUtils.getFirstDayOffset(this, AlmanacPrefs.getWeekHead(Utils.getContext())))
    }
    val today = Calendar.getInstance()
    val heads = ArrayList<HorseWeekLayout.HorseWeekItem>()
    heads.add(HorseWeekLayout.HorseWeekItem("", R.color.alc_calendar_week_text))
    repeat(5) {
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 7) }
        val current = !today.before(start) && today.before(end)
        val text = "${start.get(Calendar.MONTH) + 1}/${start.get(Calendar.DAY_OF_MONTH)}"
        heads.add(HorseWeekLayout.HorseWeekItem(text, if (current) R.color.alc_hl_color_red else R.color.alc_calendar_week_text))
        start.add(Calendar.DAY_OF_MONTH, 7)
    }
    return heads.toTypedArray()
}
