package com.velviria.almanac.almanac.screens

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.AlcBaiSuiActivity
import com.velviria.almanac.almanac.activity.AlcHolidayActivity
import com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity
import com.velviria.almanac.almanac.adapter.RecommendAdapter
import com.velviria.almanac.almanac.fragment.AlcFestivalListFragment
import app.almanac.display.DateUtils
import com.velviria.almanac.almanac.activity.AlmanacCompareActivity
import com.velviria.almanac.almanac.activity.SpecialDayActivity
import com.velviria.almanac.almanac.activity.SpecialDayDetailActivity
import com.velviria.almanac.almanac.activity.TongShengActivity
import com.velviria.almanac.almanac.activity.FeiXingActivity
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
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

    /** The hundred-years chart lists a hundred birth years under this year's title. */
    @Test
    fun hundredYearsChart() {
        val activity = open(AlcBaiSuiActivity::class.java) { AlcBaiSuiActivity.start(app) }
        assertEquals(100, activity.findViewById<RecyclerView>(R.id.vRvImageList).await { it >= 100 })
        val now = Calendar.getInstance()
        val year = now[Calendar.YEAR] + if (now[Calendar.MONTH] >= 11) 1 else 0
        assertTrue(activity.findViewById<TextView>(R.id.vStvTitle).text.contains("$year"))
    }

    /** The special days list their kinds; a kind's page lists its days of the coming year. */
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

    /** A day's double hours: twelve chips, each hour's luck, and the omens read for the hours. */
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

    /** The day comparison opens with today and tomorrow; a day can be deleted, the last one stays. */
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
        // a day a year on, added through the date picker
        Thread.sleep(310)
        activity.findViewById<android.view.View>(R.id.btnCalendarAdd).performClick()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        picker.findViewById<oms.mmc.widget.WheelView>(R.id.alc_timepick_year).let { it.currentItem += 1 }
        Thread.sleep(310)
        picker.findViewById<android.view.View>(R.id.btnConfirm).performClick()
        assertEquals(3, head.await { it >= 3 })
        head.measure(0, 0); head.layout(0, 0, 1080, 400)
        for (expected in listOf(2, 1, 1)) {
            Thread.sleep(310)
            head.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.btnDelete).performClick()
            assertEquals(expected, head.await { it == expected })
        }
    }

    /** Once a day is deleted, the day left keeps no "same" mark, as no other day shares it. */
    @Test
    fun dayComparisonDeleteClearsTheSameMarks() {
        val vm = com.velviria.almanac.almanac.vm.AlmanacCompareVm()
        val (today, tomorrow) = vm.compareData.value!!
        today.festivalSame = true
        tomorrow.festivalSame = true
        vm.delete(tomorrow)
        assertEquals(listOf(today), vm.compareData.value)
        assertEquals(false, today.festivalSame)
    }

    /** The almanac book lists every day of this month with its day stem-branch; next year's tab is VIP only. */
    @Test
    fun tongShengMonth() {
        val activity = open(TongShengActivity::class.java) { TongShengActivity.startUI(app) }
        val now = Calendar.getInstance()
        val rv = activity.findViewById<RecyclerView>(R.id.rvList)
        val days = now.getActualMaximum(Calendar.DAY_OF_MONTH)
        assertEquals(days, rv.await { it >= days })
        rv.measure(0, 0); rv.layout(0, 0, 1080, 60_000)
        val row = rv.findViewHolderForAdapterPosition(now[Calendar.DAY_OF_MONTH] - 1)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.tvDate).text.startsWith("${now[Calendar.MONTH] + 1}月${now[Calendar.DAY_OF_MONTH]}日"))
        // 1949-10-01 is a jia-zi day
        val today = java.time.LocalDate.of(now[Calendar.YEAR], now[Calendar.MONTH] + 1, now[Calendar.DAY_OF_MONTH])
        val n = Math.floorMod(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(1949, 10, 1), today).toInt(), 60)
        assertEquals("甲乙丙丁戊己庚辛壬癸"[n % 10].toString() + "子丑寅卯辰巳午未申酉戌亥"[n % 12],
            row.findViewById<TextView>(R.id.tvGanZhi).text.toString())

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals("${now[Calendar.YEAR] + 1}", tabs.getTabAt(1)!!.text.toString())
        tabs.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    /** The holiday guide shows one tab per year the server lists for the region, under the year's shown name. */
    @Test
    fun holidayGuide() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val activity = open(AlcHolidayActivity::class.java) { AlcHolidayActivity.startUI(app, 0) }
        val tabs = activity.findViewById<TabLayout>(R.id.vTabBar)
        val deadline = System.currentTimeMillis() + 15_000
        while (tabs.tabCount < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val year = Calendar.getInstance()[Calendar.YEAR]
        assertEquals(listOf("${year}年", "${year + 1}年"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTab).text.toString() })
    }

    /** The holiday guide opens on the year tab it is started with. */
    @Test
    fun holidayGuideOpensOnTheTabItIsStartedWith() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val activity = open(AlcHolidayActivity::class.java) { AlcHolidayActivity.startUI(app, 1) }
        val tabs = activity.findViewById<TabLayout>(R.id.vTabBar)
        val deadline = System.currentTimeMillis() + 15_000
        while (tabs.tabCount < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.vVp2Content).currentItem)
    }

    /** The festival helper opens on the coming festivals, grouped by month; a traditional festival can be subscribed. */
    @Test
    fun festivalHelper() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val activity = open(AlcFestivalHelperActivity::class.java) { AlcFestivalHelperActivity.launch(app, 0) }
        val recommended = activity.awaitView<RecyclerView>(R.id.rvList)
        assertTrue(recommended.await { it > 0 } > 0)
        val first = (recommended.adapter as RecommendAdapter).getData(0)
        val day = Calendar.getInstance().apply { timeInMillis = DateUtils.convertToGmt8(first.time!!.toLong() * 1000) }
        assertEquals("${day[Calendar.YEAR]}年${day[Calendar.MONTH] + 1}月", first.group)

        // the traditional festivals' tab: the first one's button turns to "subscribed" once the server took it
        activity.findViewById<ViewPager2>(R.id.vVp2Content).setCurrentItem(3, false)
        var traditional: AlcFestivalListFragment? = null
        val until = System.currentTimeMillis() + 15_000
        while (traditional?.view == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            traditional = activity.supportFragmentManager.fragments.filterIsInstance<AlcFestivalListFragment>()
                .firstOrNull { it.requireArguments().getInt("type") == 2 }
        }
        val list = traditional!!.requireView().findViewById<RecyclerView>(R.id.vRvList)
        list.await { it > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val button = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvSubscribed)
        assertEquals("订阅", button.text.toString())
        button.performClick()
        val deadline = System.currentTimeMillis() + 15_000
        // the row is redrawn in a new holder, so the button is looked up afresh
        while (list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvSubscribed)?.text?.toString() != "已订阅" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals("已订阅", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvSubscribed).text.toString())
        // a second tap cancels it
        Thread.sleep(310)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvSubscribed).performClick()
        val cancelled = System.currentTimeMillis() + 15_000
        while (list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvSubscribed).text.toString() != "订阅" && System.currentTimeMillis() < cancelled) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals("订阅", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvSubscribed).text.toString())
    }

    /**
     * The flying stars of a fixed day, opened as the almanac navigator opens them: the nine
     * palaces of the day and the year's, month's and day's centre stars read out (2024: 三碧).
     */
    @Test
    fun flyingStars() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val day = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 15, 10, 0) }
        val activity = open(FeiXingActivity::class.java) { FeiXingActivity.Companion.start(app, day.timeInMillis) }
        assertTrue(activity.findViewById<RecyclerView>(R.id.rvList).await { it >= 2 } >= 2)
        val data = AlmanacHelper.getAlmanacData(app, day)
        val desc = app.resources.getStringArray(R.array.alc_data_feixing_desc)
        val stars = app.resources.getStringArray(R.array.alc_card_number_string)
        assertEquals(desc[2], activity.awaitView<TextView>(R.id.tvYear).text.toString())
        assertEquals(desc[data.ymdhIndex[2] - 1], activity.findViewById<TextView>(R.id.tvDay).text.toString())
        // the day's centre palace holds its centre star
        assertEquals(stars[data.ymdhIndex[2]], activity.findViewById<TextView>(R.id.alc_card_feixing_item_4_2).text.toString())
    }

    private fun <V : android.view.View> Activity.awaitView(id: Int): V {
        val deadline = System.currentTimeMillis() + 15_000
        var found: V? = findViewById(id)
        while (found == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            found = findViewById(id)
        }
        return found!!
    }
}
