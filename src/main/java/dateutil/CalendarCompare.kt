package dateutil

import app.almanac.display.DateUtils
import java.util.Calendar

/** Whether this date falls in the same month of the same year as [other]. */
fun Calendar.isSameMonth(other: Calendar): Boolean = DateUtils.isSameMonth(this, other)
