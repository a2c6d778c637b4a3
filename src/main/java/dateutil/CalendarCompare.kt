package dateutil

import app.almanac.display.DateUtils
import java.util.Calendar

/** Whether this date falls in the same month of the same year as [other]. */
fun Calendar.isSameMonth(other: Calendar): Boolean = DateUtils.isSameMonth(this, other)

/** Whether this date falls in the same year as [other]. */
fun Calendar.isSameYear(other: Calendar): Boolean = DateUtils.isSameYear(this, other)

/** Whether this date falls in the same week as [other]. */
fun Calendar.isSameWeek(other: Calendar): Boolean = DateUtils.isSameWeek(this, other)

/** Whether these epoch milliseconds fall in the same week as [other]. */
fun Long.isSameWeekMillis(other: Long): Boolean = DateUtils.isSameWeekMillis(this, other)

/** Whether this date falls on the same day as [other]. */
fun Calendar.isSameDay(other: Calendar): Boolean = DateUtils.isSameDay(this, other)

/** The whole days from this time (millis) to [other]; negative when [other] is earlier. */
fun Long.diffDays(other: Long): Long = java.util.concurrent.TimeUnit.MILLISECONDS.toDays(other - this)
