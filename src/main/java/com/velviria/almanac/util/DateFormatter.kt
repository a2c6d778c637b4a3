package com.velviria.almanac.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Dates as the app's texts, requests and per-day keys write them ("yyyy-MM-dd" unless a pattern is given). */
object DateFormatter {
    private const val DAY = "yyyy-MM-dd"

    @JvmStatic
    fun getFormatString(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    @JvmStatic
    fun format(pattern: String, date: Date): String = getFormatString(pattern, date)

    @JvmStatic
    fun format(date: Date): String = getFormatString(DAY, date)

    @JvmStatic
    fun formatDate(pattern: String, date: Date): String = getFormatString(pattern, date)

    @JvmStatic
    fun formatDate(date: Date): String = getFormatString(DAY, date)

    /** The day [dayOfWeek] days after the first day of [calendar]'s week ("0" its first day, "6" its last). */
    @JvmStatic
    fun formatDate(calendar: Calendar, dayOfWeek: String): String {
        // its fields computed afresh from the day, so that the week is the day's and not one a field left unset holds
        val day = (calendar.clone() as Calendar).apply { timeInMillis = calendar.timeInMillis }
        day.set(Calendar.DAY_OF_WEEK, day.firstDayOfWeek)
        day.add(Calendar.DAY_OF_MONTH, dayOfWeek.toInt())
        return getFormatString(DAY, day.time)
    }

    /** Now in [pattern]; a pattern with a fixed time ("yyyy-MM-dd 23:59:59") gives that time of today. */
    @JvmStatic
    fun formatNow(pattern: String): String = getFormatString(pattern, Date())

    @JvmStatic
    fun formatEndOfDay(pattern: String): String = formatNow(pattern)

    @JvmStatic
    fun today(): String = format(Date())

    @JvmStatic
    fun getToday(): String = today()

    /**
     * The whole days left until [date] (epoch seconds, or a date in [pattern], "yyyy-MM-dd HH:mm:ss"
     * when empty), counting a day begun; 0 when it has passed or cannot be read.
     */
    @JvmStatic
    fun parseInt(date: String?, pattern: String): Int {
        if (date.isNullOrBlank()) return 0
        val millis = date.trim().toLongOrNull()?.times(1000)
            ?: runCatching { SimpleDateFormat(pattern.ifEmpty { "yyyy-MM-dd HH:mm:ss" }, Locale.getDefault()).parse(date)!!.time }
                .getOrElse { return 0 }
        val left = millis - System.currentTimeMillis()
        return if (left <= 0) 0 else ((left + DAY_MILLIS - 1) / DAY_MILLIS).toInt()
    }

    private const val DAY_MILLIS = 24 * 3600 * 1000L
}
