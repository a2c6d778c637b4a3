/*
 * Wraps an AppLovin MAX interstitial as a BaseAdInfo. requestAd builds the ad once, attaches a
 * listener and starts a load. When the load finishes the ad is shown at once unless isJustLoad is
 * set. The listener passes show, click, close and load-failure events to mCallback and loads again
 * after a close, a display failure, or a failed load (with a growing delay). showAd shows only a
 * loaded ad and otherwise sets mIsStillLoadingAd and shows a toast.
 */
package oms.mmc.gmad.ad.view.fullscreen

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

import java.util.concurrent.TimeUnit

import kotlin.math.min
import kotlin.math.pow

import oms.mmc.gmad.ad.view.base.BaseAdInfo

class MaxFullScreenAd(private val context: Activity, private val adUnitId: String) : BaseAdInfo() {
    private var interstitialAd: MaxInterstitialAd? = null
    private var retryAttempt = 0.0

    init {
        // An empty or null unit id makes construction fail.
        if (TextUtils.isEmpty(adUnitId))
            throw NullPointerException("广告单元id为空")
    }

    private fun resetAd() {
        interstitialAd = null
        setMIsCurrentAdLoaded(false)
    }

    override fun getCurrentType(): Int {
        return 3
    }

    /**
     * This is true until requestAd creates the ad, and again after onDestroy.
     */
    override fun isUnavailable(): Boolean {
        return interstitialAd == null
    }

    /**
     * The SDK object is released before resetAd drops the reference, so isUnavailable then reports
     * true.
     */
    override fun onDestroy() {
        interstitialAd?.destroy()
        resetAd()
        super.onDestroy()
    }

    override fun requestAd() {
        // Later calls return here, so no second ad or listener is created.
        if (isStartLoad) {
            return
        }
        isStartLoad = true


        interstitialAd = MaxInterstitialAd(adUnitId, context)
        interstitialAd!!.setListener(object : MaxAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                // Reset retry attempt
                retryAttempt = 0.0
                // With isJustLoad the loaded ad is kept for a later showAd call.
                if (!isJustLoad)
                    interstitialAd!!.showAd()
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                mCallback?.onAdShow(this@MaxFullScreenAd)
            }

            override fun onAdHidden(maxAd: MaxAd) {
                // Interstitial ad is hidden
                setMIsCurrentAdLoaded(false)
                mCallback?.onClickClose(this@MaxFullScreenAd)
                // Starts loading the next ad after a close, so a later showAd has content.
                interstitialAd?.loadAd()
            }

            override fun onAdClicked(maxAd: MaxAd) {
                mCallback?.onAdClick(this@MaxFullScreenAd)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // Interstitial ad failed to load
                // Retry with exponentially higher delays, up to 64 seconds
                mCallback?.onAdLoadFailed(this@MaxFullScreenAd, currentType, error.code, error.message)
                // The delay is 2^min(6, attempt) seconds: attempt 1 waits 2 s, 3 waits 8 s, and 6
                // or more waits 64 s. onAdLoaded sets the count back to 0.
                retryAttempt++
                val delayMillis = TimeUnit.SECONDS.toMillis(
                    2.0.pow(
                        min(
                            6.0,
                            retryAttempt
                        )
                    ).toLong()
                )
                // Handler() uses the Looper of the thread that runs this callback.
                Handler().postDelayed(
                    { interstitialAd?.loadAd() },
                    delayMillis
                )
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                interstitialAd!!.loadAd()
            }
        })

        // Load the first ad
        interstitialAd!!.loadAd()
        // The loaded flag is set when the load starts, not in onAdLoaded. onAdHidden and resetAd
        // clear it.
        setMIsCurrentAdLoaded(true)
    }

    override fun showAd() {
        // Both the ad object and the base-class loaded check must hold before showing.
        if (interstitialAd != null && isAdDataLoaded()) {
            interstitialAd!!.showAd()
            // Marks the ad as consumed.
            mIsUsed = true
        } else {
            mIsStillLoadingAd = true
            logD("Ad wasn't loaded.")
            Toast.makeText(context, "Ad wasn't loaded.", Toast.LENGTH_SHORT).show()
        }
    }


    override fun simpleName(): String {
        return "MaxFullScreenAd"
    }
}
