package com.velviria.almanac.dress

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.almanac.R
import com.velviria.almanac.dress.activity.WuXingDressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.util.Calendar

/** The dress guide shows today's element and the five elements' colours ranked against it. */
@RunWith(RobolectricTestRunner::class)
class WuXingDressTest {

    @Test
    fun todaysColoursAreRankedByTheDaysElement() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val activity = Robolectric.buildActivity(WuXingDressActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvWuXing)
        val deadline = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // the day's stem gives its element: 甲乙 wood, 丙丁 fire, 戊己 earth, 庚辛 metal, 壬癸 water
        val stem = com.velviria.alg.lunar.Lunar(Calendar.getInstance()).cyclicalDay % 10
        val element = "木火土金水"[stem / 2].toString()
        assertEquals(element, activity.findViewById<TextView>(R.id.tvWuXing).text.toString())
        // five ranked colour rows, then the dress, colour-series and sheng-ke notes
        assertEquals(8, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 10000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("大吉色", first.findViewById<TextView>(R.id.tvJiColor).text.toString())
        // what feeds the day is most lucky: water feeds wood, wood fire, fire earth, earth metal, metal water
        val feeder = "水木火土金"[stem / 2].toString()
        assertEquals(feeder, first.findViewById<TextView>(R.id.ringView).text.toString())
    }

    /** Another day of the week is for members: a non-member's tap opens the VIP page and the day stays. */
    @Test
    fun anotherDayOpensTheVipPageForANonMember() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>().let { app.util3.KvStore.initMmkv(it) }
        account.VipManager.loadRecords("nobody", null)
        val activity = Robolectric.buildActivity(WuXingDressActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val shown = activity.findViewById<TextView>(R.id.tvDate).text.toString()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)
        val pages = pager.getChildAt(0) as RecyclerView
        pages.measure(0, 0); pages.layout(0, 0, 1080, 300)
        val week = pages.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.findViewById<RecyclerView>(R.id.rvWeek)
        week.measure(0, 0); week.layout(0, 0, 1080, 300)
        val today = Calendar.getInstance()[Calendar.DAY_OF_MONTH].toString()
        val other = (0 until week.adapter!!.itemCount).first { week.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvDay).text.toString() != today }
        Thread.sleep(310) // a click within 300 ms of the last one is ignored
        week.findViewHolderForAdapterPosition(other)!!.itemView.performClick()

        assertTrue(org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.component!!.className.endsWith("VipIntroActivity"))
        assertEquals(shown, activity.findViewById<TextView>(R.id.tvDate).text.toString())
    }
}
