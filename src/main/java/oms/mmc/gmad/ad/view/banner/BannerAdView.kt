package oms.mmc.gmad.ad.view.banner

import android.content.Context
import android.util.AttributeSet
import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.ad.view.base.NoFillAd

/**
 * The banner ad: the networks of the online setting's "banner" shares whose unit id is set, asked
 * in their drawn order.
 */
class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr) {

    override fun setupRequestAdList() {
        val ids = mapOf(20 to mGoogleCodeId, 21 to mFacebookCodeId, 22 to mPangleCodeId, 23 to mMaxCodeId)
        val ads = ArrayList<BaseAdInfo>()
        for (type in getRequestList()) {
            if (!ids[type].isNullOrEmpty()) ads.add(NoFillAd(type))
        }
        addAdList(ads, false)
    }
}
