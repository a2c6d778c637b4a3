package com.talvavan.pay

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Time forms of the pay server's records: time zones as whole hours from UTC, birthdays as
 * yyyyMMddHHmmss local time.
 */
object PayTimeUtils {
    /** The device's current offset from UTC, in whole hours. */
    @JvmStatic
    fun currentTimezone(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000

    @JvmStatic
    fun millisToBirthday(millis: Long): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(millis)
}
