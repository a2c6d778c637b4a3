package com.velviria.almanac.dress

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.almanac.R
import com.velviria.almanac.dress.activity.WuXingDressActivity
import org.junit.Assert.assertEquals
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
}
