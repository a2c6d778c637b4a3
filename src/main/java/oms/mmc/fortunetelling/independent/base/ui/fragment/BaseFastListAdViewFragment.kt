/*
 * Base list fragment that holds the same full-screen ad fields as the page variant but never
 * creates an ad itself; it only destroys one a subclass assigned, and setData refreshes the list.
 */
package oms.mmc.fortunetelling.independent.base.ui.fragment

import android.view.View
import oms.mmc.fastlist.base.BaseFastListFragment
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView

abstract class BaseFastListAdViewFragment : BaseFastListFragment() {
    protected var fullScreenAdView: FullScreenAdView? = null
    protected var adCloseCallBack: (() -> Unit)? = null
    protected var canShowAd: Boolean = false
    override fun initView(view: View) {
        super.initView(view)
    }

    /** Loads the list again from its first page. */
    fun setData() {
        listView?.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        fullScreenAdView?.destroy()
    }
}
