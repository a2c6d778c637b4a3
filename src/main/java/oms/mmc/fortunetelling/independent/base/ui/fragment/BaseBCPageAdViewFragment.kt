/*
 * Base page fragment that, when the subclass's isInitFullScreenAd returns true, creates a
 * full-screen ad in load-only mode during initView. Listener callbacks keep canShowAd matching
 * whether a loaded ad is waiting. After each close it runs the close callback, clears the flag and
 * starts loading the next ad. The ad view is destroyed with the fragment.
 */
package oms.mmc.fortunetelling.independent.base.ui.fragment

import android.view.View
import oms.mmc.bcpage.base.BaseBCPageFragment
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView

/**
 * 使用流程：initView方法里面，isInitFullScreenAd返回true，即可初始化全屏
 * 展示广告只需要判断canShowAd即可，true=已加载成功，可以展示
 * adCloseCallBack为广告关闭回调，不给广告位可以为null
 */
abstract class BaseBCPageAdViewFragment : BaseBCPageFragment() {
    protected var fullScreenAdView: FullScreenAdView? = null
    protected var adCloseCallBack: (() -> Unit)? = null
    /**
     * Only onLoadSuccess sets this to true; the still-loading, failure and close callbacks all
     * reset it to false.
     */
    protected var canShowAd: Boolean = false

    override fun initView(view: View) {
        super.initView(view)
        if (isInitFullScreenAd()) initAd()
    }

    private fun initAd() {
        // Without a context no ad is created and fullScreenAdView stays null, so canShowAd never
        // becomes true.
        context?.let {
            fullScreenAdView = FullScreenAdView(it).also { ad ->
                ad.setUpSettings("YOUR_ADMOB_AD_UNIT_ID",
                    "YOUR_FACEBOOK_PLACEMENT_ID")
                ad.setIsJustLoadAd(true)
                ad.start()
                ad.addOnAdViewListener(object : BaseAdView.AdViewListener() {
                    override fun onFullScreenAdViewStillLoading() {
                        super.onFullScreenAdViewStillLoading()
                        canShowAd = false
                    }

                    override fun onLoadSuccess() {
                        super.onLoadSuccess()
                        canShowAd = true
                    }

                    override fun onAdFailed(errorCode: Int) {
                        super.onAdFailed(errorCode)
                        canShowAd = false
                    }

                    override fun onCloseAd() {
                        super.onCloseAd()
                        // The callback runs before the flag is cleared, so it still sees canShowAd
                        // as true.
                        adCloseCallBack?.invoke()
                        canShowAd = false
                        // Restarting right after a close begins loading a fresh ad for the next
                        // show.
                        fullScreenAdView?.start()
                    }
                })
            }
        }
    }

    abstract fun isInitFullScreenAd(): Boolean

    override fun onDestroy() {
        super.onDestroy()
        fullScreenAdView?.destroy()
    }

}
