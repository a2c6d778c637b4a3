package app.almanac.display

import java.util.Calendar

/** Whether two calendars fall on the same local day (DateUtils.isSameDay on this one). */
fun Calendar.isSameDay(other: Calendar): Boolean = DateUtils.isSameDay(this, other)

/** Whether two moments (milliseconds) fall on the same local day. */
fun Long.isSameDayMillis(other: Long): Boolean = DateUtils.isSameDay(
    Calendar.getInstance().apply { timeInMillis = this@isSameDayMillis },
    Calendar.getInstance().apply { timeInMillis = other })
