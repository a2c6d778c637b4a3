package elrevan

import account.RecordModelCache
import android.app.Activity
import app.nav.AdClickHandler
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingPanActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingYunActivity
import com.velviria.almanac.almanac.YunShiFragment
import com.velviria.almanac.main.HomeActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The fortune area's Ziwei tab (the Ziwei module's hub) shows the record's chart; its chart card opens the chart viewer. */
@RunWith(RobolectricTestRunner::class)
class ZiweiHubTest {
    /** The homes a test opens are closed after it, so that their tabs' work and observers end with it. */
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    @org.junit.After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }


    /** The home with its fortune area, for the record born 1984-02-02 00:30 (life palace 寅, ElreVanChartTest). */
    private fun openTheHub(): Pair<HomeActivity, YunShiFragment> {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply { id = "7"; name = "Lin"; birthday = "19840202003000" })
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        val area = YunShiFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, area).commitNow()
        return home to area
    }

    /** Lays the hub's list out until [find] finds its view in it, for ten seconds at most. */
    private fun <T> laidOut(area: YunShiFragment, find: (RecyclerView) -> T?): T? {
        var found: T? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (found == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            val list = area.requireView().findViewById<RecyclerView>(R.id.rvContent) ?: continue
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, 20000)
            found = find(list)
        }
        return found
    }

    @Test
    fun theHubShowsTheRecordsChartAndItsCardOpensTheChartViewer() {
        val (home, area) = openTheHub()
        val lifePalace = laidOut(area) { list ->
            (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<TextView>(R.id.tvMingGong) }
        }
        assertNotNull(lifePalace)
        assertEquals(home.getString(R.string.elrevan_plug_mingpan_detail_minggong_in, "寅"), lifePalace!!.text.toString())

        Thread.sleep(310)
        (lifePalace.parent as View).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ElreVanMingPanActivity::class.java.name, opened.component!!.className)
        Robolectric.buildActivity(ElreVanMingPanActivity::class.java, opened).setup()
    }

    /** The hub's palace analysis asks each palace's question; a palace's row opens the life book at that palace. */
    @Test
    fun aPalaceOfTheHubsAnalysisOpensTheLifeBookAtThatPalace() {
        val (home, area) = openTheHub()
        val siblings = laidOut(area) { list ->
            val block = (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<RecyclerView>(R.id.rvBlock) }
            block?.let { (0 until it.childCount).map { i -> it.getChildAt(i) } }
                ?.firstOrNull { it.findViewById<TextView>(R.id.tvContent).text.startsWith("兄弟") }
        }
        assertEquals("我和兄弟姐妹相处如何？", siblings!!.findViewById<TextView>(R.id.tvSubTitle).text.toString())
        Thread.sleep(310)
        siblings.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ElreVanMingYunActivity::class.java.name, opened.component!!.className)
        assertEquals(5, opened.getIntExtra("TYPE", -1)) // the life book's siblings' palace
    }

    @Test
    fun aZiweiModuleTargetOpensItsReadingThroughTheModulesProvider() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"elrevan","data":"mingpan_hunyin"}""")
        val opened = shadowOf(from).nextStartedActivity
        assertEquals(ElreVanMingYunActivity::class.java.name, opened.component!!.className)
        // the readings' first tab, on the marriage palace
        assertEquals(0, opened.getIntExtra("INDEX", -1))
        assertEquals(1, opened.getIntExtra("TYPE", -1))
    }
}
