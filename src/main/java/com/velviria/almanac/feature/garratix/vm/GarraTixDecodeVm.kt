/*
 * Fetches a god list and the detail of one drawn number, and unlocks the screen's extra content
 * after a rewarded ad. decodeGarraTix calls loadGods and then fetches the detail. Each request is
 * a blocking OkGo GET run inside doIOResult and wrapped in suspendCancellableCoroutine, and each
 * is launched with its own doUILaunch. Results are published through LiveData: godsList from the
 * list request, and garratixDetails and qianLevel from the detail request. isUnLock is set true by
 * showVideo once a reward is earned, or once the fallback full-screen ad closes.
 */
package com.velviria.almanac.feature.garratix.vm

import android.app.Activity
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.util.SwitchHelper
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.garratix.bean.GarraTixData
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX
import com.velviria.almanac.feature.garratix.bean.GarraTixDetails
import com.velviria.almanac.manager.AlmanacManager
import com.velviria.almanac.mvvm.LoadingViewModel
import converter.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.video.GoogleInterstitialVideoLifeCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GarraTixDecodeVm : LoadingViewModel() {

    private var mRewardInterstitialVideoCallback: GoogleInterstitialVideoLifeCallback? = null

    /**
     * Starts unlocked only when SwitchHelper reports the switch disabled; otherwise only
     * showVideo's callbacks set it true.
     */
    val isUnLock = MutableLiveData(!SwitchHelper.isEnabled())
    val godsList = MutableLiveData<List<GarraTixDetailX>>()
    val garratixDetails = MutableLiveData<GarraTixDetails?>()
    val qianLevel = MutableLiveData<List<String>>()

    val garraTixVipIntro = MutableLiveData(
        listOf(
        getAppString(R.string.garratix_decode_vip_intro_1),
        getAppString(R.string.garratix_decode_vip_intro_2),
        getAppString(R.string.garratix_decode_vip_intro_3),
        getAppString(R.string.garratix_decode_vip_intro_4)
    ))

    /**
     * Only decodeGarraTix calls this. A failure goes to notifyError with an empty consumer, so
     * godsList keeps its previous value and loadingSuccess is not called from here.
     */
    private fun loadGods() {
        doUILaunch {
            val quickSearch = doIOResult {
                val okGoParam = HttpParams()
                okGoParam.put("version", "v2")
                val request = OkGo.get<BaseBean<GarraTixData>>(ApiClient.v3BaseUrl + "/garratix/list")
                suspendCancellableCoroutine { continuation ->
                    val type = object : TypeToken<BaseBean<GarraTixData>>() {}.type
                    request.params(okGoParam)
                    request.converter(JsonConverter<BaseBean<GarraTixData>>(type))
                    // execute() runs synchronously, so the continuation is resumed before the
                    // suspend block returns, on whatever thread doIOResult uses.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null response has no exception to report, so UnknownError is raised
                        // instead; either way catchSuccess receives the failure.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            val error = catchSuccess(quickSearch, dataConsumer { data ->
                val listBeen = arrayListOf<GarraTixDetailX>()
                // A user installed less than 3 days ago reads the xin groups and an older one
                // reads lao, as GarraTixGodDetailsVm does; null groups or lists are skipped, so
                // the result can be an empty list.
                if (!AlmanacManager.isDaysPassed(3)) {
                    data.xin?.forEach {
                        it.list?.let { items -> listBeen.addAll(items) }
                    }
                } else {
                    data.lao?.forEach {
                        it.list?.let { items -> listBeen.addAll(items) }
                    }
                }
                godsList.value = listBeen
            })
            if (error != null) {
                notifyError(error, Consumer<Throwable> { })
            }
        }
    }

    /**
     * The list request and the detail request are launched separately, and no code here ties the
     * two results together.
     */
    fun decodeGarraTix(number: Int, type: String?) {
        loadGods()
        doUILaunch {
            val garraTixResult = doIOResult {
                val okGoParam = HttpParams()
                // Only the caishen product shifts the draw by one: number 5 with type caishen
                // sends draw=6, while any other type, including null, sends 5.
                okGoParam.put("draw", if ("caishen" == type) number + 1 else number)
                okGoParam.put("product_id", type)
                val request = OkGo.get<BaseBean<GarraTixDetails>>(ApiClient.v3BaseUrl + "/garratix/detail")
                suspendCancellableCoroutine { continuation ->
                    val resultType = object : TypeToken<BaseBean<GarraTixDetails>>() {}.type
                    request.params(okGoParam)
                    request.converter(JsonConverter<BaseBean<GarraTixDetails>>(resultType))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            handleResult(garraTixResult, dataConsumer { details ->
                garratixDetails.value = details
                // property is split into one string per character after its spaces are removed, so
                // "A B" gives ["A","B"]; a null property publishes an empty list.
                val levelList = arrayListOf<String>()
                details.property?.let {
                    it.replace(" ", "").toCharArray().forEach {
                        levelList.add(it.toString())
                    }
                }
                qianLevel.value = levelList
                // The loading state is marked successful only here, after the detail arrives;
                // detail failures go to pullErrorConsumer instead.
                loadingSuccess()
            }, pullErrorConsumer())
        }
    }

    /**
     * Each call builds a new callback and replaces the stored one, so only the latest ad's
     * callbacks are kept in the field.
     */
    fun showVideo(context: Activity) {
        mRewardInterstitialVideoCallback = GoogleInterstitialVideoLifeCallback(context, "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID").apply {
            setDebug(true)
        }
        mRewardInterstitialVideoCallback?.apply {
            setGetRewardCallback {
                // success
                isUnLock.value = true
            }
            // If the rewarded ad fails to load, a full-screen ad is shown instead, and closing it
            // unlocks the content without any reward callback.
            setLoadFailCallback {
                // 加载失败用全屏广告展示
                val fullScreenAdView = FullScreenAdView(context)
                fullScreenAdView.setUpSettings("YOUR_FULL_SCREEN_AD_UNIT_ID")
                fullScreenAdView.setIsAutoShow(true)
                fullScreenAdView.start()
                fullScreenAdView.setOnAdViewListener(object : BaseAdView.AdViewListener() {
                    override fun onCloseAd() {
                        super.onCloseAd()
                        isUnLock.value = true
                    }

                })
            }
            // The callback is bound to the activity before showRewardAd, so the ad is shown for
            // the activity passed in.
            bindActivity(context)
            showRewardAd()
        }
    }
}
