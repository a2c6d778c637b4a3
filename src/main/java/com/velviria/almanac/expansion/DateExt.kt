package com.velviria.almanac.expansion

/** These milliseconds as a date in [pattern] (formatMillis under the name its other callers use). */
fun Long.formatMillisDate(pattern: String): String = formatMillis(pattern)

/** [millis] as a date in [pattern] (the call form of [formatMillisDate] the almanac pages use). */
@JvmName("formatMillisDateOf")
fun formatMillisDate(millis: Long, pattern: String): String = millis.formatMillisDate(pattern)

/** These milliseconds as a calendar in the device's time zone. */
fun Long.calendarFromMillis(): java.util.Calendar = java.util.Calendar.getInstance().also { it.timeInMillis = this }

/** [millis] as a calendar in the device's time zone (the call form of [calendarFromMillis]). */
@JvmName("calendarOfMillis")
fun calendarFromMillis(millis: Long): java.util.Calendar = millis.calendarFromMillis()

/** These milliseconds as a calendar (the name the remind pickers use). */
fun Long.asCalendar(): java.util.Calendar = calendarFromMillis()

/** These milliseconds as a stamp for a file name, to the second. */
fun Long.formatMillis(): String = formatMillis("yyyyMMddHHmmss")

/** This calendar moved to 00:00:00.000 of its day (itself, for chaining). */
fun java.util.Calendar.startOfDay(): java.util.Calendar = setTimeOfDay(0, 0)

/** This calendar's day at [hour]:[minute]:00.000 (itself, for chaining). */
fun java.util.Calendar.setTimeOfDay(hour: Int, minute: Int): java.util.Calendar = apply {
    set(java.util.Calendar.HOUR_OF_DAY, hour)
    set(java.util.Calendar.MINUTE, minute)
    set(java.util.Calendar.SECOND, 0)
    set(java.util.Calendar.MILLISECOND, 0)
}

fun java.util.Calendar.isBefore(other: java.util.Calendar): Boolean = before(other)

/** [millis] in [pattern] read in UTC, so that a span of time shows as a clock (3,600,000 gives 01:00:00). */
fun formatMillisAdjusted(millis: Long, pattern: String): String =
    java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date(millis))
