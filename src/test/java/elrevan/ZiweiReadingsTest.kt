/*
 * Opens the readings activity for one saved sample record with chosen INDEX and TYPE extras, then
 * polls a laid-out window until a wanted text shows. The first test moves the inner pager through
 * its year, month and day pages. On each page it draws every shown chart view onto a bitmap, so
 * drawing errors fail the test, and requires at least one chart. The second test waits until the
 * life-book fragment's adapter holds thirteen items, then compares the first twelve with the menu
 * array.
 */
package elrevan

import account.RecordModelCache
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingYunActivity
import com.talvavan.elrevan.lib.system.ui.adapter.ElreVanDaShiBinder
import com.talvavan.elrevan.lib.system.ui.adapter.MingShuBinder
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanMingShuFragment
import androidx.recyclerview.widget.RecyclerView
import oms.mmc.fast.multitype.RAdapter
import org.junit.Assert.assertEquals
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.util.Calendar

/** The readings' year and month pages list the record's fields, each over the year's or the month's chart with its palaces' layers; the day page gives the day's luck. */
@RunWith(RobolectricTestRunner::class)
class ZiweiReadingsTest {

    /**
     * Returns root and all its descendants depth first, parent before children; it keeps every
     * view type so that chart views can be found.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Waits for a text that [match] accepts, then draws every chart on the screen. */
    private fun waitAndDraw(root: View, match: (String) -> Boolean): Int {
        // The loop stops at the first shown text that matches or after ten seconds, without
        // failing, so the caller's assert decides the outcome.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            // Measures 1080 wide with heights up to 20000 px (AT_MOST), then lays the tree out at
            // its measured height so rows and charts get sizes.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 1080, root.measuredHeight)
            if (views(root).any { it is TextView && it.isShown && match(it.text.toString()) }) break
        }
        // Only charts that are shown and have a nonzero width are drawn, since creating a bitmap
        // with zero width throws.
        val charts = views(root).filterIsInstance<MingPanView>().filter { it.isShown && it.width > 0 }
        charts.forEach { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        return charts.size
    }

    /** The readings page with its INDEX (the tab: 0 the life book) and TYPE extras, for the record born 1984-02-02 00:30. */
    private fun openReadings(index: Int, type: Int): ElreVanMingYunActivity {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply { id = "7"; name = "Lin"; birthday = "19840202003000" })
        val intent = Intent(RuntimeEnvironment.getApplication(), ElreVanMingYunActivity::class.java)
            .putExtra("INDEX", index).putExtra("TYPE", type)
        return Robolectric.buildActivity(ElreVanMingYunActivity::class.java, intent).setup().get()
    }

    @Test
    fun theYearAndMonthPagesShowTheFieldsOverTheirCharts() {
        // INDEX 1 selects the tab after the life book; TYPE 0 is passed through as given.
        val activity = openReadings(1, 0)
        val root = activity.window.decorView
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertTrue(waitAndDraw(root) { it == "${year}年整体运势" } > 0)

        activity.findViewById<ViewPager2>(R.id.vpContent).setCurrentItem(1, false)
        // The month page's title is accepted as a text with the given ending that does not begin
        // with the current year, which sets it apart from the year page's title.
        assertTrue(waitAndDraw(root) { it.endsWith("整体") && !it.startsWith("$year") } > 0)

        // the day page: the day's luck of each field in percent
        activity.findViewById<ViewPager2>(R.id.vpContent).setCurrentItem(2, false)
        fun dayLuck() = views(root).filterIsInstance<TextView>().firstOrNull { it.id == R.id.tvTotalPercent && it.isShown && it.text.isNotEmpty() }
        val deadline = System.currentTimeMillis() + 10_000
        // dayLuck finds a shown, non-empty percent text by id; the match-anything predicate makes
        // each waitAndDraw call return after one pass, so polling continues until the text appears
        // or ten seconds pass.
        while (dayLuck() == null && System.currentTimeMillis() < deadline) waitAndDraw(root) { true }
        // The day total must be digits followed by a percent sign, for example 73%.
        assertTrue(dayLuck()!!.text.matches(Regex("\\d+%")))
    }

    /** The life book (the readings' first tab) lists the twelve palaces in its menu's order, then the master's words. */
    @Test
    fun theLifeBookListsThePalacesInItsMenusOrder() {
        // INDEX 0 opens the life-book tab.
        val activity = openReadings(0, 2)
        // Returns an empty list until the fragment, its view, the list and its adapter all exist;
        // the adapter is cast to RAdapter to read its items.
        fun items() = activity.supportFragmentManager.fragments.filterIsInstance<ElreVanMingShuFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.rvContent)?.adapter?.let { (it as RAdapter).items }.orEmpty()
        val deadline = System.currentTimeMillis() + 10_000
        // Waits for at least thirteen items: twelve palaces followed by the master's words item.
        while (items().size < 13 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val menu = activity.resources.getStringArray(R.array.elrevan_plug_mingpan_menu_analysis_right)
        // Compares only the first two characters of each menu entry and of each palace's gong_wei,
        // in order.
        assertEquals(menu.take(12).map { it.take(2) },
            items().take(12).map { (it as MingShuBinder.MingShuParams).detail.gong_wei!!.take(2) })
        assertTrue(items()[12] is ElreVanDaShiBinder.DaShiItems)
    }
}
