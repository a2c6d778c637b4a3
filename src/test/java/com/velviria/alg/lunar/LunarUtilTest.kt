package com.velviria.alg.lunar

import app.almanac.datepicker.CalendarUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Lunar and solar dates both ways, leap months, solar terms and the four pillars. */
@RunWith(RobolectricTestRunner::class)
class LunarUtilTest {
    private fun day(y: Int, m: Int, d: Int, h: Int = 12): Calendar =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, 0) }

    private fun ymd(c: Calendar) = Triple(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])

    @Test
    fun springFestival2024IsFirstDayOfJiaChenDragonYear() {
        val lunar = LunarUtil.solarToLunar(day(2024, 2, 10))
        assertEquals(listOf(2024, 1, 1), listOf(lunar.lunarYear, lunar.lunarMonth, lunar.lunarDay))
        assertEquals("甲辰", Lunar.getCyclicalString(lunar.cyclicalYear))
        assertEquals("龙", Lunar.getAnimal(lunar.animal))
        assertEquals("丙寅", Lunar.getCyclicalString(lunar.cyclicalMonth))
        assertEquals(Triple(2024, 2, 10), ymd(LunarUtil.lunarToSolar(2024, 1, 1)))
        // the eve is the thirtieth of the twelfth month of 2023
        val eve = LunarUtil.solarToLunar(day(2024, 2, 9))
        assertEquals(listOf(2023, 12, 30), listOf(eve.lunarYear, eve.lunarMonth, eve.lunarDay))
    }

    @Test
    fun year2023HasLeapSecondMonth() {
        assertEquals(2, LunarUtil.getLeapMonth(2023))
        assertEquals(0, LunarUtil.getLeapMonth(2024))
        // the date picker lists the leap month after its base month: 2, leap 2, 3 ...
        assertEquals(Triple(2023, 2, 20), ymd(CalendarUtils.buildCalendar(2, 2023, 2, 1, 8, 0, null)!!))
        assertEquals(Triple(2023, 3, 22), ymd(CalendarUtils.buildCalendar(2, 2023, 3, 1, 8, 0, null)!!))
        assertEquals(Triple(2023, 4, 20), ymd(CalendarUtils.buildCalendar(2, 2023, 4, 1, 8, 0, null)!!))
        val leap = LunarUtil.solarToLunar(day(2023, 4, 19))
        assertEquals(listOf(2023, 14, 29), listOf(leap.lunarYear, leap.lunarMonth, leap.lunarDay))
        assertEquals("闰二月", Lunar.getLunarMonthString(leap))
        assertEquals(29, LunarUtil.getLeapMonthDays(2023))
        // a leap month the year lacks falls back to the ordinary month
        assertEquals(Triple(2024, 3, 10), ymd(LunarUtil.lunarToSolar(2024, 2 + 12, 1)))
    }

    @Test
    fun qingming2025FallsOnAprilFourth() {
        val qingming = Lunar.getSolarTermCalendar(2025, 6)
        assertEquals("清明", Lunar.getJieQiString(6))
        assertEquals(Triple(2025, 4, 4), ymd(qingming))
        assertEquals(Triple(2024, 12, 21), ymd(Lunar.getSolarTermCalendar(2024, 23)))
    }

    @Test
    fun dayAndHourPillars() {
        assertEquals("甲子", Lunar.getCyclicalString(LunarUtil.solarToLunar(day(1949, 10, 1)).cyclicalDay))
        assertEquals("甲辰", Lunar.getCyclicalString(LunarUtil.solarToLunar(day(2024, 2, 10)).cyclicalDay))
        // a jia day's zi hour is jia-zi; 23:00 already takes the next (yi) day's bing-zi
        assertEquals("庚午", Lunar.getCyclicalString(LunarUtil.solarToLunar(day(2024, 2, 10, 12)).cyclicalTime))
        assertEquals("丙子", Lunar.getCyclicalString(LunarUtil.solarToLunar(day(2024, 2, 10, 23)).cyclicalTime))
        // the year pillar turns at Lichun, not at the lunar new year
        assertEquals("癸卯", Lunar.getCyclicalString(LunarUtil.solarToLunar(day(2024, 2, 3)).cyclicalYear))
        assertEquals("甲辰", Lunar.getCyclicalString(LunarUtil.solarToLunar(day(2024, 2, 4, 18)).cyclicalYear))
    }
}
