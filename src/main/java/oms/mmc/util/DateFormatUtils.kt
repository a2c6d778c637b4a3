package oms.mmc.util

import com.velviria.almanac.expansion.formatMillis

/** Formats a time in milliseconds with a date pattern such as "MM月dd日". */
object DateFormatUtils {
    @JvmStatic
    fun format(millis: Long, pattern: String): String = formatMillis(millis, pattern)
}
