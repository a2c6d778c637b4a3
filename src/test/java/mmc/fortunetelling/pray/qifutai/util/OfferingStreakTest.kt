/*
 * Runs BuddhaDataManage.updateContinueDaysStatic on a UserGod whose flower, fruit and incense
 * times are set to now and whose update_time lies a chosen number of days back. The god helper
 * builds that god, and counted updates it in place and returns it.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.bean.qifu.UserGod
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The days of offering a god counts: a day counts once flowers, fruit and incense are all from today. */
@RunWith(RobolectricTestRunner::class)
class OfferingStreakTest {

    /**
     * One day in seconds: every time here is in seconds, not milliseconds.
     */
    private val day = 24 * 3600L
    private val now = System.currentTimeMillis() / 1000

    private fun god(streak: Int, daysSinceLastCount: Int, incense: Long = now) = UserGod().apply {
        flowerTime = now; friutTime = now; xiangTime = incense
        update_time = now - daysSinceLastCount * day
        continue_days = streak; total_days = 40; hearts = 0
    }

    private fun counted(god: UserGod) = god.also { BuddhaDataManage.updateContinueDaysStatic(it) }

    @Test
    fun streakGrowsBreaksOrHolds() {
        // Last counted one day ago, so streak 5 becomes 6, total 40 becomes 41 and hearts 0
        // becomes 5.
        counted(god(5, 1)).let {
            assertEquals(6, it.continue_days); assertEquals(41, it.total_days); assertEquals(5, it.hearts)
        }
        // A two-day gap restarts streak 30 at 1.
        assertEquals(1, counted(god(30, 2)).continue_days)
        // From 81 days, a four-day gap still adds one, giving 82.
        assertEquals(82, counted(god(81, 4)).continue_days)
        // A six-day gap keeps the streak at 81, yet the total still rises to 41.
        counted(god(81, 6)).let { assertEquals(81, it.continue_days); assertEquals(41, it.total_days) }
    }

    @Test
    fun dayCountsOnlyOnceAndOnlyWithAllThreeOfferings() {
        // Incense from yesterday means the three offerings are not all from today, so nothing
        // changes.
        counted(god(5, 1, incense = now - day)).let { assertEquals(5, it.continue_days); assertEquals(40, it.total_days) }
        // The update_time is already today, so the day was counted and nothing changes.
        counted(god(5, 0)).let { assertEquals(5, it.continue_days); assertEquals(40, it.total_days) }
    }
}
