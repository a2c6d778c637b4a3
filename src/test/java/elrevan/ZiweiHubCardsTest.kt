/*
 * Opens the almanac home with one saved sample record and adds the fortune fragment over its
 * content view. It then polls for up to ten seconds until the year card appears in the laid-out
 * list. For that card and the month card under the same parent, no two direct TextView children
 * may have overlapping bounds.
 */
package elrevan

import account.RecordModelCache
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.almanac.YunShiFragment
import com.velviria.almanac.main.HomeActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The Ziwei hub's year and month cards: each text has its own place in its card. */
@RunWith(RobolectricTestRunner::class)
class ZiweiHubCardsTest {
    /**
     * Every home the test builds is added here so the after method destroys it.
     */
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    @org.junit.After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }

    @Test
    fun theYearAndMonthCardsTextsLieApart() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply { id = "7"; name = "Lin"; birthday = "19840202003000" })
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        val area = YunShiFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, area).commitNow()
        var year: ViewGroup? = null
        // Each pass sleeps 20 ms to let background loading go on and idles the main looper to run
        // posted work; continue skips passes made before the fragment's list exists.
        val deadline = System.currentTimeMillis() + 10_000
        while (year == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            val list = area.requireView().findViewById<RecyclerView>(R.id.rvContent) ?: continue
            // The height spec 0 is UNSPECIFIED, and the list is then placed in a 20000 px tall
            // frame, so all rows get bound and positioned.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, 20000)
            year = (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<ViewGroup>(R.id.clLiuNian) }
        }
        assertNotNull(year)
        // The month card is looked up from the year card's parent, so it must be a sibling inside
        // the same row.
        for (card in listOf(year!!, (year.parent as View).findViewById<ViewGroup>(R.id.clLiuYue))) {
            val texts = (0 until card.childCount).map { card.getChildAt(it) }.filterIsInstance<TextView>()
            val places = texts.map { Rect(it.left, it.top, it.right, it.bottom) }
            // Checks each unordered pair once, with bounds in the card's own coordinates;
            // Rect.intersects is false for rectangles that only share an edge.
            for (i in places.indices) for (j in i + 1 until places.size)
                assertFalse("${texts[i].text} over ${texts[j].text}", Rect.intersects(places[i], places[j]))
        }
    }
}
