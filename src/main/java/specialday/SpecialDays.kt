package specialday

import com.velviria.alg.huangli.core.HuangLi
import com.velviria.alg.lunar.Lunar
import java.util.Calendar

/**
 * The almanac's special days, one rule each, in the order of the alc_special_day titles.
 * Gan and zhi are indices (0 = jia / zi) of the day's, month's and year's cyclical numbers; the month
 * is the solar-term month (zhi 2 = the first month).
 */
object SpecialDays {

    /** Whether rule [index] (an alc_special_day position) holds on the day [h]; 14 has no rule. */
    @JvmStatic
    fun isSpecialDay(index: Int, h: HuangLi): Boolean = when (index) {
        0 -> isSpecialDay0(h.solar)
        1 -> isSpecialDay1(h.lunar)
        2 -> isSpecialDay2(h.lunar)
        3 -> isSpecialDay3(h.lunar)
        4 -> isSpecialDay4(h.lunar)
        5 -> isSpecialDay5(h)
        6 -> isSpecialDay6(h)
        7 -> isSpecialDay7(h)
        8 -> isSpecialDay8(h)
        9 -> isSpecialDay9(h)
        10 -> isSpecialDay10(h)
        11 -> isSpecialDay11(h)
        12 -> isSpecialDay12(h)
        13 -> isSpecialDay13(h)
        15 -> isSpecialDay15(h)
        16 -> isSpecialDay16(h)
        17 -> isSpecialDay17(h)
        18 -> isSpecialDay18(h)
        19 -> isSpecialDay19(h)
        20 -> isSpecialDay20(h)
        else -> false
    }

    /** Hanshi: the day before Qingming. */
    fun isSpecialDay0(calendar: Calendar): Boolean = isDayBeforeTerm(calendar, 6)

    /** Monthly taboo days: lunar 5th, 14th, 23rd. */
    fun isSpecialDay1(lunar: Lunar): Boolean = lunar.lunarDay in intArrayOf(5, 14, 23)

    /** Yang Gong's 13 taboo days. */
    fun isSpecialDay2(lunar: Lunar): Boolean =
        YANG_GONG.any { it[0] == lunar.lunarMonth && it[1] == lunar.lunarDay } && !lunar.isLeapMonth

    /** San Niang Sha: lunar 3rd, 7th, 13th, 18th, 22nd, 27th. */
    fun isSpecialDay3(lunar: Lunar): Boolean = lunar.lunarDay in intArrayOf(3, 7, 13, 18, 22, 27)

    /** The ten fasting days. */
    fun isSpecialDay4(lunar: Lunar): Boolean = lunar.lunarDay in intArrayOf(1, 8, 14, 15, 18, 23, 24, 28, 29, 30)

    /** Si Li: the day before an equinox or solstice. */
    fun isSpecialDay5(h: HuangLi): Boolean = intArrayOf(5, 11, 17, 23).any { isDayBeforeTerm(h.solar, it) }

    /** Si Jue: the day before the start of a season. */
    fun isSpecialDay6(h: HuangLi): Boolean = intArrayOf(2, 8, 14, 20).any { isDayBeforeTerm(h.solar, it) }

    /** Tian She: wu-yin in spring, jia-wu in summer, wu-shen in autumn, jia-zi in winter. */
    fun isSpecialDay7(h: HuangLi): Boolean = h.cyclicalDay == intArrayOf(14, 30, 44, 0)[season(h)]

    /** Month breaker: the day's zhi clashes the month's. */
    fun isSpecialDay8(h: HuangLi): Boolean = Math.floorMod(zhi(h.cyclicalDay) - zhi(h.cyclicalMonth), 12) == 6

    /** Year breaker: the day's zhi clashes the year's. */
    fun isSpecialDay9(h: HuangLi): Boolean = Math.floorMod(zhi(h.cyclicalDay) - zhi(h.cyclicalYear), 12) == 6

    /** Shi E Da Bai: ten days of the cycle. */
    fun isSpecialDay10(h: HuangLi): Boolean = h.cyclicalDay in intArrayOf(40, 41, 32, 23, 34, 25, 16, 17, 8, 59)

