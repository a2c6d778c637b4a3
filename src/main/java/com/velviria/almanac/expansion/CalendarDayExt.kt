package com.velviria.almanac.expansion

import java.util.Calendar

/** Moves this calendar to the last millisecond of its day, and returns it. */
fun Calendar.endOfDay(): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}
