/*
 * Binds the base loader to the SDK's rewarded interstitial ad. Loads go through
 * RewardedInterstitialAd.load, the full-screen callback is assigned to the ad, and showing passes
 * the activity and reward listener to ad.show.
 */
package oms.mmc.gmad.video

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/**
 * 谷歌插屏激励视频
 */
class GoogleInterstitialVideoLifeCallback(
    activity: Activity,
    vararg videoUnitId: String
) : BaseGoogleVideoLifeCallback<RewardedInterstitialAd>(activity, videoUnitId) {

    /**
     * Runs after the base constructor has already requested the first ad, so that first load sees
     * the default type name.
     */
    init {
        adTypeName = "RewardedInterstitialAd"
    }

    override fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        adRequest: AdRequest,
        onAdLoaded: (RewardedInterstitialAd) -> Unit,
        onAdFailedToLoad: (LoadAdError) -> Unit
    ) {
        // Calls the base handlers directly rather than the passed onAdLoaded and onAdFailedToLoad
        // lambdas, which refer to the same methods.
        RewardedInterstitialAd.load(context, adUnitId, adRequest, object : RewardedInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                handleLoadAdError(adError)
            }

            override fun onAdLoaded(rewardedAd: RewardedInterstitialAd) {
                handleAdLoaded(rewardedAd)
            }
        })
    }

    override fun setAdFullScreenContentCallback(ad: RewardedInterstitialAd, callback: FullScreenContentCallback) {
        ad.fullScreenContentCallback = callback
    }

    override fun adShow(ad: RewardedInterstitialAd, activity: Activity, listener: OnUserEarnedRewardListener) {
        ad.show(activity, listener)
    }

}
