package com.talvavan.elrevan.lib.system.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Times as the pay centre writes them ("yyyy-MM-dd HH:mm:ss"), and dates as the doushu request takes them. */
object DateFormatUtil {
    /** The time in milliseconds, or 0 for an empty or unreadable time. */
    @JvmStatic
    fun toTimeMillis(time: String?): Long {
        if (time.isNullOrEmpty()) return 0
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time)?.time ?: 0
        } catch (e: ParseException) {
            0
        }
    }

    /** The day as the doushu request's yunshi_time takes it (yyyyMMdd). */
    @JvmStatic
    fun formatRequestDate(calendar: java.util.Calendar): String = SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(calendar.time)
}
