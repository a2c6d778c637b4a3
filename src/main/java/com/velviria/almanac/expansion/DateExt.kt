package com.velviria.almanac.expansion

/** These milliseconds as a date in [pattern] (formatMillis under the name its other callers use). */
fun Long.formatMillisDate(pattern: String): String = formatMillis(pattern)
