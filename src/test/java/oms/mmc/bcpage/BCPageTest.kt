/*
 * Loads page bcpage-1 through ApiClient.loadAdPage, then binds its data into a plain RecyclerView
 * through the binders BCPageCommonHelper registers on an RAdapter. The seeded page is one block,
 * Tools, with two items, so the laid-out list should show three texts in tree order. Tapping the
 * parent of the Compass text should pass that item to the config's item-click listener.
 */
package oms.mmc.bcpage

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.AdRepository
import com.velviria.almanac.base.api.ApiClient
import converter.StringConverter
import http.HttpClient
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.repository.dto.model.AdDataModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** A page's blocks from the content-block service are shown in a list through the bcpage binders, and a tap on an item reaches the page's listener. */
@RunWith(RobolectricTestRunner::class)
class BCPageTest {

    @Test
    fun pageBlocksAreBoundIntoTheList() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Here the seed is a single page object, not an array of blocks.
        HttpClient.post<String>(AdRepository.getAdUrl(false)).params("page_id", "bcpage-1")
            .upJson("""{"title":"Tools","adList":[{"title":"Compass","contentType":"module","content":"luopan"},{"title":"Dreams"}]}""")
            .converter(StringConverter()).adapt().execute()
        var page: AdDataModel? = null
        // The callback arrives later, so page is polled with the main looper drained between
        // sleeps, for up to ten seconds.
        ApiClient.loadAdPage("bcpage-1") { page = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (page == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val clicks = mutableListOf<String?>()
        // The listener records only the item's content, so a click on Compass adds luopan.
        val config = BCPageConfig().apply { setOnItemClickListener { _, _, item -> clicks += item?.content } }
        val adapter = RAdapter()
        // Binders are registered before any data is swapped in, so each block type has a binder
        // when its rows are created.
        BCPageCommonHelper.registerBlockBinders(activity, adapter, config)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 1920))
        // page!! fails the test here if the load timed out.
        adapter.swapData(page!!.data)
        // Raw ints as MeasureSpecs have zero mode bits, so this is UNSPECIFIED with sizes 1080 and
        // 1920; layout then fixes the bounds.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        val texts = mutableListOf<TextView>()
        fun collect(v: android.view.View) {
            if (v is TextView) texts += v
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(list)
        assertEquals(listOf("Tools", "Compass", "Dreams"), texts.map { it.text.toString() })
        (texts[1].parent as android.view.View).performClick()
        // texts[1] is Compass; the click above went to its parent view rather than to the TextView
        // itself.
        assertEquals(listOf<String?>("luopan"), clicks)
    }
}
