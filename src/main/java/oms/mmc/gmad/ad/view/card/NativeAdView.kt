package oms.mmc.gmad.ad.view.card

import android.content.Context
import android.util.AttributeSet
import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.ad.view.base.NoFillAd

/**
 * The native (card) ad: the networks of the online setting's "feed" shares whose unit id is set,
 * asked in their drawn order; a loaded ad is laid into this view.
 */
class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr) {

    override fun setupRequestAdList() {
        val ids = mapOf(10 to mGoogleCodeId, 11 to mFacebookCodeId, 12 to mPangleCodeId, 13 to mMaxCodeId)
        val ads = ArrayList<BaseAdInfo>()
        for (type in getRequestList()) {
            if (!ids[type].isNullOrEmpty()) ads.add(NoFillAd(type))
        }
        addAdList(ads, false)
    }
}
