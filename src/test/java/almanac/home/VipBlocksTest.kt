/*
 * tapSecondAd builds a block titled VIP with two ads and binds it with a binder that the caller
 * makes from a page config. It then lays out the outer list and the block's inner rvBlock list,
 * clicks the second ad, and returns what the config's ad listener received. The test runs the same
 * tap through three binders and expects the same block title, index and ad content from each. The
 * image-row binder is also given an extend JSON whose more text appears in its tvMore view.
 */
package almanac.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The calendar tab's ad blocks (VIP gift, VIP wealth, a row of images) show their block's ads, and a tap on one reaches the page's ad listener. */
@RunWith(RobolectricTestRunner::class)
class VipBlocksTest {

    /**
     * extend is the block's JSON extra, and shown sees the bound block view before the tap. The
     * result is the block title, the ad index and the ad content.
     */
    private fun tapSecondAd(extend: String? = null, shown: (View) -> Unit = {}, binder: (BCPageConfig) -> Any): Triple<String?, Int, String?> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val block = AdBlockModel().apply {
            title = "VIP"
            this.extend = extend
            // The contents module-a and module-b let the result tell which ad was tapped.
            adList = listOf("a", "b").map { name -> AdContentModel().apply { title = name; content = "module-$name" } }
        }
        var tapped: Triple<String?, Int, String?>? = null
        // The listener is the only way the result leaves the binder. If no tap reaches it, tapped
        // stays null and the !! below fails.
        val config = BCPageConfig().apply { setAdClickListener { b, i, c -> tapped = Triple(b.title, i, c.content) } }
        // Each caller builds a binder of a different type; the unchecked cast lets each one
        // register for AdBlockModel.
        @Suppress("UNCHECKED_CAST")
        val adapter = BaseMultiTypeAdapter(listOf(block)).apply {
            register(AdBlockModel::class.java, binder(config) as com.drakeet.multitype.ItemViewBinder<AdBlockModel, *>)
        }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val inner = list.getChildAt(0).findViewById<RecyclerView>(com.velviria.almanac.perpetualcalendar.R.id.rvBlock)
        inner.measure(1080, 1920); inner.layout(0, 0, 1080, 1920)
        assertEquals("VIP", list.getChildAt(0).findViewById<TextView>(com.velviria.almanac.perpetualcalendar.R.id.tvTitle).text.toString())
        shown(list.getChildAt(0))
        // Scrolling and laying out again makes sure position 1 has a view holder before the click.
        inner.scrollToPosition(1); inner.measure(1080, 1920); inner.layout(0, 0, 1080, 1920)
        // Waits 310 ms of wall-clock time so that the click is not dropped by the double-tap
        // guard.
        Thread.sleep(310)
        inner.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        return tapped!!
    }

    @Test
    fun aTapOnAVipAdReachesThePageListener() {
        assertEquals(Triple("VIP", 1, "module-b"), tapSecondAd { VipGiftBlock(it) })
        assertEquals(Triple("VIP", 1, "module-b"), tapSecondAd { VipWealBlockBinder(it) })
        var more: CharSequence? = null
        val moreId = com.velviria.almanac.perpetualcalendar.R.id.tvMore
        assertEquals(Triple("VIP", 1, "module-b"),
            tapSecondAd("""{"more":"更多"}""", { more = it.findViewById<TextView>(moreId).text }) { HorizontalImageAdBlock(it) })
        assertEquals("更多", more.toString())
    }
}
