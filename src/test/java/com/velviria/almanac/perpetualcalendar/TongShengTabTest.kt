/*
 * Checks that the Tong Sheng tab reads the current record and the day chosen in its title. A
 * record is saved to RecordModelCache without persisting it, and the app is pointed at a local
 * server. The tab is opened in a bare FragmentActivity, and its name label must show the record.
 * The list must then fill three rows with non-empty luck texts. After a day a year ahead is
 * picked, the first row must show that day's cyclical string and the expected luck.
 */
package com.velviria.almanac.perpetualcalendar

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import account.RecordModelCache
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.alg.lunar.Lunar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.waitFor
import testsupport.tap
import java.util.Calendar

/** The Tong Sheng tab shows the pillars of a day picked in its title, read for the current record by the stand-in's chart. */
@RunWith(RobolectricTestRunner::class)
class TongShengTabTest {
    @Test
    fun aDayPickedInTheTitleShowsItsPillarsForTheRecord() {
        // Set before the tab opens, so that its requests go to this server.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply {
            id = "7"; name = "Lin"; birthday = "19840601003000"
        }, save = false)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = TongShengFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val root = tab.requireView()
        assertEquals("Lin", root.findViewById<TextView>(R.id.tvUser).text.toString())

        val list = root.findViewById<RecyclerView>(R.id.rvContent)
        // Lays the list out and keeps only the rows that have a luck view, pairing each row's
        // title with its luck text.
        fun rows(): List<Pair<String, String>> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            list.layout(0, 0, 1080, list.measuredHeight)
            return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvLuck) != null }
                .map { it.findViewById<TextView>(R.id.tvTitle).text.toString() to it.findViewById<TextView>(R.id.tvLuck).text.toString() }
        }
        // The rows load asynchronously, so the check is polled with the looper idled each time.
        waitFor {
            shadowOf(Looper.getMainLooper()).idle()
            rows().size == 3 && rows().all { it.second.isNotEmpty() }
        }
        // a day picked from the title's date picker (a year on): its pillars and the chart's reading of them
        root.findViewById<View>(R.id.tvDate).tap()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        picker.findViewById<oms.mmc.widget.WheelView>(R.id.alc_timepick_year).let { it.currentItem += 1 }
        picker.findViewById<View>(R.id.btnConfirm).tap()
        // Mirrors the picker step: the same date a year ahead.
        val picked = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }
        val day = AlmanacHelper.getAlmanacData(host, picked)
        // born in 1984 (a rat year, branch 0): a horse day clashes, a rat or ox day suits
        val branch = Lunar.getDiZhiIndex(Lunar(picked).cyclicalDay)
        // Branch 6 gives 凶, branch 0 or 1 gives 吉, and any other branch, such as 3, gives 平.
        val expected = when (branch) { 6 -> "凶"; 0, 1 -> "吉"; else -> "平" }
        waitFor {
            shadowOf(Looper.getMainLooper()).idle()
            // The first row must end with the picked day's cyclical string and show the expected
            // luck. Until the update lands, it still shows today's values.
            rows().firstOrNull()?.let { it.first.endsWith(day.cyclicalDayStr) && it.second == expected } == true
        }
        // Picking a day must not change how many rows there are.
        assertEquals(3, rows().size)
    }
}
