/*
 * Wraps a Facebook interstitial as a full-screen ad. requestAd destroys any earlier interstitial,
 * builds a new one for the unit id, and loads it with a listener that forwards click, load, error,
 * dismiss and display events to mCallback. The listener can also show the ad as soon as it loads.
 * canShowNow and showFullScreenAd both read the loaded and invalidated flags of that same
 * instance, so neither can succeed until requestAd has run.
 */
package oms.mmc.gmad.adview.fullscreen

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import oms.mmc.gmad.utils.GMLog

/**
 *  FaceBook全屏广告
 *
 */
class FacebookFullScreenAd(
    private val context: Context,
    private val adUnitId: String,
    private val showWhenLoaded: Boolean
) : BaseFullScreenAd() {

    private val tag = FacebookFullScreenAd::class.java.simpleName

    private var interstitialAd: InterstitialAd? = null

    init {
        // An empty unit id fails here, at construction, with NullPointerException instead of
        // failing later when the ad loads.
        if (TextUtils.isEmpty(adUnitId)) {
            throw NullPointerException("广告单元id为空")
        }
    }

    override fun canShowNow(): Boolean {
        // True only when an interstitial exists, has finished loading, and the SDK has not marked
        // it invalidated.
        return interstitialAd != null && interstitialAd!!.isAdLoaded && !interstitialAd!!.isAdInvalidated
    }

    override fun reRequestAd() {
        // Does nothing until requestAd has created an interstitial at least once.
        if (interstitialAd != null) requestAd()
    }

    override fun onDestroy() {
        super.onDestroy();
        interstitialAd?.destroy()
    }

    override fun getCurrentType(): Int {
        // Type 1 identifies this ad in callbacks such as onAdLoadFailed.
        return 1
    }

    override fun requestAd() {
        // The previous interstitial is destroyed before it is replaced, so repeated requests do
        // not keep earlier ads alive.
        interstitialAd?.destroy()
        interstitialAd = InterstitialAd(context, adUnitId)
        interstitialAd!!.loadAd(
            interstitialAd!!.buildLoadAdConfig()
                .withAdListener(object : InterstitialAdListener {
                    override fun onAdClicked(ad: Ad) {
                        mCallback?.onAdClick(this@FacebookFullScreenAd)
                        GMLog.e(tag, "onAdClicked")
                    }

                    override fun onAdLoaded(ad: Ad) {
                        GMLog.e(tag, "onAdLoaded")
                        mCallback?.onLoadSuccess(this@FacebookFullScreenAd)
                        // Auto-show runs only if it was asked for at construction and the ad
                        // reports loaded. The cast requires the context to be an Activity, and
                        // nothing is shown while that Activity is finishing.
                        if (showWhenLoaded && interstitialAd != null && interstitialAd!!.isAdLoaded) {
                            if (!(context as Activity).isFinishing) {
                                interstitialAd?.show()
                            }
                        }
                    }

                    override fun onError(ad: Ad, e: AdError?) {
                        // A null error is passed on as code 0 with an empty message.
                        mCallback?.onAdLoadFailed(
                            this@FacebookFullScreenAd,
                            getCurrentType(),
                            e?.errorCode ?: 0,
                            e?.errorMessage ?: ""
                        )
                        GMLog.e(tag, "onError errorCode:${e?.errorCode} errorMessage:${e?.errorMessage}")

                    }

                    override fun onInterstitialDismissed(ad: Ad) {
                        // Closing the interstitial is reported to the callback as a close click.
                        mCallback?.onClickClose(this@FacebookFullScreenAd)
                        GMLog.e(tag, "onInterstitialDismissed")
                    }

                    override fun onInterstitialDisplayed(ad: Ad) {
                        GMLog.e(tag, "onInterstitialDisplayed")
                        mCallback?.onAdShow(this@FacebookFullScreenAd)
                    }

                    override fun onLoggingImpression(ad: Ad) {
                        GMLog.e(tag, "onLoggingImpression")
                    }
                }).build()
        )
    }

    override fun showFullScreenAd() {
        // No interstitial yet, so the caller gets -2 (not set).
        if (interstitialAd == null) {
            mCallback?.onAdLoadFailed(this, getCurrentType(), ERROR_CODE_AD_NOT_SET, ERROR_MSG_AD_NOT_SET)
            return
        }
        if (interstitialAd!!.isAdLoaded) {
            // A loaded but invalidated ad is also reported as -2; reRequestAd then loads a fresh
            // one.
            if (interstitialAd!!.isAdInvalidated) {
                mCallback?.onAdLoadFailed(this, getCurrentType(), ERROR_CODE_AD_NOT_SET, ERROR_MSG_AD_NOT_SET)
                return
            }
            interstitialAd?.show()
        } else {
            // The interstitial exists but has not finished loading, so the caller gets -1 (still
            // loading).
            mCallback?.onAdLoadFailed(this, getCurrentType(), ERROR_CODE_AD_STILL_LOADING, ERROR_MSG_AD_STILL_LOADING)
        }
    }
}
