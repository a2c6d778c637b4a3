package com.velviria.almanac.almanac.screens

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.AlcBaiSuiActivity
import com.velviria.almanac.almanac.activity.AlmanacCompareActivity
import com.velviria.almanac.almanac.activity.SpecialDayActivity
import com.velviria.almanac.almanac.activity.SpecialDayDetailActivity
import com.velviria.almanac.almanac.adapter.SpecialDayItemAdapter
import com.velviria.almanac.almanac.shichen.ui.ShiChenDetailsUI
import com.velviria.almanac.almanac.shichen.vm.ShiChenDetailsVm
import androidx.lifecycle.ViewModelProvider
import server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

/** The almanac module's screens, each opened by its own launcher as the program opens it. */
@RunWith(RobolectricTestRunner::class)
class AlmanacScreensTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Runs [start], then builds the activity of the intent it started. */
    private fun <T : Activity> open(type: Class<T>, start: () -> Unit): T {
        start()
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun RecyclerView.await(count: (Int) -> Boolean): Int {
        val deadline = System.currentTimeMillis() + 15_000
        while (!count(adapter?.itemCount ?: 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return adapter?.itemCount ?: 0
    }

    /** J16: the hundred-years chart lists a hundred birth years under this year's title. */
    @Test
    fun hundredYearsChart() {
        val activity = open(AlcBaiSuiActivity::class.java) { AlcBaiSuiActivity.start(app) }
        assertEquals(100, activity.findViewById<RecyclerView>(R.id.vRvImageList).await { it >= 100 })
        val now = Calendar.getInstance()
        val year = now[Calendar.YEAR] + if (now[Calendar.MONTH] >= 11) 1 else 0
        assertTrue(activity.findViewById<TextView>(R.id.vStvTitle).text.contains("$year"))
    }

    /** J15: the special days list their kinds; a kind's page lists its days of the coming year. */
    @Test
    fun specialDays() {
        val list = Robolectric.buildActivity(SpecialDayActivity::class.java).setup().get()
        assertEquals(20, list.findViewById<RecyclerView>(R.id.rvList).await { it > 0 })

        // 19 is the first dog day: one day a year, a geng day (stem 6)
        val detail = open(SpecialDayDetailActivity::class.java) { SpecialDayDetailActivity.start(app, 19) }
        val rv = detail.findViewById<RecyclerView>(R.id.rvList)
        assertEquals(1, rv.await { it > 0 })
        val day = (rv.adapter as SpecialDayItemAdapter).getData(0)
        assertEquals(6, day.cyclicalDay % 10)
        assertEquals("初伏", day.specialDayStr)
        assertEquals("1", detail.findViewById<TextView>(R.id.tvNum).text.toString())
    }

    /** J12: a day's double hours: twelve chips, each hour's luck, and the omens read for the hours. */
    @Test
    fun doubleHours() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val day = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10, 9, 0) }
        val activity = open(ShiChenDetailsUI::class.java) { ShiChenDetailsUI.start(app, day.timeInMillis) }
        assertEquals(12, activity.findViewById<RecyclerView>(R.id.rvShiChen).await { it >= 12 })
        val vm = ViewModelProvider(activity)[ShiChenDetailsVm::class.java]
        val hours = vm.shiChenInfo.value!!
        // 2024-02-10 is a jia-chen day: its zi hour is jia-zi
        assertTrue(hours[0].name!!.startsWith("甲子"))
        val deadline = System.currentTimeMillis() + 15_000
        while (vm.folkloreData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(vm.getFolkloreList(vm.folkloreData.value, 3)!!.all { it.shi_chen == "卯时" })
    }

    /** J4: the day comparison opens with today and tomorrow; a day can be deleted, the last one stays. */
    @Test
    fun dayComparison() {
        val activity = open(AlmanacCompareActivity::class.java) { AlmanacCompareActivity.start(app) }
        // the screen adds the comparison's fragment once it has started
        val deadline = System.currentTimeMillis() + 15_000
        var found: RecyclerView? = null
        while (found == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            found = activity.findViewById(R.id.rvRowFirst)
        }
        val head = found!!
        assertEquals(2, head.await { it >= 2 })
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rvRowCell).adapter!!.itemCount)
        head.measure(0, 0); head.layout(0, 0, 1080, 400)
        for (expected in listOf(1, 1)) {
            Thread.sleep(310)
            head.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.btnDelete).performClick()
            assertEquals(expected, head.await { it == expected })
        }
    }
}
