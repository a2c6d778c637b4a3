/*
 * Checks the fate module's fortune pages along three paths: the home screen's fortune tab, the
 * lock rule of DayYunHolder, and the record strip of the Bazi hub. The first and last tests start
 * StandInServer and poll the main looper in 20 ms steps for up to ten seconds, measuring and
 * laying out a RecyclerView by hand each time until the wanted row appears. The first compares the
 * shown tag with a direct server request for the same birth at the current time; the lock test
 * binds one holder at a time for a single item through BaseMultiTypeAdapter. Opened homes are
 * destroyed after each test so their tabs' observers stop.
 */
package com.velviria.almanac.fate

import account.RecordModelCache
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.fate.holder.today.DayYunHolder
import com.velviria.almanac.fate.fragment.BaziYunShiFragment
import com.google.gson.JsonParser
import com.lzy.okgo.OkGo
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.fate.activity.BaziYunShiMainActivty
import almanac.bindings.main.BaZiModuleNavigator
import org.robolectric.Shadows.shadowOf
import converter.StringConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The home's fortune tab shows the day's reading of the current record's birth date, as the fortune server reckons it. */
@RunWith(RobolectricTestRunner::class)
class FortuneTabTest {
    /** The homes a test opens are closed after it, so that their tabs' work and observers end with it. */
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    @org.junit.After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }


    @Test
    fun theFortuneTabShowsTheDayOfTheRecordsBirthDate() {
        val base = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", base)
        // The birthday 19900315063000 is the 1990-03-15 06:30:00 that the direct request below
        // sends.
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply {
            id = "7"
            name = "Lin"
            birthday = "19900315063000"
        })

        // action_tab_type picks the tab by its route, and that same route is the fragment tag
        // looked up below.
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .putExtra("action_tab_type", "/fate/service/main")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().also { homes += it }.get()
        // the fortune tab (the almanac navigator's YunShiFragment) opens its Bazi sub-tab, the fate module's fragment
        val fortune = home.supportFragmentManager.findFragmentByTag("/fate/service/main")!!
        var tag: TextView? = null
        val deadline = System.currentTimeMillis() + 10_000
        // Each try sleeps 20 ms and drains the looper; the loop ends when the tag view is found or
        // ten seconds pass, and assertNotNull fails in the second case.
        while (tag == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            val content = fortune.childFragmentManager.fragments.filterIsInstance<BaziYunShiFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.rvContent) ?: continue
            // A height spec of 0 is UNSPECIFIED with size 0; laying out 20000 px tall lets the
            // list create views for rows far below the first screen.
            content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            content.layout(0, 0, 1080, 20000)
            tag = (0 until content.childCount).firstNotNullOfOrNull { content.getChildAt(it).findViewById<TextView>(R.id.tvToday) }
        }
        assertNotNull(tag)

        // the same day asked of the fortune server for 1990-03-15 06:30
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        val answer = OkGo.get<String>("$base/algorithm/v1/newyunshi").params("birthday", "1990-03-15 06:30:00")
            .params("processTime", now).converter(StringConverter()).adapt().execute().body()
        // data is a JSON string parsed again, and that reading nests a second data object that
        // holds today.
        val reading = JsonParser.parseString(JsonParser.parseString(answer).asJsonObject.get("data").asString).asJsonObject
        assertEquals(reading.getAsJsonObject("data").getAsJsonObject("today").get("tag").asString, tag!!.text.toString())
    }

    @Test
    fun daysBeyondTomorrowStayLockedUntilTheRecordIsCalculated() {
        val record = RecordModelCache.createSampleRecord().apply { id = "9"; birthday = "19900315063000" }
        RecordModelCache.saveRecord(record)
        val adapter = BaseMultiTypeAdapter().apply { register(DayYunHolder.DayYunItem::class.java, DayYunHolder()) }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // lockOf binds a fresh holder for one item dated daysAhead days from now, with null as the
        // item's first argument, and returns the lock box's visibility.
        fun lockOf(daysAhead: Int): Int {
            adapter.resetNotify(listOf(DayYunHolder.DayYunItem(null, Calendar.getInstance().apply { add(Calendar.DATE, daysAhead) })))
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }
            return holder.itemView.findViewById<View>(R.id.vLockBox).visibility
        }
        // For a record with no services, tomorrow (1) is open and the day after (2) is locked.
        assertEquals(View.GONE, lockOf(1))
        assertEquals(View.VISIBLE, lockOf(2))

        // a record with the Bazi calculation bought reads every day
        record.services = ResultModel<ServiceModel>().apply { list = listOf(ServiceModel().apply { name = "bazi_jingsuan" }) }
        RecordModelCache.saveRecord(record)
        assertEquals(View.GONE, lockOf(2))
    }

    /** A record tapped in the fortune page's record strip becomes the current record. */
    @Test
    fun aRecordTappedInTheStripBecomesTheCurrentRecord() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord())
        // Calendar months count from 0, so (1988, 7, 8, 9, 0) is 8 August 1988 at 09:00;
        // addUserProfile returns the stored profile with its id.
        val stored = ApiClient.addUserProfile(RecordModelCache.createRecord("Chen", "female", Calendar.getInstance().apply { set(1988, 7, 8, 9, 0) }))
        val app = RuntimeEnvironment.getApplication()
        // navigate starts the hub from the application, whose shadow gives back the intent the hub
        // is built with.
        BaZiModuleNavigator.navigate(app, "bazi_main")
        val screen = Robolectric.buildActivity(BaziYunShiMainActivty::class.java, shadowOf(app).nextStartedActivity).setup()
        try {
            val strip = screen.get().findViewById<RecyclerView>(R.id.rvUser)
            var row: View? = null
            val deadline = System.currentTimeMillis() + 10_000
            while (row == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
                strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
                // The strip is laid out 1080 px wide at its measured height before its children
                // are searched for Chen.
                strip.layout(0, 0, 1080, strip.measuredHeight)
                row = (0 until strip.childCount).map { strip.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Chen" }
            }
            Thread.sleep(310) // clicks closer than 300 ms count once
            row!!.performClick()
            // recordLiveData's current value must now be the tapped profile.
            assertEquals(stored.id, RecordModelCache.recordLiveData.value!!.id)
        } finally {
            // Runs even when an assertion fails, so the screen is destroyed and the profile
            // deleted in every case.
            screen.pause().stop().destroy()
            ApiClient.deleteUserProfile(stored.id!!) // the fortune tab asks a user with no records of their own for one
        }
    }
}
