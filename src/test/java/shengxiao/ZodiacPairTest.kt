package shengxiao

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.nav.AdClickHandler
import com.velviria.almanac.shengxiao.R
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.shengxiao.activity.PaiHangActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoPeiDuiActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The zodiac pairing target opens the pairing of the two animals asked for, with the score their branches give, and its ranks. */
@RunWith(RobolectricTestRunner::class)
class ZodiacPairTest {

    @Before
    fun pointHostsAtStandIn() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    @Test
    fun thePairingTargetShowsTheRatAndTheOxAndTheirScore() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"shengxiao_peidui","data":"0","itsAnimal":"1"}""")
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ShengXiaoPeiDuiActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(ShengXiaoPeiDuiActivity::class.java, intent).setup().get()
        val score = page.findViewById<TextView>(R.id.tvScore)
        val end = System.currentTimeMillis() + 10_000
        // A digit anywhere in the text is taken as the score having arrived.
        while (!score.text.any { it.isDigit() } && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("子鼠•男", page.findViewById<TextView>(R.id.tvAnimal).text.toString())
        assertEquals("丑牛•女", page.findViewById<TextView>(R.id.tvItsAnimal).text.toString())
        // the rat's and the ox's branches make a harmony (六合)
        assertEquals("契合度：92", score.text.toString())

        // the ranks link opens the rat's pairing ranks: its men's and its women's tabs
        Thread.sleep(310)
        // The sleep before this click keeps it outside the 300 ms window in which a repeat click
        // is ignored.
        page.findViewById<TextView>(R.id.tvPaiHang).performClick()
        // The ranks page is started by the pairing page, so its shadow holds the intent.
        val ranksIntent = shadowOf(page).nextStartedActivity
        assertEquals(PaiHangActivity::class.java.name, ranksIntent.component?.className)
        val ranks = Robolectric.buildActivity(PaiHangActivity::class.java, ranksIntent).setup().get()
        val tabs = ranks.findViewById<TabLayout>(R.id.tabLayout)
        val until = System.currentTimeMillis() + 10_000
        while (tabs.tabCount < 2 && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The heading names only the first animal, the rat.
        assertEquals("子鼠 配对排行", ranks.findViewById<TextView>(R.id.tvTag).text.toString())
        // Each tab's label is read from its custom view, so customView!! fails if the tabs have
        // none.
        assertEquals(listOf("子鼠•男", "子鼠•女"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTab).text.toString()
        })
    }
}
