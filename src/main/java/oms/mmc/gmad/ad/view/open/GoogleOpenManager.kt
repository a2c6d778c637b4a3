package oms.mmc.gmad.ad.view.open

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

import oms.mmc.app.MMCApplication
import oms.mmc.gmad.ad.view.base.BaseAdInfo

/**
 * App open ad. Activity callbacks track which activity to show on, and the process lifecycle
 * triggers a show or load on each foreground.
 */
class GoogleOpenManager(
    private val mApplication: MMCApplication,
    openAdId: String
) : BaseAdInfo(), LifecycleObserver,
    Application.ActivityLifecycleCallbacks {
    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null

    private var currentActivity: Activity? = null

    private var isAutoShow: Boolean = false

    private var loadTime: Long = 0

    companion object {

        /**
         * AD_UNIT_ID and isShowingAd live in the companion, so all instances and updateOpenAdId
         * share them.
         */
        private var instance: GoogleOpenManager? = null
        private var AD_UNIT_ID: String = ""
            private var isShowingAd: Boolean = false
        private const val LOG_TAG = "GoogleOpenManager"

        /**
         * Only the first call's openAdId is used. Later calls return the existing instance, so
         * change the id with updateOpenAdId.
         */
        fun getInstance(
            myApplication: MMCApplication,
            openAdId: String
        ): GoogleOpenManager? {
            if (instance == null) {
                instance = GoogleOpenManager(myApplication, openAdId)
            }
            return instance
        }
    }

    override fun getCurrentType(): Int {
        return 30
    }

    /**
     * Registered for the life of the application, so this instance keeps receiving callbacks after
     * creation.
     */
    init {
        mApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        AD_UNIT_ID = openAdId
    }

    fun setAutoShow(isAutoShow: Boolean) {
        this.isAutoShow = isAutoShow
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * Destroying the tracked activity clears the reference. The next start or resume sets it again.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    /**
     * ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground, not
     * for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        this.requestAd()
    }

    /** Request an ad. */
    override fun requestAd() {
        showAdIfAvailable()
    }

    /**
     * Creates and returns ad request.
     */
    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    private fun isAdAvailable(): Boolean {
        // A loaded ad counts as stale after 4 hours. Before any load, appOpenAd is null, so the
        // initial loadTime of 0 is never relied on.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /**
     * Shows the app open ad if one is fetched and none is showing,
     * otherwise fetches one.
     */
    private fun showAdIfAvailable() {
        // If the app open ad is already showing, do not show the ad again; load one instead.
        if (isShowingAd) {
            fetchAd()
            return
        }

        // If the app open ad is not available yet, load the ad.
        if (!isAdAvailable()) {
            fetchAd()
            return
        }

        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // An app open ad shows only once, so it is dropped and replaced after
                    // dismissal.
                    appOpenAd = null
                    isShowingAd = false
                    fetchAd()
                    mCallback?.onAdFinish(this@GoogleOpenManager, true)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    fetchAd()
                    mCallback?.onAdLoadFailed(
                        this@GoogleOpenManager,
                        currentType,
                        adError.code,
                        adError.message
                    )
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                    mCallback?.onAdShow(this@GoogleOpenManager)
                }
            }
        appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
        // This needs an activity that has been started or resumed; without one the ad is kept
        // for a later foreground.
        val activity = currentActivity ?: return
        appOpenAd!!.show(activity)
    }

    /**
     * Fetches the ad
     */
    fun fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return
        }

        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                loadTime = Date().time
                // Auto-show fires once. The flag is cleared before requestAd so the next load does
                // not show again.
                if (isAutoShow){
                    isAutoShow = false
                    requestAd()
                }
                mCallback?.onLoadSuccess(this@GoogleOpenManager)
                appOpenAd?.onPaidEventListener =
                    OnPaidEventListener {
                        notifyPaidEvent(this@GoogleOpenManager, it)
                    }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                mCallback?.onAdLoadFailed(
                    this@GoogleOpenManager,
                    currentType,
                    loadAdError.code,
                    loadAdError.message
                )
            }
        }
        val request = getAdRequest()
        AppOpenAd.load(mApplication, AD_UNIT_ID, request, loadCallback!!)
    }


    /** Checks whether the ad was loaded less than the given number of hours ago. */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // With numHours = 4 the limit is 4 * 3,600,000 = 14,400,000 ms.
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /** Čo sa vykoná pri zaplatení.*/
    private fun notifyPaidEvent(manager: GoogleOpenManager, adValue: AdValue) {
        manager.mCallback?.onPaidEvent(
            manager,
            manager.appOpenAd?.responseInfo?.loadedAdapterResponseInfo,
            adValue
        )
    }


    /**
     * 更新开屏广告Id
     */
    fun updateOpenAdId(openAdId: String) {
        // Applies to the next fetchAd. An ad that is already held is kept until it is dismissed or
        // expires.
        GoogleOpenManager.AD_UNIT_ID = openAdId
    }


}
