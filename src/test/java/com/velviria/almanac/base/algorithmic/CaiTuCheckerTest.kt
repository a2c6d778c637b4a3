package com.velviria.almanac.base.algorithmic

import androidx.test.core.app.ApplicationProvider
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import extras.Extras
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The almanac day as the store builds it: terms, officers and yi/ji, clash, gods, flying stars. */
@RunWith(RobolectricTestRunner::class)
class CaiTuCheckerTest {
    private val store = CaiTuChecker.getInstance(ApplicationProvider.getApplicationContext())

    private fun almanac(y: Int, m: Int, d: Int): AlmanacData {
        val c = Calendar.getInstance().apply { clear(); set(y, m - 1, d, 12, 0) }
        return store.getAlmanacData(c, CaiTuChecker.Params(HuangLiFactory.newOptions()), Extras.newConfig())
    }

    @Test
    fun springFestivalDay() {
        val a = almanac(2024, 2, 10)
        assertEquals("正月初一", a.lunarDateStr)
        assertEquals("甲#辰", a.cyclicalDayStr)
        assertEquals("冲狗(戊戌)", a.animalzcStr)
        assertEquals("煞南", a.animalcsnsStr)
        assertEquals("甲不开仓　财物耗散", a.pzGanLabel)
        assertEquals("门鸡栖房内东", a.taishen)
        assertEquals("东北", a.caishenfwStr)
        assertEquals("立春", a.jieQiName)
        assertEquals("", a.jieQiStr)
    }

    @Test
    fun qingmingDayCarriesTheTerm() {
        val a = almanac(2025, 4, 4)
        assertEquals(6, a.jieqi)
        assertEquals("清明", a.jieQiStr)
        assertEquals(listOf("清明节"), a.festivalList.map { it.name })
        assertEquals(true, CaiTuChecker.isRedDay(a.caiTuId))
    }

    @Test
    fun festivalsBySolarLunarWeekdayRules() {
        assertEquals(listOf("春节", "弥勒佛圣诞"), almanac(2024, 2, 10).festivalList.map { it.name })
        assertEquals(true, almanac(2024, 2, 10).isHoliday)
        // the eve is the twelfth month's last day, the 30th in 2024
        assertEquals(listOf("除夕"), almanac(2024, 2, 9).festivalList.map { it.name })
        assertEquals(emptyList<String>(), almanac(2025, 1, 27).festivalList.map { it.name })
        assertEquals(listOf("除夕"), almanac(2025, 1, 28).festivalList.map { it.name })
        // second Sunday of May
        assertEquals(listOf("母亲节"), almanac(2024, 5, 12).festivalList.map { it.name })
        assertEquals(listOf("国庆节"), almanac(2024, 10, 1).festivalList.map { it.name })
    }

    @Test
    fun yiJiFollowTheOfficerUnlessTheYearIsBroken() {
        // 2024-02-20 is a yin day in the yin month: a jian day
        val jian = almanac(2024, 2, 20)
        assertEquals("建", jian.jianChuStr)
        assertEquals(HuangLiFactory.YI_JI[0][0], jian.yidata)
        assertEquals(HuangLiFactory.YI_JI[0][1], jian.jidata)
        // 2024-02-16 is a xu day, clashing the chen year: year-breaker, whatever its officer
        val suiPo = almanac(2024, 2, 16)
        assertEquals("日值岁破", suiPo.yidata)
        assertEquals("大事不宜", suiPo.jidata)
    }

    @Test
    fun mansionPlanetFollowsTheWeekday() {
        val planets = "日月火水木金土"
        for (d in 1..7) {
            val a = almanac(2024, 2, d)
            assertEquals(planets[a.week - 1], a.xingXiuFullStr[1])
        }
    }

    @Test
    fun flyingStarCharts() {
        // 2024 (3 in the centre): 5 in the west, 2 in the south-east
        val a = almanac(2024, 6, 1)
        assertArrayEquals(intArrayOf(2, 7, 9, 1, 3, 5, 6, 8, 4), a.jiuGongYear)
        assertEquals(2, almanac(2025, 6, 1).ymdhIndex[0])
        // the year star changes at Lichun
        assertEquals(4, almanac(2024, 2, 1).ymdhIndex[0])
        // the month star of the yin month of a chen year is 5
        assertEquals(5, almanac(2024, 2, 20).ymdhIndex[1])
    }

    @Test
    fun monthGridStartsOnSundayAndHoldsSixWeeks() {
        val c = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 15) }
        val grid = store.getMonthAlmanacData(c, CaiTuChecker.Params(HuangLiFactory.newOptions()), Extras.newConfig())
        assertEquals(42, grid.size)
        assertEquals(Calendar.SUNDAY, grid[0].week)
        assertEquals(listOf(2024, Calendar.JANUARY, 28), listOf(grid[0].solarYear, grid[0].solarMonth, grid[0].solarDay))
    }
}
