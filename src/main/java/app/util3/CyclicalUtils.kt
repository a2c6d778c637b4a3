package app.util3

import com.velviria.alg.lunar.Lunar

/** Sexagenary (gan-zhi) names for lunar dates. */
object CyclicalUtils {
    /** The gan-zhi name of a lunar year, e.g. 2024 -> 甲辰. */
    @JvmStatic
    fun getYearName(lunarYear: Int): String = Lunar.getCyclicalString(lunarYear - 1864)
}
