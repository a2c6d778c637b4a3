package timeutil

import app.almanac.display.DateUtils

/** Whole minutes from now until these milliseconds, rounded up (negative once past). */
fun Long.minutesUntil(): Long = DateUtils.minutesUntil(this)
