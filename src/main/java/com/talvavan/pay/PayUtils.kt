package com.talvavan.pay

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The pay helpers of the offerings' orders. */
object PayUtils {

    /** An order number from a time in milliseconds: its date and time to the millisecond (yyyyMMddHHmmssSSS). */
    @JvmStatic
    fun toOrderNumber(millis: Long): String = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(Date(millis))
}
