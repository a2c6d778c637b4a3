/*
 * Runs AlmanacHelper with the app context on dates in early 2024, checking the almanac day's
 * fields, its cache and the month grid. Each date is built after clear(), so no minutes or seconds
 * from the current clock leak into the date. The grid is indexed [row][column] with Sunday in
 * column 0, and relativeMonth is -1, 0 or 1 for the previous, shown or next month.
 */
package com.velviria.almanac.base.algorithmic

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velviria.alg.huangli.core.HuangLiFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The almanac day and the month grid as the app builds them for its screens. */
@RunWith(RobolectricTestRunner::class)
class AlmanacHelperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds 10 February 2024 at the given hour with zero minutes.
     */
    private fun day(hour: Int) = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10, hour, 0) }

    @Test
    fun lunarNewYearDayAndItsCache() {
        val data = AlmanacHelper.getCachedAlmanacData(context, day(9))
        assertEquals(listOf("甲辰", "正月", "初一"), listOf(data.lunarYearStr, data.lunarMonthStr, data.lunarDayStr))
        assertEquals("甲#辰", data.cyclicalDayStr)
        assertEquals(2, data.jianchu)
        // The yi and ji pair is the YI_JI row picked by jianchu, 2 here.
        assertEquals(HuangLiFactory.YI_JI[2].toList(), listOf(data.yidata, data.jidata))
        assertEquals("东北", data.xishenfwStr)
        assertEquals("东北", data.caishenfwStr)
        // 9:00 and 21:00 on the same day return the very same object, so the cache key ignores the
        // hour.
        assertSame(data, AlmanacHelper.getCachedAlmanacData(context, day(21)))
    }

    @Test
    fun monthGridMarksTheDaysOfTheMonthsAround() {
        val grid = AlmanacHelper.getMonthCalendar(context, day(9))
        // February 2024 starts on a Thursday, so row 0 opens on Sunday 28 January (-1) and 1
        // February falls in column 4.
        assertEquals(listOf(28, -1), listOf(grid[0][0].solarDay, grid[0][0].relativeMonth))
        assertEquals(listOf(1, 0), listOf(grid[0][4].solarDay, grid[0][4].relativeMonth))
        // Row 4, column 5 is Friday 1 March, the day after 29 February, marked as next month.
        assertEquals(listOf(1, 1), listOf(grid[4][5].solarDay, grid[4][5].relativeMonth))
    }

    @Test
    fun januaryGridDoesNotMarkLastYearsDaysAsMonthStarts() {
        val grid = AlmanacHelper.getMonthCalendar(context, Calendar.getInstance().apply { clear(); set(2024, Calendar.JANUARY, 10) })
        // 1 January 2024 is a Monday, so cell [0][0] is 31 December 2023 and must not be flagged
        // as a month start.
        assertEquals(listOf(31, -1, false), listOf(grid[0][0].solarDay, grid[0][0].relativeMonth, grid[0][0].isMonthStart))
    }
}
