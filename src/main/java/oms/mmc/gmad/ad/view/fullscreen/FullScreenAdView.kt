package oms.mmc.gmad.ad.view.fullscreen

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.ad.view.base.NoFillAd
import oms.mmc.gmad.adview.fullscreen.FacebookFullScreenAd

/**
 * The full-screen (interstitial) ad: the networks of the online setting's "fullScreen" shares,
 * in their drawn order, each asked only when its unit id is set; the next is asked when one fails.
 */
class FullScreenAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr) {

    override fun setupRequestAdList() {
        val ads = ArrayList<BaseAdInfo>()
        for (type in getRequestList()) {
            when (type) {
                0 -> mGoogleCodeId?.takeIf { it.isNotEmpty() }?.let { ads.add(NoFillAd(type)) }
                1 -> mFacebookCodeId?.takeIf { it.isNotEmpty() }?.let { ads.add(FacebookFullScreenAd(context, it, true)) }
                2 -> mPangleCodeId?.takeIf { it.isNotEmpty() }?.let { ads.add(NoFillAd(type)) }
                3 -> mMaxCodeId?.takeIf { it.isNotEmpty() && context is Activity }
                    ?.let { ads.add(MaxFullScreenAd(context as Activity, it)) }
            }
        }
        addAdList(ads, false)
    }
}
