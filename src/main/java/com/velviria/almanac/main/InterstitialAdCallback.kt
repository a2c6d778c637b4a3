/*
 * Reacts to the home interstitial's full-screen lifecycle. Clicks and shows are reported to
 * analytics and Adjust, while dismissal and show failure clear the activity's interstitialAd
 * reference.
 */
package com.velviria.almanac.main

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import analytics2.AnalyticsEvents

class InterstitialAdCallback internal constructor(private val activity: HomeActivity) :
  FullScreenContentCallback() {
  override fun onAdClicked() {
    AnalyticsEvents.onEvent(activity, "V604_home_full1_click")
  }

  override fun onAdDismissedFullScreenContent() {
    // Dropping the reference after dismissal means the activity no longer holds an ad that has
    // already been used.
    activity.interstitialAd = null
  }

  override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    activity.interstitialAd = null
  }

  override fun onAdImpression() {
  }

  override fun onAdShowedFullScreenContent() {
    Adjust.trackEvent(AdjustEvent("3p2js1"))
    AnalyticsEvents.onEvent(activity, "V604_home_full1_show")
  }
}
