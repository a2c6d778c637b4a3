/*
 * Reports open-ad events for the home activity and retries a failed load once. On a first failure
 * it records the failure and posts initOpenAd(true) on a fresh main-looper handler after one
 * second. Show, load success and paid events go to analytics and Adjust, and each hook calls the
 * base listener first.
 */
package com.velviria.almanac.main

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import analytics2.AnalyticsEvents
import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.utils.GMLog

class OpenAdListener internal constructor(private val activity: HomeActivity, private val isRetry: Boolean) :
  BaseAdView.AdViewListener() {
  override fun onAdFailed(adInfo: BaseAdInfo, errorCode: Int, errMsg: String) {
    super.onAdFailed(adInfo, errorCode, errMsg)
    // Only a listener built with isRetry false schedules a retry. One built with true just passes
    // the failure to the base class.
    if (!isRetry) {
      AnalyticsEvents.onEvent(activity, "V604_home_full2_fail")
      GMLog.i("GM_AD_SDK", "initOpenAd")
      // A new handler replaces any earlier one in mHandler before the 1000 ms delayed retry is
      // posted.
      activity.mHandler = HomeActivity.MainLooperHandler()
      activity.mHandler!!.postDelayed({ retryOpenAd(activity) }, 1000)
    }
  }

  private fun retryOpenAd(activity: HomeActivity) {
    activity.initOpenAd(true)
  }

  override fun onAdShow(adInfo: BaseAdInfo) {
    super.onAdShow(adInfo)
    AnalyticsEvents.onEvent(activity, "V604_home_full2_show")
    Adjust.trackEvent(AdjustEvent("3p2js1"))
  }

  override fun onLoadSuccess() {
    super.onLoadSuccess()
    AnalyticsEvents.onEvent(activity, "V604_home_full2_LoadSuccess")
  }

  override fun onPaidEvent(adInfo: BaseAdInfo, info: AdapterResponseInfo?, adValue: AdValue) {
    super.onPaidEvent(adInfo, info, adValue)
    val ard = AdjustAdRevenue("admob_sdk")
    // valueMicros counts millionths of the currency unit, e.g. 2500000 micros becomes 2.5.
    ard.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
    // The network name is set only when adapter info is present; revenue is tracked either way.
    if (info != null) ard.setAdRevenueNetwork(info.adSourceName)
    Adjust.trackAdRevenue(ard)
  }
}
