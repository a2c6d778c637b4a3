package app.util3

import com.velviria.alg.lunar.Lunar

/** Sexagenary (gan-zhi) names for lunar dates. */
object CyclicalUtils {
    /** The gan-zhi name of a lunar year, e.g. 2024 -> 甲辰. */
    @JvmStatic
    fun getYearName(lunarYear: Int): String = Lunar.getCyclicalString(lunarYear - 1864)

    /** A lot's number in Chinese numerals, e.g. 12 -> 十二, 100 -> 一百, 0 -> 零. */
    @JvmStatic
    fun toCyclicalText(number: Int): String {
        val digits = "零一二三四五六七八九"
        if (number < 10) return digits[number.coerceAtLeast(0)].toString()
        if (number < 20) return "十" + (if (number % 10 == 0) "" else digits[number % 10].toString())
        if (number < 100) return digits[number / 10] + "十" + (if (number % 10 == 0) "" else digits[number % 10].toString())
        val rest = number % 100
        return digits[number / 100] + "百" + when {
            rest == 0 -> ""
            rest < 10 -> "零" + digits[rest]
            else -> digits[rest / 10] + "十" + (if (rest % 10 == 0) "" else digits[rest % 10].toString())
        }
    }
}
