package app.almanac.log

import android.app.Activity
import android.view.View
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.ad.view.card.NativeAdView

/** Makes the native (card) ad view of a slot from its network unit ids and starts its request. */
object AdViewFactory {
    @JvmStatic
    @JvmOverloads
    fun createAdView(activity: Activity?, facebookId: String?, googleId: String?, listener: BaseAdView.AdViewListener? = null): View {
        val adView = NativeAdView(requireNotNull(activity))
        adView.setUpSettings(googleId, facebookId)
        listener?.let { adView.addOnAdViewListener(it) }
        adView.start()
        return adView
    }
}
