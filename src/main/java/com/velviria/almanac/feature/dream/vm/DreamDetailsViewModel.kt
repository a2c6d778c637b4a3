/*
 * Fetches one dream entry by id and limits how much of its description shows until the user
 * unlocks it. loadData runs a blocking HTTP request inside doIOResult, parses the JSON into
 * BaseBean<Dream> and publishes the entry to dreamData, routing failures to pullErrorConsumer.
 * isUnLock starts true when SwitchHelper.isEnabled() is false, so the lock applies only while that
 * switch is on. showVideo and unlockData both set isUnLock to true and reset maxLines.
 * getLockLines reads isUnLock to pick a line cap for a TextView.
 */
package com.velviria.almanac.feature.dream.vm

import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.util.SwitchHelper
import com.velviria.almanac.bean.dream.Dream
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.mvvm.LoadingViewModel
import kotlinx.coroutines.suspendCancellableCoroutine
import converter.JsonConverter
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.video.GoogleInterstitialVideoLifeCallback
import http.HttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DreamDetailsViewModel : LoadingViewModel() {

    /**
     * Kept in a field so the ad callback outlives showVideo; each call replaces it.
     */
    private var mRewardInterstitialVideoCallback: GoogleInterstitialVideoLifeCallback? = null

    /**
     * 是否解锁了梦详情
     */
    val isUnLock = MutableLiveData(!SwitchHelper.isEnabled())

    /**
     * 解锁行数
     */
    val maxLines = MutableLiveData(Int.MAX_VALUE)


    val dreamData = MutableLiveData<Dream>()

    /**
     * 获取解锁行数
     */
    fun getLockLines(tv: TextView): Int = if (isUnLock.value == true)
        /**
         * While locked, text of 3 lines or fewer gets 0 and longer text gets 3. For example,
         * lineCount 7 returns 3 and lineCount 2 returns 0.
         */
        Int.MAX_VALUE
    else
        if (tv.lineCount <= 3) 0 else 3

    fun loadData(id: String?) {
        doUILaunch {
            val result = doIOResult {
                val httpParams = HttpParams().apply {
                    put("encryption", "no")
                    put("id", id ?: "")
                }
                val url: String = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/tool/jiemeng/info"
                val request = HttpClient.get<BaseBean<Dream>>(url)
                // Runs the request synchronously and resumes with its body or its failure
                suspendCancellableCoroutine<BaseBean<Dream>> { continuation ->
                    val type = object : TypeToken<BaseBean<Dream>>() {}.type
                    request.params(httpParams)
                    request.converter(JsonConverter<BaseBean<Dream>>(type))
                    // execute() blocks the calling thread, so it has to stay inside doIOResult,
                    // and the params and converter have to be set before it runs.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null response, or one with no exception, resumes with UnknownError so
                        // that the failure still reaches handleResult.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            result.handleResult(
                dataConsumer { data ->
                    data.description = data.description?.replace("&nbsp;", " ")
                    // The &nbsp; entity in the description has been replaced with a plain space
                    // before the data is published.
                    dreamData.value = data
                    loadingSuccess()
                },
                pullErrorConsumer()
            )
        }
    }


    fun showVideo(context: ComponentActivity) {
        mRewardInterstitialVideoCallback = GoogleInterstitialVideoLifeCallback(
            context,
            "INTERSTITIAL_AD_UNIT_ID"
        ).apply { setDebug(true) }
        mRewardInterstitialVideoCallback?.apply {
            setGetRewardCallback {
                isUnLock.value = true
                maxLines.value = Int.MAX_VALUE
            }
            // If the reward ad fails to load, a full-screen ad is shown instead, and closing it
            // unlocks the entry the same way.
            setLoadFailCallback {
                FullScreenAdView(context).apply {
                    setUpSettings("FULL_SCREEN_AD_UNIT_ID")
                    setIsAutoShow(true)
                    start()
                    setOnAdViewListener(object : BaseAdView.AdViewListener() {
                        override fun onCloseAd() {
                            super.onCloseAd()
                            isUnLock.value = true
                            maxLines.value = Int.MAX_VALUE
                        }
                    })
                }
            }
            bindActivity(context)
            showRewardAd()
        }
    }

    /**
     * Unlocks without any ad, setting the same two values as the ad callbacks.
     */
    fun unlockData() {
        isUnLock.value = true
        maxLines.value = Int.MAX_VALUE
    }


}
