package com.talvavan.elrevan.lib.system.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Times as the pay centre writes them ("yyyy-MM-dd HH:mm:ss"). */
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

    /** A day as the doushu server takes it ("yyyyMMdd"). */
    @JvmStatic
    fun format(calendar: java.util.Calendar): String = SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(calendar.time)
}
