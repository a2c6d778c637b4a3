package com.velviria.almanac.perpetualcalendar.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.util.res.AlmanacPrefs
import event.DateClickEvent
import de.greenrobot.event.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

/** The older week pager opens on the page of the week that holds its day, its weeks counted from the week head setting. */
@RunWith(RobolectricTestRunner::class)
class WeekFragmentTest {

    private fun day(year: Int, month: Int, day: Int) = Calendar.getInstance().apply { clear(); set(year, month - 1, day) }

    /** The pager opened on the day. */
    private fun open(year: Int, month: Int, day: Int): ViewPager {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AlmanacPrefs.setWeekHead(host, Calendar.SUNDAY)
        val page = WeekFragment.newInstance(day(year, month, day).timeInMillis)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()
        return page.requireView().findViewById(R.id.alc_calendar_week_viewpager)
    }

    private fun shownDays(year: Int, month: Int, day: Int) = shownDays(open(year, month, day))

    /** The day numbers of the week row that the pager shows. */
    private fun shownDays(pager: ViewPager): List<String> {
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 400)
        val shown = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }
        val row = shown.findViewById<ViewGroup>(R.id.alc_week_layout)
        return (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.alc_calendar_item_day_text).text.toString() }
    }

    @Test
    fun aWeekHeadDayOpensItsOwnWeek() {
        // 1901-01-06, the first Sunday after the calendar's start (a Tuesday): the second page, not the first
        assertEquals((6..12).map { "$it" }, shownDays(1901, 1, 6))
        // 2024-03-03, a Sunday
        assertEquals((3..9).map { "$it" }, shownDays(2024, 3, 3))
    }

    @Test
    fun aDayTappedInAnotherWeekRowBringsItsWeek() {
        val pager = open(2024, 3, 3)
        // a week row's tap (DateClickEvent) is a change of the calendar's day, which the pager follows
        EventBus.getDefault().post(DateClickEvent(day(2024, 3, 13)))
        ShadowLooper.idleMainLooper()
        assertEquals((10..16).map { "$it" }, shownDays(pager))
    }
}
