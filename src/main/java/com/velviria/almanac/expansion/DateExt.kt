package com.velviria.almanac.expansion

/** These milliseconds as a date in [pattern] (formatMillis under the name its other callers use). */
fun Long.formatMillisDate(pattern: String): String = formatMillis(pattern)

/** These milliseconds as a calendar in the device's time zone. */
fun Long.calendarFromMillis(): java.util.Calendar = java.util.Calendar.getInstance().also { it.timeInMillis = this }
