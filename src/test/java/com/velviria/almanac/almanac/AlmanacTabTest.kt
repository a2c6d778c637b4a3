package com.velviria.almanac.almanac

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.velviria.almanac.almanac.cesuan.view.huangli.PageWidget
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.main.vm.MainActivityVm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.waitFor
import java.time.Duration
import java.util.Calendar

/** The home's almanac tab (NewHuangLiFragment → TabHuangLiFm) shows the almanac page of the day the home picks. */
@RunWith(RobolectricTestRunner::class)
class AlmanacTabTest {
    /** The homes a test opens are closed after it, so that their tabs' work and observers end with it. */
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    @org.junit.After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }


    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    private fun find(view: View, type: Class<*>): View? {
        if (type.isInstance(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun theAlmanacTabShowsTheDayPicked() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        // the home's first tab is the almanac module navigator's fragment (createFragment(time, 0, 0))
        assertTrue(home.supportFragmentManager.findFragmentByTag("key_almanac_fragment") is NewHuangLiFragment)

        // Spring Festival 2024: the first day of the first lunar month of the jiachen year
        val day = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10) }
        ViewModelProvider(home)[MainActivityVm::class.java].dateObserver.value = day
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        val page = (find(home.window.decorView, PageWidget::class.java) as PageWidget).currentView!!
        val lunar = page.findViewById<TextView>(R.id.tvLunarDate).text.toString()
        assertTrue(lunar, lunar.startsWith("正月(小)初一") && lunar.contains("甲辰年"))
        assertEquals("10", page.findViewById<TextView>(R.id.tvDay).text.toString())
        assertTrue(page.findViewById<TextView>(R.id.tvYi).text.isNotEmpty())
    }

    /** The almanac tab tapped again in the bottom bar while it shows: its pages go back to the first. */
    @Test
    fun theAlmanacTabTappedAgainGoesBackToItsFirstPage() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = home.supportFragmentManager.findFragmentByTag("key_almanac_fragment")!!.requireView()
            .findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)
        pager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        Thread.sleep(310) // clicks closer than 300 ms count once
        home.findViewById<ViewGroup>(R.id.clTab).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, pager.currentItem)
    }

    /** The page's date opens the date picker: a day a year on is shown; the toolbar's today button comes back. */
    @Test
    fun aDayPickedFromThePagesDateShowsAndTodayComesBack() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val dates = ViewModelProvider(home)[MainActivityVm::class.java].dateObserver
        fun page() = (find(home.window.decorView, PageWidget::class.java) as PageWidget).currentView!!
        Thread.sleep(310) // a click within 300 ms of the last one is ignored
        page().findViewById<View>(R.id.tvDate).performClick()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        picker.findViewById<oms.mmc.widget.WheelView>(R.id.alc_timepick_year).let { it.currentItem += 1 }
        Thread.sleep(310)
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        val picked = dates.value!!
        assertEquals(Calendar.getInstance()[Calendar.YEAR] + 1, picked[Calendar.YEAR])
        assertEquals(picked[Calendar.DAY_OF_MONTH].toString(), page().findViewById<TextView>(R.id.tvDay).text.toString())

        Thread.sleep(310)
        home.findViewById<View>(R.id.ivToday).performClick()
        assertEquals(Calendar.getInstance()[Calendar.YEAR], dates.value!![Calendar.YEAR])
    }

    /** The server's picture of a solar term covers the day's number on the term's page. */
    @Test
    fun aSolarTermsPageShowsItsPicture() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        fun page() = (find(home.window.decorView, PageWidget::class.java) as PageWidget).currentView!!
        // this year's 清明 (Qingming)
        val term = com.velviria.alg.lunar.Lunar.getSolarTermCalendar(Calendar.getInstance()[Calendar.YEAR], 6)
        ViewModelProvider(home)[MainActivityVm::class.java].dateObserver.value =
            Calendar.getInstance().apply { clear(); set(term[Calendar.YEAR], term[Calendar.MONTH], term[Calendar.DAY_OF_MONTH]) }

        waitFor { page().findViewById<View>(R.id.ivCover).visibility == View.VISIBLE }
        assertEquals(View.GONE, page().findViewById<View>(R.id.tvDay).visibility)
    }
}
