package com.velviria.almanac.base.helper

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The calendar's day notes: fasting days and taboos from the engine's day, festivals from the bundled festival database. */
@RunWith(RobolectricTestRunner::class)
class DayRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private fun day(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { clear(); set(y, m, d) }

    @Test
    fun fastingDayListsItsRulesAndBuddhistFestival() {
        // 2024-03-28 is the 19th of the second lunar month: a Guanyin fasting day and Guanyin's birthday.
        val data = AlmanacHelper.getAlmanacData(context, day(2024, Calendar.MARCH, 28))
        assertEquals("观音斋、观世音菩萨圣诞", ZhaiHelper.getZhaiDescription(context, data))
        assertEquals("观音斋", ZhaiHelper.getZhaiName(data.solar))
        // The first of a lunar month is both a new-moon and a ten-day fast, in that order.
        val first = AlmanacHelper.getAlmanacData(context, day(2024, Calendar.MARCH, 10))
        assertEquals("朔望斋、十斋日", ZhaiHelper.getZhaiDescription(context, first))
    }

    @Test
    fun summerSolsticeBringsItsTaoistFestival() {
        val data = AlmanacHelper.getAlmanacData(context, day(2024, Calendar.JUNE, 21))
        assertTrue(AlmanacTabooHelper.joinTaboos(context, data).endsWith("灵宝天尊圣诞"))
        assertTrue(AlmanacTabooHelper.getFestivals(context, day(2024, Calendar.JUNE, 22)).none { it.day < 0 })
    }

    @Test
    fun guanyinFastOfTheFourthMonthIsOnThe22nd() {
        // 2024-05-29 is the 22nd of the fourth lunar month.
        assertEquals("观音斋", ZhaiHelper.getZhaiName(day(2024, Calendar.MAY, 29)))
    }
}
