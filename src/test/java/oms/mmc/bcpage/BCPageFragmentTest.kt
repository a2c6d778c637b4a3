/*
 * Checks that a BaseBCPageFragment subclass with positionId bcpage-fragment fetches its page and
 * lists only the enabled blocks. The test seeds three blocks for that page id, the middle one with
 * enableType false, and attaches the fragment. It waits for the adapter to hold two items, then
 * lays the RecyclerView out and reads every visible TextView in tree order.
 */
package oms.mmc.bcpage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ad.AdRepository
import converter.StringConverter
import http.HttpClient
import oms.mmc.bcpage.base.BaseBCPageFragment
import oms.mmc.bcpage.config.BCPageConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** A content-block page fragment asks the content-block service for its page and lists the enabled blocks it gets. */
@RunWith(RobolectricTestRunner::class)
class BCPageFragmentTest {

    class ToolsPage : BaseBCPageFragment() {
        /**
         * The positionId must match the page_id seeded below for the fragment to get these blocks.
         */
        override fun setupBCPageConfig() = BCPageConfig().apply { positionId = "bcpage-fragment" }
    }

    @Test
    fun fragmentLoadsItsBlocksFromTheServer() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        HttpClient.post<String>(AdRepository.getAdUrl(false)).params("page_id", "bcpage-fragment")
            .upJson("""[{"title":"Tools","adList":[{"title":"Compass"}]},{"title":"Hidden","enableType":false},{"title":"Dreams"}]""")
            .converter(StringConverter()).adapt().execute()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = ToolsPage()
        // commitNow runs the fragment's lifecycle at once, but the loop still uses safe calls
        // because listView or its adapter may not be ready yet.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val deadline = System.currentTimeMillis() + 10_000
        // Two items are expected: Hidden is dropped, leaving Tools and Dreams.
        while (page.listView?.adapter?.itemCount != 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val list = page.listView!!.recyclerView!!
        // An exact 1080 by 1920 measure and layout makes the RecyclerView create its child views;
        // without it there are no rows to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val texts = mutableListOf<String>()
        fun collect(v: View) {
            // Only visible TextViews count, so hidden views in a row do not change the result;
            // Compass appears because the Tools block renders its adList item.
            if (v is TextView && v.visibility == View.VISIBLE) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(list)
        assertEquals(listOf("Tools", "Compass", "Dreams"), texts)
    }
}
