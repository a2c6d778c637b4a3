/*
 * Builds a BaseFastListFragment whose view model fails its first load, and registers a TextView
 * binder for String rows. After the fragment is attached and the looper drained, the
 * fastListStatus view must be visible with the network-error text. A click on it triggers another
 * load, which succeeds with two rows and hides the status view. The title bar keeps showing
 * Orders.
 */
package oms.mmc.fastlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import fastlist.FastListConfig
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.base.BaseFastListFragment
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import xg.FastListView

/** A titled list whose first load fails shows the network-error page; a tap on it loads again and the rows replace it. */
@RunWith(RobolectricTestRunner::class)
class FastListErrorTest {

    class Rows : BaseFastViewModel() {
        /**
         * Counts the loads left to fail. The post-decrement means 1 > 0 fails the first call and
         * leaves 0, then 0 > 0 lets the second call through and leaves -1.
         */
        var failures = 1
        /**
         * The failure is thrown inside doUILaunch so the base class handles it as a failed load;
         * the later call hands two rows and 20 to handleData.
         */
        override fun onLoadData(recyclerView: FastListView, page: Int) =
            if (failures-- > 0) doUILaunch { error("offline") } else handleData(listOf("a", "b"), 20)
    }

    class Page : BaseFastListFragment() {
        val model = Rows()
        override fun bindViewModel() = model
        override fun moreConfig(config: FastListConfig) {
            // enabled and setTitle give the fragment a top bar titled Orders, checked at the end.
            config.enabled = true
            config.setTitle("Orders")
        }
        override fun onItemRegister(adapter: RAdapter) {
            adapter.register(String::class.java, object : ItemViewBinder<String, RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
                    object : RecyclerView.ViewHolder(TextView(parent.context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: String) {
                    (holder.itemView as TextView).text = item
                }
            })
        }
    }

    @Test
    fun failedLoadShowsErrorPageAndATapRetries() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Page()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // One idle runs the first load, which fails.
        ShadowLooper.idleMainLooper()
        val status = page.listView!!.findViewById<ViewGroup>(R.id.fastListStatus)
        assertEquals(View.VISIBLE, status.visibility)
        // The message is read from the status view's first child, which must be a TextView.
        assertEquals(activity.getString(R.string.fast_list_network_error), (status.getChildAt(0) as TextView).text)

        // Tapping the status view retries; failures is now 0, so this load returns a and b.
        status.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, status.visibility)
        assertEquals(2, page.listView!!.adapter!!.itemCount)
        assertEquals("Orders", page.listView!!.vTopBarView!!.titleView.text)
        assertEquals(View.VISIBLE, page.listView!!.vTopBarView!!.visibility)
    }
}
