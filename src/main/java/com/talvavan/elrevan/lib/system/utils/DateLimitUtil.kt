package com.talvavan.elrevan.lib.system.utils

import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import java.util.Calendar
import java.util.Locale

/** The span of the lunar month a day falls in (the home's flowing-month banner): its first and last solar days. */
object DateLimitUtil {

    @JvmStatic
    fun getDateLimit(lunar: Lunar): String {
        val day = Calendar.getInstance().apply {
            clear()
            set(lunar.solarYear, lunar.solarMonth, lunar.solarDay)
        }
        val start = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1 - lunar.lunarDay) }
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 28) }
        // a lunar month has 29 or 30 days: the 30th day is in it when it is not the next month's first
        if (LunarUtil.solarToLunar((end.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }).lunarDay != 1) {
            end.add(Calendar.DAY_OF_MONTH, 1)
        }
        return String.format(Locale.ROOT, "%1\$tY.%1\$tm.%1\$td-%2\$tY.%2\$tm.%2\$td", start, end)
    }
}
