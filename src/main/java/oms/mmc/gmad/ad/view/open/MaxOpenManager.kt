/*
 * Drives an AppLovin MAX app-open ad. The constructor creates the ad, makes this object its
 * listener, starts the first load and then observes the process lifecycle. On each process
 * foreground, and on requestAd, a ready ad is shown and otherwise a load is started. Each step is
 * skipped while the AppLovin SDK is not initialized. After a close or a display failure a new load
 * starts. Load results go to mCallback, while clicks and displays are only logged.
 */
package oms.mmc.gmad.ad.view.open

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk

import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.utils.GMLog

/**
 * maxAppOpen
 */
class MaxOpenManager(context: Context?, openAdId: String) :
        BaseAdInfo(),
        LifecycleObserver,
        MaxAdListener {

    protected val TAG = "MaxOpenManager"
    private lateinit var context: Context
    private lateinit var appOpenAd: MaxAppOpenAd

    init {
        // A null context still reaches context!! below and throws, so a built instance always has
        // context set.
        if (context != null) {
            this.context = context
        }
        appOpenAd = MaxAppOpenAd(openAdId, context!!)
        appOpenAd.setListener(this)
        appOpenAd.loadAd()
        // The show-or-load happens on each process foreground, not on each activity start. Added
        // last, as a process already started hears ON_START at once, which reads the fields above.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onAdClicked(ad: MaxAd) {
        GMLog.i(TAG, "onAdClicked")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        appOpenAd.loadAd()
        GMLog.i(TAG, "errorCode" + error.code + "  " + "errorMessage:" + error.message)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        GMLog.i(TAG, "onAdDisplayed")
    }

    /**
     * Loading again after a close gives the next foreground a ready ad.
     */
    override fun onAdHidden(ad: MaxAd) {
        appOpenAd.loadAd()
        GMLog.i(TAG, "onAdHidden")
    }

    /**
     * No retry is scheduled here. The next ON_START or requestAd call starts another load.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        GMLog.i(TAG, "errorCode" + error.code + "  " + "errorMessage:" + error.message)
        mCallback?.onAdLoadFailed(this, currentType, error.code, error.message)
    }

    override fun onAdLoaded(ad: MaxAd) {
        mCallback?.onLoadSuccess(this)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfReady()
        GMLog.i(TAG, "onStart")
    }

    private fun showAdIfReady() {
        // Without an initialized SDK nothing is shown or loaded, and the next foreground tries
        // again.
        if (!AppLovinSdk.getInstance(context).isInitialized()) {
            return
        }
        if (appOpenAd.isReady) {
            appOpenAd.showAd("YOUR_TEST_PLACEMENT_HERE")
        } else {
            appOpenAd.loadAd()
        }
    }

    override fun requestAd() {
        showAdIfReady()
    }

    override fun getCurrentType(): Int {
        return  31
    }
}
