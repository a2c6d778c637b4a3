/*
 * Tests RemindScheduler's handling of reminders. updateRemindTime moves a passed repeating
 * reminder to its next occurrence, leaves a passed one-off as it is, and resolves yearly reminders
 * from a Gson-encoded Calculation of method and param. The tests also cover sortAndFilterReminds
 * for a passed pinned reminder and describeRemindTime for a one-off a few days ahead. Every
 * reminder is built relative to the current clock, so the expected values are derived at run time
 * rather than fixed.
 */
package app.remind

import com.google.gson.Gson
import com.velviria.alg.lunar.LunarUtil
import oms.mmc.almanac.gm.remind.bean.Calculation
import oms.mmc.almanac.gm.remind.bean.RemindBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** A reminder's next fire time: repeating ones move on past now, yearly ones follow their calculation. */
@RunWith(RobolectricTestRunner::class)
class RemindSchedulerTest {

    /**
     * Two hours back with seconds zeroed, so the time is always past and the hour and minute
     * comparisons below are not affected by seconds.
     */
    private fun twoHoursAgo() = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, -2); set(Calendar.SECOND, 0) }

    @Test
    fun aDailyReminderThatHasPassedFiresADayLaterAndAOneOffKeepsItsTime() {
        val past = twoHoursAgo()
        // remindType 0 with repeat 1 is treated as a daily repeat. If now is 01:30, past is 23:30
        // yesterday, and the next time is 23:30 today.
        val daily = RemindScheduler.updateRemindTime(RemindBean().apply { remindType = 0; repeat = 1; remindTime = past.timeInMillis })
        val next = Calendar.getInstance().apply { timeInMillis = daily.remindTime }
        // the day after the passed time (before 02:00 that is today, not tomorrow)
        val dayAfter = (past.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        // The day of year is compared instead of the date, together with the hour and minute
        // below, so only the day moves.
        assertEquals(dayAfter[Calendar.DAY_OF_YEAR], next[Calendar.DAY_OF_YEAR])
        assertEquals(past[Calendar.HOUR_OF_DAY], next[Calendar.HOUR_OF_DAY])
        assertEquals(past[Calendar.MINUTE], next[Calendar.MINUTE])

        // With repeat 0 the passed time comes back unchanged.
        val once = RemindScheduler.updateRemindTime(RemindBean().apply { remindType = 0; repeat = 0; remindTime = past.timeInMillis })
        assertEquals(past.timeInMillis, once.remindTime)
    }

    @Test
    fun yearlyRemindersFollowTheirCalculation() {
        // Builds a yearly reminder (remindType 3, repeat 1) whose time is already past, and
        // returns the time updateRemindTime computes from its calculation.
        fun yearly(method: String, param: String) = RemindScheduler.updateRemindTime(RemindBean().apply {
            remindType = 3; repeat = 1; remindTime = twoHoursAgo().timeInMillis
            calculation = Gson().toJson(Calculation(method, param))
        }).remindTime

        // the second Sunday of May (Mother's Day), still to come
        val mothersDay = Calendar.getInstance().apply { timeInMillis = yearly("weeks_in_month", "5#2_sunday") }
        assertEquals(Calendar.MAY, mothersDay[Calendar.MONTH])
        assertEquals(Calendar.SUNDAY, mothersDay[Calendar.DAY_OF_WEEK])
        // The first Sunday of a month falls on days 1..7, so the second always falls on 8..14.
        assertTrue(mothersDay[Calendar.DAY_OF_MONTH] in 8..14)
        assertTrue(mothersDay.timeInMillis > System.currentTimeMillis())

        // the 15th of the eighth lunar month (Mid-Autumn), still to come
        val midAutumn = Calendar.getInstance().apply { timeInMillis = yearly("year_lunar", "8-15") }
        // The result is converted back to lunar, so the check does not depend on which solar date
        // the festival falls on this year.
        val lunar = LunarUtil.solarToLunar(midAutumn)
        assertEquals(8, lunar.lunarMonth)
        assertEquals(15, lunar.lunarDay)
        assertTrue(midAutumn.timeInMillis > System.currentTimeMillis())
    }

    @Test
    fun aPinnedReminderThatHasPassedIsListedOnce() {
        // A one-off pinned reminder (topping 1) that passed two days and two hours ago.
        val pinned = RemindBean().apply { remindType = 0; repeat = 0; topping = 1; remindTime = twoHoursAgo().apply { add(Calendar.DAY_OF_MONTH, -2) }.timeInMillis }
        // The passed pinned reminder is neither dropped nor listed twice.
        assertEquals(listOf(pinned), RemindScheduler.sortAndFilterReminds(listOf(pinned)))
    }

    @Test
    fun aOneOffDailyReminderDaysAheadIsDescribedByItsDate() {
        val time = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.timeInMillis
        val text = RemindScheduler.describeRemindTime(RemindBean().apply { remindType = 0; repeat = 0; remindTime = time })
        // The expected text uses the same pattern in the default locale and time zone as the run.
        assertEquals(java.text.SimpleDateFormat("yyyy年MM月dd日HH時mm分").format(java.util.Date(time)), text)
    }
}
