/*
 * Tests SolarTermsDetailsActivity, opened on this year's 清明, by reading its list as flat text.
 * texts() lays the list out tall and collects every non-empty TextView text from each row's view
 * tree. awaitText repeats that until some text contains a phrase or 15 seconds pass, idling the
 * main looper between tries. The test checks the previous and next term labels, the term's date
 * and longitude, the four health categories, and that tapping next moves the page on to 谷雨.
 */
package com.velviria.almanac.almanac.screens

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.SolarTermsDetailsActivity
import com.velviria.almanac.base.ext.localizeChineseText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.util.Calendar

/** A solar term's page, worked out by the server from the calendar engine. */
@RunWith(RobolectricTestRunner::class)
class AlmanacSolarTermTest {
    /**
     * The application context is used to launch the page.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun server() {
        // The URL is set before the activity is built, so the page's requests go to the server
        // that StandInServer.start() returns.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    private fun RecyclerView.texts(): List<String> {
        // measure(0, 0) measures unspecified in both directions. The 20000-pixel layout then gives
        // views to every row rather than only the first screenful.
        measure(0, 0)
        layout(0, 0, 1080, 20000)
        val out = mutableListOf<String>()
        for (i in 0 until childCount) {
            // walk visits a view and then all of its children depth first, so nested texts come
            // out in layout order.
            fun walk(v: android.view.View) {
                if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
                if (v is android.view.ViewGroup) for (j in 0 until v.childCount) walk(v.getChildAt(j))
            }
            walk(getChildAt(i))
        }
        return out
    }

    /**
     * The last texts are returned even on timeout, so the caller's assertion message shows what
     * the page actually held.
     */
    private fun RecyclerView.awaitText(text: String): List<String> {
        val deadline = System.currentTimeMillis() + 15_000
        var texts = texts()
        while (texts.none { it.contains(text) } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            // Each try calls texts() again, which lays the list out afresh so newly bound rows are
            // included.
            texts = texts()
        }
        return texts
    }

    /** The page opens on the asked term with its beginning this year; the next-term arrow moves on to the following term. */
    @Test
    fun solarTermPage() {
        val year = Calendar.getInstance()[Calendar.YEAR]
        val qingming = Lunar.getSolarTermCalendar(year, 6)
        SolarTermsDetailsActivity.start(app, "清明", qingming.timeInMillis, null)
        val activity = Robolectric.buildActivity(SolarTermsDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The expected labels go through localizeChineseText, so they match in whatever script the
        // app shows.
        assertEquals("春分".localizeChineseText(), activity.findViewById<TextView>(R.id.tvPrev).text.toString())
        assertEquals("谷雨".localizeChineseText(), activity.findViewById<TextView>(R.id.tvNext).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        val texts = list.awaitText("春季第5个节气")
        assertTrue(texts.toString(), texts.contains("清明"))
        // Calendar.MONTH counts from 0, so a month field of 3 must be written as "4月" in the date
        // prefix.
        assertTrue(texts.toString(), texts.any { it.startsWith("${year}年${qingming[Calendar.MONTH] + 1}月${qingming[Calendar.DAY_OF_MONTH]}日") })
        assertTrue(texts.toString(), texts.any { it.contains("黄经15°") })
        // the seasonal health block, from the almanac navigator's getHealthDataJson: its four categories
        assertTrue(list.awaitText("节气养生").toString(), list.texts().contains("节气养生"))
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.rvHealth).adapter!!.itemCount)

        Thread.sleep(310)
        activity.findViewById<TextView>(R.id.tvNext).performClick()
        // After the tap, the list must reach 春季第6个节气 and show 谷雨, and the next label must move on
        // to 立夏.
        val next = list.awaitText("春季第6个节气")
        assertTrue(next.toString(), next.contains("谷雨"))
        assertEquals("立夏".localizeChineseText(), activity.findViewById<TextView>(R.id.tvNext).text.toString())
    }
}
