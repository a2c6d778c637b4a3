package oms.mmc.util

import android.content.Context

/** A picked date as the charms' forms show it: solar "2024年3月5日", lunar "農曆2024年閏2月5日". */
object DateFormatUtil {
    @JvmStatic
    fun formatSolarDate(context: Context, year: Int, month: Int, day: Int): String = "${year}年${month}月${day}日"

    @JvmStatic
    fun formatLunarDate(context: Context, year: Int, month: Int, day: Int, isLeapMonth: Boolean): String =
        "農曆${year}年${if (isLeapMonth) "閏" else ""}${month}月${day}日"
}
