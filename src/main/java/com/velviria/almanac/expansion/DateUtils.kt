package com.velviria.almanac.expansion

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates read from and written as text in a pattern. */
object DateUtils {
    /** The date the text gives in the pattern; null when it gives none. */
    @JvmStatic
    fun parse(text: String, pattern: String): Date? = try {
        SimpleDateFormat(pattern, Locale.US).parse(text)
    } catch (e: ParseException) {
        null
    }

    @JvmStatic
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)
}
