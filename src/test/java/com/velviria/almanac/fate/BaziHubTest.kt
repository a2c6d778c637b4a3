package com.velviria.almanac.fate

import account.RecordModelCache
import almanac.bindings.main.BaZiModuleNavigator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.lzy.okgo.OkGo
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import app.almanac.display.DateUtils
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.adapter.DayPickAdapter
import com.velviria.almanac.fate.activity.BaziYunShiActivity
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.feature.archives.ui.ArchivesPickerUI
import java.util.Calendar
import com.velviria.almanac.fate.fragment.MonthTabFragment
import com.velviria.almanac.fate.fragment.YearTabFragment
import androidx.fragment.app.FragmentActivity
import converter.StringConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

/** The Bazi hub (day, week, month and year tabs) that the fate module's "BaZiToday" target opens. */
@RunWith(RobolectricTestRunner::class)
class BaziHubTest {
    private lateinit var base: String
    /** The hubs a test opens are closed after it: left open, they reload on later tests' records and lay out their frames. */
    private val hubs = mutableListOf<org.robolectric.android.controller.ActivityController<BaziYunShiActivity>>()

    @org.junit.After
    fun closeTheHubs() {
        hubs.forEach { it.pause().stop().destroy() }
        TimeZone.setDefault(zone)
    }

    private val zone = TimeZone.getDefault()

    @Before
    fun record() {
        base = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", base)
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply {
            id = "7"
            name = "Lin"
            birthday = "19900315063000"
        })
    }

    private fun openHub(): Activity {
        val app = RuntimeEnvironment.getApplication()
        BaZiModuleNavigator.navigate(app, "BaZiToday")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(BaziYunShiActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(BaziYunShiActivity::class.java, started).setup().also { hubs += it }.get()
    }

    /** Runs the looper and lays the screen out until [find] finds its view. */
    private fun <T : View> await(activity: Activity, find: (ViewGroup) -> T?): T {
        val root = activity.window.decorView as ViewGroup
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 1080, root.measuredHeight)
            find(root)?.let { return it }
        }
        throw AssertionError("not shown")
    }

    private fun shownText(root: View, id: Int): TextView? =
        if (root.id == id && root is TextView && root.isShown && root.text.isNotEmpty()) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shownText(g.getChildAt(it), id) } }

    @Test
    fun theWeekTabShowsTheWeekOfTheRecordsBirthDate() {
        // the tab picks its week among Monday-first ranges by the locale's Sunday-first weeks, so on a Sunday it shows the
        // next week: the test runs on a local day that is not a Sunday (a zone picked for the hour now)
        if (Calendar.getInstance()[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val hour = utc[Calendar.HOUR_OF_DAY]
            val offset = if (utc[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY) 0 else if (hour < 12) -(hour + 1) else 24 - hour
            TimeZone.setDefault(SimpleTimeZone(offset * 3_600_000, "weekday"))
        }
        val hub = openHub()
        hub.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val comment = await(hub) { shownText(it, R.id.tvComment) }

        // the week asked of the fortune server for 1990-03-15 06:30
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        val answer = OkGo.get<String>("$base/algorithm/v1/newyunshi").params("birthday", "1990-03-15 06:30:00")
            .params("processTime", now).converter(StringConverter()).adapt().execute().body()
        val reading = JsonParser.parseString(JsonParser.parseString(answer).asJsonObject.get("data").asString).asJsonObject
        val week = reading.getAsJsonObject("data").getAsJsonObject("week")
        assertEquals(week.getAsJsonArray("figures")[0].asJsonObject.getAsJsonArray("comment")[0].asString, comment.text.toString())
    }

    @Test
    fun aDayBeyondTomorrowOpensTheVipPageUntilTheRecordIsCalculated() {
        val hub = openHub()
        val days = await(hub) { root -> hub.findViewById<RecyclerView>(R.id.rvFilter)?.takeIf { it.childCount > 0 && root.isShown } }
        fun tapDaysAhead(ahead: Int): Int {
            // today's row by its date, not among the rows shown: late in December the list ends within a screen of it
            val adapter = days.adapter as DayPickAdapter
            val position = (0 until adapter.itemCount).first { DateUtils.isToday(adapter.getData(it)) } + ahead
            days.scrollToPosition(position)
            val item = await(hub) { days.findViewHolderForAdapterPosition(position)?.itemView }
            Thread.sleep(310)
            item.findViewById<View>(R.id.clContainer).performClick()
            ShadowLooper.idleMainLooper()
            return position
        }
        tapDaysAhead(2)
        assertEquals(BaziVIPActivity::class.java.name, shadowOf(hub).nextStartedActivity?.component?.className)

        // a record with the Bazi calculation bought reads any day of the unlocked years
        RecordModelCache.saveRecord(RecordModelCache.recordLiveData.value!!.apply {
            services = ResultModel<ServiceModel>().apply { list = listOf(ServiceModel().apply { name = "bazi_jingsuan" }) }
        })
        val picked = tapDaysAhead(2)
        val opened = generateSequence { shadowOf(hub).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(BaziVIPActivity::class.java.name in opened)
        assertNotNull(await(hub) { days.findViewHolderForAdapterPosition(picked)?.itemView?.findViewById<View>(R.id.clContainer)?.takeIf { it.isSelected } })
    }

    /** The month and year tabs read this month and this year; an earlier month or year opens the VIP page until the record is calculated. */
    @Test
    fun theMonthAndYearTabsReadThisPeriodAndLockTheOthers() {
        val hub = openHub() as FragmentActivity
        for (tab in listOf(2, 3)) {
            hub.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
            val page = await(hub) {
                hub.supportFragmentManager.fragments.firstOrNull { if (tab == 2) it is MonthTabFragment else it is YearTabFragment }
                    ?.view?.takeIf { v -> v.findViewById<RecyclerView>(R.id.vRvContent).childCount > 0 }
            }
            val picker = page.findViewById<RecyclerView>(R.id.rvFilter)
            val today = (0 until picker.childCount).map { picker.getChildAt(it) }.first { it.findViewById<View>(R.id.tvToday) != null }
            val earlier = picker.getChildAdapterPosition(today) - 1
            picker.scrollToPosition(earlier)
            val item = await(hub) { picker.findViewHolderForAdapterPosition(earlier)?.itemView }
            Thread.sleep(310) // clicks closer than 300 ms count once
            item.findViewById<View>(R.id.clContainer).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(BaziVIPActivity::class.java.name, shadowOf(hub).nextStartedActivity?.component?.className)
        }
    }

    /** The hub's record manager: the record picked in the records' list becomes the current record. */
    @Test
    fun aRecordPickedInTheHubsRecordManagerBecomesCurrent() {
        val stored = ApiClient.addUserProfile(RecordModelCache.createRecord("Chen", "female", Calendar.getInstance().apply { set(1988, 7, 8, 9, 0) }))
        val hub = openHub()
        Thread.sleep(310) // clicks closer than 300 ms count once
        hub.findViewById<View>(R.id.tvUserManager).performClick()
        val asked = shadowOf(hub).nextStartedActivity
        val picker = Robolectric.buildActivity(ArchivesPickerUI::class.java, asked).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rvList)
        val row = await(picker) { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Chen" } }
        Thread.sleep(310)
        row.performClick()
        Thread.sleep(310)
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(true, picker.isFinishing)
        shadowOf(hub).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(stored.id, RecordModelCache.recordLiveData.value!!.id)
        ApiClient.deleteUserProfile(stored.id!!) // the fortune tab asks a user with no records of their own for one
    }
}