    /** Si Fei: geng-shen, xin-you in spring; ren-zi, gui-hai in summer; jia-yin, yi-mao in autumn; bing-wu, ding-si in winter. */
    fun isSpecialDay11(h: HuangLi): Boolean =
        h.cyclicalDay in arrayOf(intArrayOf(56, 57), intArrayOf(48, 59), intArrayOf(50, 51), intArrayOf(42, 53))[season(h)]

    /** Hong Sha: si days in months 1, 4, 7, 10; you days in 2, 5, 8, 11; chou days in 3, 6, 9, 12. */
    fun isSpecialDay12(h: HuangLi): Boolean = zhi(h.cyclicalDay) == intArrayOf(5, 9, 1)[month(h) % 3]

    /** Wang Wang: the month's day zhi, first month yin through twelfth month chou. */
    fun isSpecialDay13(h: HuangLi): Boolean =
        zhi(h.cyclicalDay) == intArrayOf(2, 5, 8, 11, 3, 6, 9, 0, 4, 7, 10, 1)[month(h)]

    /** Shou Si: the month's day zhi, first month xu through twelfth month you. */
    fun isSpecialDay15(h: HuangLi): Boolean =
        zhi(h.cyclicalDay) == intArrayOf(10, 4, 11, 5, 0, 6, 1, 7, 2, 8, 3, 9)[month(h)]

    /** Entering the plum rains: the first bing day after Mangzhong. */
    fun isSpecialDay16(h: HuangLi): Boolean = isNthGanFrom(h, 10, 2, 1, false)

    /** Leaving the plum rains: the first wei day after Xiaoshu. */
    fun isSpecialDay17(h: HuangLi): Boolean {
        val after = daysAfterTerm(h.solar, 12)
        return after in 1..12 && zhi(h.cyclicalDay) == 7
    }

    /** First dog day: the third geng day from the summer solstice. */
    fun isSpecialDay18(h: HuangLi): Boolean = isNthGanFrom(h, 11, 6, 3, true)

    /** Last dog day: the first geng day from the start of autumn. */
    fun isSpecialDay19(h: HuangLi): Boolean = isNthGanFrom(h, 14, 6, 1, true)

    /** The first of the nine nines: the winter solstice. */
    fun isSpecialDay20(h: HuangLi): Boolean = daysAfterTerm(h.solar, 23) == 0L

    private val YANG_GONG = arrayOf(
        intArrayOf(1, 13), intArrayOf(2, 11), intArrayOf(3, 9), intArrayOf(4, 7), intArrayOf(5, 5),
        intArrayOf(6, 3), intArrayOf(7, 1), intArrayOf(7, 29), intArrayOf(8, 27), intArrayOf(9, 25),
        intArrayOf(10, 23), intArrayOf(11, 21), intArrayOf(12, 19)
    )

    private fun zhi(cyclical: Int) = Math.floorMod(cyclical, 12)

    /** 0 for the first month (zhi yin) to 11. */
    private fun month(h: HuangLi) = Math.floorMod(zhi(h.cyclicalMonth) - 2, 12)

    /** 0 spring, 1 summer, 2 autumn, 3 winter. */
    private fun season(h: HuangLi) = month(h) / 3

    private fun epochDay(c: Calendar): Long =
        java.time.LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).toEpochDay()

    /** Days from the solar term [term] of the calendar's year to the calendar's day (negative before it). */
    private fun daysAfterTerm(c: Calendar, term: Int): Long =
        epochDay(c) - epochDay(Lunar.getSolarTermCalendar(c.get(Calendar.YEAR), term))

    private fun isDayBeforeTerm(c: Calendar, term: Int): Boolean {
        val next = c.clone() as Calendar
        next.add(Calendar.DAY_OF_MONTH, 1)
        return daysAfterTerm(next, term) == 0L
    }

    /** Whether the day is the [n]th day of heavenly stem [gan] from the term (counting the term's day when [inclusive]). */
    private fun isNthGanFrom(h: HuangLi, term: Int, gan: Int, n: Int, inclusive: Boolean): Boolean {
        if (Math.floorMod(h.cyclicalDay, 10) != gan) return false
        val after = daysAfterTerm(h.solar, term)
        val first = if (inclusive) 0L else 1L
        return after >= first && (after - first) / 10 == (n - 1).toLong()
    }
}
