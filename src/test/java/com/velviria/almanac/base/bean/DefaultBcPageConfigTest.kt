/*
 * Builds an AdBlockModel list from JSON with Gson, hands it to the adapter from createPageAdapter
 * inside a Robolectric FragmentActivity, then reads back the text the rows show. Each block's
 * extend is a JSON string whose customize_layout picks how the block is drawn. An ad's title sits
 * either directly on the ad or inside the ad's own extend string. Both tests use the same settle
 * loop of main-looper idling plus exact measure and layout. They also use the same depth-first
 * walk, which gathers visible, non-empty TextView text in view order.
 */
package com.velviria.almanac.base.bean

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import oms.mmc.repository.dto.model.AdBlockModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The default page adapter draws each block with the binder its extend's customize_layout names. */
@RunWith(RobolectricTestRunner::class)
class DefaultBcPageConfigTest {

    @Test
    fun blocksAreDrawnByTheirCustomizeLayout() {
        // The escaped quotes keep extend a string that holds JSON, not a nested object. The first
        // block is titled "Tools" with two ads. The second is a text link whose title and subTitle
        // live in its one ad's extend.
        val blocks: List<AdBlockModel> = Gson().fromJson(
            """[{"title":"Tools","extend":"{\"customize_layout\":\"block_image_column2\"}","adList":[{"title":"Compass"},{"title":"Dreams"}]},
                {"extend":"{\"customize_layout\":\"block_text_link\"}","adList":[{"extend":"{\"title\":\"Read\",\"subTitle\":\"today\"}"}]}]""",
            object : TypeToken<List<AdBlockModel>>() {}.type
        )
        // setup() takes the activity to resumed, so the adapter gets a live activity to bind with.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = createPageAdapter(activity)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // Setting the list as the content view attaches it to a window at 1080 by 1920.
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 1920))
        adapter.swapData(blocks)
        // Posted work is run and the list laid out three times, so rows that appear through work
        // posted to the main looper by swapData or by binding are bound before any text is read.
        repeat(3) {
            ShadowLooper.idleMainLooper()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }

        val texts = mutableListOf<String>()
        // A TextView's text is added before its children are visited, so the list follows the view
        // tree: a block's title first, then its ads in order.
        fun collect(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE && v.text.isNotEmpty()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(list)
        // Block order and ad order both hold, and the text-link row shows both title and subTitle
        // taken from the ad's extend.
        assertEquals(listOf("Tools", "Compass", "Dreams", "Read", "today"), texts)
    }

    /** A text-link row drawn again for a text-link block with no ads keeps nothing of the block it showed before. */
    @Test
    fun aTextLinkRowReusedForABlockWithoutAdsShowsNoOldText() {
        // The TypeToken keeps the element type, so Gson builds AdBlockModel objects rather than
        // maps.
        val type = object : TypeToken<List<AdBlockModel>>() {}.type
        val read: List<AdBlockModel> = Gson().fromJson("""[{"extend":"{\"customize_layout\":\"block_text_link\"}","adList":[{"extend":"{\"title\":\"Read\",\"subTitle\":\"today\"}"}]}]""", type)
        // Same customize_layout with an empty adList, so the second swapData binds the same kind
        // of row again.
        val none: List<AdBlockModel> = Gson().fromJson("""[{"extend":"{\"customize_layout\":\"block_text_link\"}","adList":[]}]""", type)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = createPageAdapter(activity)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 1920))
        fun show(blocks: List<AdBlockModel>) {
            adapter.swapData(blocks)
            repeat(3) {
                ShadowLooper.idleMainLooper()
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
            }
        }
        show(read)
        // The text-link row from the first block is rebound for the block without ads.
        show(none)

        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE && v.text.isNotEmpty()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(list)
        // An empty list means the rebound row hid or cleared both old texts; a stale "Read" or
        // "today" would show up here.
        assertEquals(emptyList<String>(), texts)
    }
}
