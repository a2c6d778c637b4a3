/*
 * Inflates the month block into a bare Activity so that calendarView gets a real size. It sets
 * Mode.SECOND and starts at a date with initDate. Once the main looper has run, the date-picked
 * listener has reported the centre page's month. The first case taps a cell of the visible
 * CalendarSecondView and checks the reported day. The second turns the ViewPager2 back one page
 * and checks both the pager's current item and the reported month.
 */
package com.velviria.almanac.widget.calendar

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.R
import com.velviria.almanac.base.algorithmic.modul.CalendarDay
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthBinding
import com.velviria.almanac.widget.monthview.cons.DPMode
import com.velviria.almanac.widget.monthview.cons.Mode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/** The calendar tab's month block: the month pages around a date, and a tapped day reported with its lunar date. */
@RunWith(RobolectricTestRunner::class)
class OptimizedCalendarViewTest {

    @Test
    fun monthPageShowsTheDateAndATapPicksItsDay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val block = CalendarBlockMonthBinding.inflate(activity.layoutInflater)
        activity.setContentView(block.root)
        val view = block.calendarView
        view.setCalendarMode(Mode.SECOND)
        view.setMode(DPMode.SINGLE)
        val picked = ArrayList<CalendarDay>()
        view.setOnDatePickedListener { day, _, _, _ -> picked.add(day) }
        view.initDate(2024, Calendar.FEBRUARY, 10)
        // Runs everything queued on the main looper, so the pages are built and the listener has
        // fired before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // the centre page is the month asked for
        assertEquals(listOf(2024, Calendar.FEBRUARY), picked.last().let { listOf(it.year, it.month) })

        val pager = view.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpCalendar)
        // Adapter position 1 of the pager's inner RecyclerView is the page expected to show the
        // requested month.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        val month = page.findViewById<CalendarSecondView>(R.id.monthView)
        // the grid starts on Sunday 28 January: row 2, column 3 is Wednesday 14 February
        val cellW = month.width / 7f
        // The grid is six sevenths of the width tall and has six rows. With a 700-pixel width,
        // cellW and cellH are both 100, so the tap lands at x 350, y 250: column 3, row 2.
        val cellH = (month.width * 6 / 7) / 6f
        val now = SystemClock.uptimeMillis()
        month.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 3.5f * cellW, 2.5f * cellH, 0))
        val day = picked.last()
        // The test expects relativeMonth 0 for a day inside the page's own month.
        assertEquals(listOf(14, 0), listOf(day.solarDay, day.relativeMonth))
        assertEquals(listOf("正月", "初五"), listOf(day.lunarMonthStr, day.lunarDayStr))
    }

    @Test
    fun aPageReachedWithoutASwipeStillHasAMonthBeyondIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val block = CalendarBlockMonthBinding.inflate(activity.layoutInflater)
        activity.setContentView(block.root)
        val view = block.calendarView
        view.setCalendarMode(Mode.SECOND)
        val picked = ArrayList<CalendarDay>()
        view.setOnDatePickedListener { day, _, _, _ -> picked.add(day) }
        view.initDate(2024, Calendar.FEBRUARY, 10)
        shadowOf(Looper.getMainLooper()).idle()

        // an accessibility service turns back one page (January): the window moves on, so December lies beyond it
        val pager = view.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpCalendar)
        // No swipe is simulated; the backward accessibility scroll moves the pager through
        // ViewPager2's own page handling.
        pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null)
        // Two seconds of main-looper time let the page change settle before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The current item is 1 again after turning back, so the pager has recentred its window on
        // the new month.
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(2024, Calendar.JANUARY), picked.last().let { listOf(it.year, it.month) })
    }
}
