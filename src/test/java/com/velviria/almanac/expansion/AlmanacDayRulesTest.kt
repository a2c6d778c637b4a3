package com.velviria.almanac.expansion

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Rules of the almanac page's texts: the solar-term period a day is in, and how yi/ji are packed in lines. */
@RunWith(RobolectricTestRunner::class)
class AlmanacDayRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun termStart(month: Int, day: Int): String {
        val cal = Calendar.getInstance().apply { clear(); set(2024, month, day, 9, 0) }
        val start = AlmanacHelper.getCachedAlmanacData(context, cal).getJieQiStartCalendar()
        return "${start[Calendar.MONTH] + 1}-${start[Calendar.DAY_OF_MONTH]}"
    }

    @Test
    fun aDayBelongsToTheLastSolarTermBeforeIt() {
        assertEquals("2-4", termStart(Calendar.FEBRUARY, 4)) // Beginning of Spring itself
        assertEquals("2-4", termStart(Calendar.FEBRUARY, 10))
        assertEquals("2-19", termStart(Calendar.FEBRUARY, 25)) // after Rain Water
        assertEquals("1-20", termStart(Calendar.FEBRUARY, 2)) // still Great Cold
        assertEquals("2-19", termStart(Calendar.MARCH, 2)) // before Awakening of Insects
    }

    @Test
    fun shortYiEntriesGoThreeALineUpToTheLineLimit() {
        val day = AlmanacData().apply { yidata = "嫁娶#祭祀#出行#纳采"; jidata = "" }
        assertEquals("嫁娶 祭祀 出行 \n纳采 ", day.getYiDescription(2))
        assertEquals("嫁娶 祭祀 出行 ", day.getYiDescription(1))
        assertEquals("", day.getJiDescription(2))
    }
}
