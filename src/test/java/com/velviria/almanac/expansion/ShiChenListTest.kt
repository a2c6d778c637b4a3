/*
 * Checks the double-hour list that AlmanacHelper.getCachedAlmanacData builds for a day. For
 * 2024-02-10 it checks the list's size, the leading hours' names, spans, organs, clash animals and
 * direction, and that each hour's jixiong text agrees with its jixiongIndex. Then
 * getShiChenListWithCurrentHour must flag exactly the present clock hour's slot for today, and no
 * hour for the past day.
 */
package com.velviria.almanac.expansion

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The double-hours of a day as the almanac page and its hour cards list them. */
@RunWith(RobolectricTestRunner::class)
class ShiChenListTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun hoursOfADayAndTheCurrentHourOfToday() {
        val day = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10, 9, 0) }
        val hours = AlmanacHelper.getCachedAlmanacData(context, day).getShiChenList(context)
        // Thirteen entries come back; the check below on today means only one of them, at an index
        // from 0 to 11, may be flagged at any time.
        assertEquals(13, hours.size)
        // A jia day starts with the jia-zi hour, which spans midnight; the wu hour clashes the rat.
        assertEquals(listOf("甲子", "23:00~00:59", "胆经", "马"), hours[0].run { listOf(name, time, organ, animal) })
        assertEquals(listOf("乙丑", "01:00~02:59", "肝经"), hours[1].run { listOf(name, time, organ) })
        assertEquals(listOf("庚午", "正南", "鼠"), hours[6].run { listOf(name, direction, animal) })
        assertEquals(hours.map { if (it.jixiongIndex == 1) "吉" else "凶" }, hours.map { it.jixiong })

        val now = Calendar.getInstance()
        val today = AlmanacHelper.getCachedAlmanacData(context, now).getShiChenListWithCurrentHour()
        // Two clock hours share a slot, and 23:00 folds back to the first: 9:00 gives (9+1)/2 = 5,
        // 0:00 gives 0, and 23:00 gives 24/2 = 12, which mod 12 is 0.
        val slot = ((now.get(Calendar.HOUR_OF_DAY) + 1) / 2) % 12
        assertEquals(listOf(slot), today.indices.filter { today[it].isCurrentHour })
        // A day in 2024 is not today, so none of its hours may be flagged.
        assertEquals(0, AlmanacHelper.getCachedAlmanacData(context, day).getShiChenListWithCurrentHour().count { it.isCurrentHour })
    }
}
