package app.almanac.calendar

import com.velviria.alg.huangli.core.HuangLi
import com.velviria.almanac.expansion.containsChinese

object CalendarUtil {
    /** A plain (平) day for the matter: picked on its score alone, its yi doesn't name the matter. */
    @JvmStatic
    fun isNormal(day: HuangLi, name: String?): Boolean = !containsChinese(day.yidata, name)
}
