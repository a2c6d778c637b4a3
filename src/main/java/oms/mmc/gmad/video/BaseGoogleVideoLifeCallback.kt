/*
 * Manages one full-screen rewarded ad at a time across a list of ad unit ids. The constructor
 * starts a load, and showRewardAd either shows the stored ad or shows a loading dialog and plays
 * the ad when the load finishes. Subclasses bind T to a concrete ad class by supplying the load,
 * callback and show hooks. Shared flags decide whether a late load result is shown, kept or
 * dropped, and a failed load retries on the next unit id. A dismissed or failed-to-show ad starts
 * a fresh preload.
 */
package oms.mmc.gmad.video

import android.app.Activity
import android.content.Context
import android.widget.Toast

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

import oms.mmc.gmad.event.FireBaseEventUpload
import oms.mmc.util.ActivityUtil

/**
 * Google 插件式激励视频基类
 */
private typealias GetRewardCallback = ((RewardItem) -> Unit)

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseGoogleVideoLifeCallback<T>(
    private var activity: Activity,
    private val adUnitIds: Array<out String>
) {
    // @set:JvmName renames the property's generated setter so that it does not clash on the JVM
    // with the explicit setGetRewardCallback function of the same signature.
    @set:JvmName("assignGetRewardCallback")
    var getRewardCallback: GetRewardCallback? = null

    /** The callbacks under the setter names the screens call them by. */
    fun setGetRewardCallback(callback: ((RewardItem) -> Unit)?) {
        getRewardCallback = callback
    }

    fun setLoadFailCallback(callback: ((adError: String) -> Unit)?) {
        loadFailCallback = callback
    }

    // Holds a loaded ad until it shows. It is cleared when the ad shows or fails to show, so a
    // later showRewardAd starts a new load.
    private var rewardedAd: T? = null

    @set:JvmName("assignLoadFailCallback")
    var loadFailCallback: ((adError: String) -> Unit)? = null

    // 配置错误回调
    var configFailCallback: ((errorMsg: String) -> Unit)? = null

    private var debug = false

    // 是否自动加载广告
    var isAutoLoad = true

    // 广告类型
    protected var adTypeName = "RewardedAd"

    private var adLoaded = false

    // createAndLoadRewardedAd returns early while this is true, so a second load is not started
    // while one is in flight.
    private var adLoading = false

    // 重试加载广告的次数
    private var retryCount = 0

    // 是否已经显示了Loading
    private var loadingShown = false

    // Set when retries run out, on a final error code, or when the user cancels the dialog. While
    // set, a load result is dropped and all flags are reset. showRewardAd clears it.
    private var loadFailedPermanently = false

    // 是否等待视频加载完成，自动播放
    private var showWhenReady = false

    // Ad Unit Index
    private var adUnitIndex = 0

    // Loading Dialog
    private var loadingDialog: LoadingDialog? = null

    // Runs during base construction, before any subclass init block, so loadRewardedAd overrides
    // must not rely on subclass state. For example, the interstitial subclass sets adTypeName only
    // after this first request.
    init {
        init()
    }

    fun bindActivity(activity: Activity) {
        this.activity = activity
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    private fun init() {
        createAndLoadRewardedAd()

        FireBaseEventUpload.uploadEvent(activity, "videoAd_request_ad")
    }

    private fun createAndLoadRewardedAd() {
        if (adLoading) return

        adLoading = true

        val adUnitId = nextAdUnitId()

        logMessage("Start to load ad unit id(${adUnitId}).")

        loadRewardedAd(
            context = activity,
            adUnitId = adUnitId,
            adRequest = AdRequest.Builder().build(),
            onAdLoaded = this::handleAdLoaded,
            onAdFailedToLoad = this::handleLoadAdError
        )
    }

    // Round-robin over adUnitIds. With ids [a, b], successive calls return a, b, a, because the
    // index wraps to 0 once it reaches the size. An empty array throws, which aborts construction.
    private fun nextAdUnitId(): String {
        if (adUnitIds.isEmpty()) {
            throw IllegalArgumentException("Ad unit id is not null")
        }

        if (adUnitIndex >= adUnitIds.size) {
            adUnitIndex = 0
        }

        return adUnitIds[adUnitIndex++]
    }

    protected abstract fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        adRequest: AdRequest,
        onAdLoaded: (T) -> Unit,
        onAdFailedToLoad: (LoadAdError) -> Unit
    )

    // A result that arrives after a permanent failure or a cancel is discarded without being
    // stored. Otherwise the full-screen callback is attached before the ad is stored, and the ad
    // is shown at once if showRewardAd was waiting for it.
    protected open fun handleAdLoaded(ad: T) {
        if (loadFailedPermanently) {
            resetState()
            return
        }

        logMessage("Ad loaded.")

        adLoading = false

        adLoaded = true

        setAdFullScreenContentCallback(ad, object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                logMessage("Ad was dismissed.")

                resetState()
                createAndLoadRewardedAd()
                dismissLoadingDialog()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when ad fails to show.
                logMessage("Ad failed to show.")

                loadFailCallback?.invoke(adError.message ?: "加载广告失败")

                // The ad cannot be shown again, so it is dropped and a new one is loaded.
                rewardedAd = null
                resetState()
                createAndLoadRewardedAd()
            }

            override fun onAdImpression() {
                // Called when an impression is recorded for an ad.
                logMessage("Ad Impression.")
            }

            override fun onAdShowedFullScreenContent() {
                // Called when ad is shown.
                logMessage("Ad was showed.")

                rewardedAd = null
            }
        })

        this.rewardedAd = ad

        if (showWhenReady) {
            showAd(ad)
        }
    }

    protected abstract fun setAdFullScreenContentCallback(ad: T, callback: FullScreenContentCallback)

    // Internal-error and no-fill codes are final: they mark the loader failed without retrying.
    // Any other error, including null, goes to retryLoad.
    protected open fun handleLoadAdError(error: LoadAdError?) {
        if (loadFailedPermanently) {
            resetState()
            return
        }

        adLoading = false

        adLoaded = false

        if (error != null && error.code == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
            logMessage("An invalid response was received from the ad server.")

            loadFailedPermanently = true

            showToast("从广告服务器收到无效的响应，请检查后再试。")

            loadFailCallback?.invoke(error.message)

            dismissLoadingDialog()

            return
        }

        if (error != null && error.code == AdRequest.ERROR_CODE_NO_FILL) {
            logMessage("Please check your ad unit id again.")

            loadFailedPermanently = true

            showToast("无效广告ID，请检查后再试")

            configFailCallback?.invoke("无效广告ID，请检查后再试")

            loadFailCallback?.invoke(error.message)

            dismissLoadingDialog()

            return
        }

        error?.message?.let { logMessage(it) }

        retryLoad()
    }

    // Allows two retries after the first failure, each on the next unit id. Starting from [a, b],
    // the loads try a, b, a. The third failure dismisses the dialog and marks the loader failed
    // without calling loadFailCallback.
    private fun retryLoad() {
        if (retryCount >= 2) {
            dismissLoadingDialog()
            loadFailedPermanently = true
            return
        }

        retryCount++

        logMessage("Retry load ad, retry count = $retryCount.")

        createAndLoadRewardedAd()
    }

    // A call is ignored while the loading dialog is up. The stored ad, an in-flight load or a
    // fresh load with retries reset decides when the dialog closes.
    fun showRewardAd() {
        if (loadingShown) return

        showLoadingDialog()

        FireBaseEventUpload.uploadEvent(activity, "videoAd_request_show")

        val ad = rewardedAd
        if (ad != null) {
            showAd(ad)
        } else if (adLoading) {
            // handleAdLoaded then shows the ad when the current load finishes. Clearing the
            // failure flag undoes an earlier dialog cancel, so that result is not dropped.
            showWhenReady = true
            loadFailedPermanently = false
            logMessage("The rewarded ad wasn't ready yet.")
        } else {
            // Neither loaded nor loading: flags and retry count are cleared and a fresh load
            // starts, shown when ready.
            adLoaded = false
            loadFailedPermanently = false
            retryCount = 0
            showWhenReady = true
            createAndLoadRewardedAd()
        }
    }

    private fun showAd(ad: T) {
        showWhenReady = false
        dismissLoadingDialog()

        adShow(ad, activity) {
            logMessage("User earned the reward.")

            getRewardCallback?.invoke(it)
        }
    }

    protected abstract fun adShow(ad: T, activity: Activity, listener: OnUserEarnedRewardListener)

    private fun resetState() {
        adLoading = false
        loadingShown = false
        showWhenReady = false

        adLoaded = false
        loadFailedPermanently = false
        retryCount = 0

        dismissLoadingDialog()
    }

    private fun showLoadingDialog() {
        if (ActivityUtil.isActivityFinished(activity)) return

        dismissLoadingDialog()

        loadingDialog = LoadingDialog.createLoading(activity) {
            onLoadingCancelled()
        }

        val hasDismiss = loadingDialog?.isShowing == false
        if (hasDismiss) {
            loadingShown = true
            loadingDialog?.show()
        }
    }

    // loadingShown is cleared before dismiss() so that this code-driven dismissal, which still
    // fires the dismiss listener, is not taken as a user cancel.
    private fun dismissLoadingDialog() {
        val hasShow = loadingDialog?.isShowing == true
        if (hasShow) {
            loadingShown = false
            loadingDialog?.dismiss()
        }
    }

    // Runs on every dialog dismissal. Only a dismissal the code did not make, where loadingShown
    // is still true (for example a touch outside), marks the loader failed. The pending ad is then
    // dropped instead of shown.
    private fun onLoadingCancelled() {
        if (loadingShown) {
            loadFailedPermanently = true
        }
        loadingShown = false
    }

    private fun logMessage(message: String) {
        // Logging is disabled.
    }

    private fun showToast(message: String) {
        if (debug) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

}
