package com.velviria.almanac.expansion

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** These milliseconds as a date in [pattern], in the device's time zone. */
fun Long.formatMillisDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

/** These milliseconds as a calendar in the device's time zone. */
fun Long.calendarFromMillis(): java.util.Calendar = java.util.Calendar.getInstance().also { it.timeInMillis = this }
