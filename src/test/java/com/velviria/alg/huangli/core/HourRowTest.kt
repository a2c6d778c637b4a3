package com.velviria.alg.huangli.core

import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** A day's hour row runs from its 子 hour to the next day's: thirteen stems, as its hours' luck has thirteen entries. */
@RunWith(RobolectricTestRunner::class)
class HourRowTest {
    @Test
    fun theHourStemsCloseWithTheNextDaysZiHour() {
        val (day, next) = (10..11).map { day ->
            val cal = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, day, 12, 0) }
            AlmanacHelper.getCachedAlmanacData(ApplicationProvider.getApplicationContext(), cal)
        }
        assertEquals(day.shichenxiongji.size, day.shiChenGanArray.size)
        assertEquals(next.shiChenGanArray[0], day.shiChenGanArray[12])
    }
}
