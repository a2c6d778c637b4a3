/*
 * Binds the base loader to the SDK's standard rewarded ad, using the same three hooks as the
 * interstitial variant. It loads through RewardedAd.load, assigns the full-screen callback to the
 * ad, and shows with the activity and reward listener.
 */
package oms.mmc.gmad.video

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Google 视频生命周期回调
 */
class GoogleVideoLifeCallback(
    activity: Activity,
    vararg videoUnitId: String
) : BaseGoogleVideoLifeCallback<RewardedAd>(activity, videoUnitId) {

    override fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        adRequest: AdRequest,
        onAdLoaded: (RewardedAd) -> Unit,
        onAdFailedToLoad: (LoadAdError) -> Unit
    ) {
        // Results go straight to the base handlers, so a failure enters their retry and failure
        // logic and a success is stored or shown there.
        RewardedAd.load(context, adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                handleLoadAdError(loadAdError)
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                handleAdLoaded(rewardedAd)
            }
        })
    }

    override fun setAdFullScreenContentCallback(
        ad: RewardedAd,
        callback: FullScreenContentCallback
    ) {
        ad.fullScreenContentCallback = callback
    }

    override fun adShow(
        ad: RewardedAd,
        activity: Activity,
        listener: OnUserEarnedRewardListener
    ) {
        ad.show(activity, listener)
    }

}
