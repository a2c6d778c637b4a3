package app.almanac.display

import java.util.Calendar

/** Whether two moments (milliseconds) fall on the same local day. */
fun Long.isSameDayMillis(other: Long): Boolean = DateUtils.isSameDay(
    Calendar.getInstance().apply { timeInMillis = this@isSameDayMillis },
    Calendar.getInstance().apply { timeInMillis = other })
