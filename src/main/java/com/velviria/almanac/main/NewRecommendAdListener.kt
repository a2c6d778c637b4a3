/*
 * Closes the new recommendation dialog when its ad is clicked. The ?. call does nothing when no
 * dialog is set.
 */
package com.velviria.almanac.main

import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView

class NewRecommendAdListener internal constructor(private val activity: HomeActivity) :
  BaseAdView.AdViewListener() {
  override fun onAdClicked(adInfo: BaseAdInfo) {
    activity.newRecommendDialog?.dismiss()
  }
}
