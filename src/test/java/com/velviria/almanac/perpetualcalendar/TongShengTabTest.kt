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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.waitFor
import java.util.Calendar

/** The Tong Sheng tab shows the day's pillars read for the current record by the stand-in's chart. */
@RunWith(RobolectricTestRunner::class)
class TongShengTabTest {
    @Test
    fun theTabShowsTheDaysPillarsForTheRecord() {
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
        fun rows(): List<Pair<String, String>> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            list.layout(0, 0, 1080, list.measuredHeight)
            return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvLuck) != null }
                .map { it.findViewById<TextView>(R.id.tvTitle).text.toString() to it.findViewById<TextView>(R.id.tvLuck).text.toString() }
        }
        waitFor {
            shadowOf(Looper.getMainLooper()).idle()
            rows().size == 3 && rows().all { it.second.isNotEmpty() }
        }
        val today = Calendar.getInstance()
        val day = AlmanacHelper.getAlmanacData(host, today)
        val (dayTitle, dayLuck) = rows()[0]
        assertTrue(dayTitle, dayTitle.endsWith(day.cyclicalDayStr))
        // born in 1984 (a rat year, branch 0): a horse day clashes, a rat or ox day suits
        val branch = Lunar.getDiZhiIndex(Lunar(today).cyclicalDay)
        val expected = when (branch) { 6 -> "凶"; 0, 1 -> "吉"; else -> "平" }
        assertEquals(expected, dayLuck)
    }
}
