package com.velviria.alg.huangli.core

import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The day's lu (日禄) lies at the branch its stem gives: a 甲 day at 寅, the 乙 day after at 卯. */
@RunWith(RobolectricTestRunner::class)
class DayLuTest {
    @Test
    fun luFollowsTheDayStem() {
        val lu = (10..11).map { day ->
            val cal = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, day, 12, 0) }
            AlmanacHelper.getCachedAlmanacData(ApplicationProvider.getApplicationContext(), cal).let { it.cyclicalDayStr to it.luHu }
        }
        assertEquals(listOf("甲#辰" to 2, "乙#巳" to 3), lu)
    }
}
