/*
 * Binds DayPickAdapter and MonthPickAdapter rows directly, without an activity, for a saved record
 * born 15 March 2025. It reads whether each row's text view is enabled. Day-row clicks append
 * their position to a shared list, so the list shows which clicks the adapter accepted.
 */
package com.velviria.almanac.fate

import account.RecordModelCache
import android.widget.FrameLayout
import android.widget.TextView
import com.velviria.almanac.fate.adapter.DayPickAdapter
import com.velviria.almanac.fate.adapter.MonthPickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** The hub's pickers lock what lies before the record's birth or after the last unlocked year. */
@RunWith(RobolectricTestRunner::class)
class PickLockTest {

    /**
     * Noon on the given date. The month argument is Calendar's 0-based constant.
     */
    private fun day(year: Int, month: Int, day: Int) = Calendar.getInstance().apply { set(year, month, day, 12, 0) }

    @Test
    fun daysAndMonthsBeforeTheBirthOrAfterTheUnlockedYearAreLocked() {
        // The adapters judge dates against this saved record, so it must be saved before any row
        // is bound.
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply { id = "7"; birthday = "20250315063000" })
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val picked = mutableListOf<Int>()
        val days = DayPickAdapter { position, _ -> picked += position }
        days.resetNotify(listOf(day(2025, Calendar.MARCH, 14), day(2025, Calendar.MARCH, 15), day(2099, Calendar.JANUARY, 1)))
        fun enabledDay(position: Int): Boolean {
            // Creates and binds a fresh holder for the position, then clicks its container after
            // the click gap. The result is the day text's enabled state as binding left it.
            val holder = days.createViewHolder(parent, days.getItemViewType(position)).also { days.bindViewHolder(it, position) }
            Thread.sleep(310)
            holder.itemView.findViewById<android.view.View>(R.id.clContainer).performClick()
            return holder.itemView.findViewById<TextView>(R.id.tvDay).isEnabled
        }
        // the day before the birth, the birthday itself, a year past the unlocked one
        assertEquals(listOf(false, true, false), (0..2).map { enabledDay(it) })
        // Only position 1, the birthday, reached the callback; the clicks on both locked rows
        // produced nothing.
        assertEquals(listOf(1), picked)

        val months = MonthPickAdapter { position, _ -> picked += position }
        months.resetNotify(listOf(day(2025, Calendar.FEBRUARY, 1), day(2025, Calendar.MARCH, 1)))
        val enabled = (0..1).map { position ->
            val holder = months.createViewHolder(parent, months.getItemViewType(position)).also { months.bindViewHolder(it, position) }
            holder.itemView.findViewById<TextView>(R.id.tvYear).isEnabled
        }
        // February 2025 ends before the birth; March, the birth month, stays open
        assertEquals(listOf(false, true), enabled)
    }
}
