/*
 * Loads the task catalogue and the user's claimed rewards from the mission HTTP endpoints, sorts
 * the tasks, claims rewards and shows a rewarded ad before a claim. Each request follows the same
 * path: headers are built from the host, method and path, the call runs synchronously inside
 * suspendCancellableCoroutine within doIOResult, and success or failure is routed through
 * onCheckSuccess and onCheckError. Results are published through LiveData fields. loadTaskList
 * reads finishTaskDetail when its response arrives, so loadFinishTaskList should finish first, or
 * no task will count as rewarded.
 */
package com.velviria.almanac.torranix.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.FinishReward
import com.velviria.almanac.base.bean.RewardBean
import com.velviria.almanac.base.bean.TaskBean
import com.velviria.almanac.base.bean.TaskFinishBean
import com.velviria.almanac.base.bean.TaskListBean
import com.velviria.almanac.base.bean.getData
import com.velviria.almanac.base.bean.getMission_sign
import com.velviria.almanac.base.bean.getRank
import com.velviria.almanac.base.bean.getSign
import com.velviria.almanac.base.bean.getTask
import com.velviria.almanac.base.bean.getWelfare
import com.velviria.almanac.base.bean.is_has_vip
import com.velviria.almanac.base.bean.is_vip
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.MissionManager
import kotlinx.coroutines.suspendCancellableCoroutine
import converter.JsonConverter
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.video.GoogleInterstitialVideoLifeCallback
import oms.mmc.util.AppConfig
import user.UserManager
import http.HttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TaskViewModel : LoadingViewModel() {

    /**
     * Forwards the close of the fallback full-screen ad to onFinish, after the base listener has
     * handled the close.
     */
    class AdCloseListener(private val onFinish: () -> Unit) : BaseAdView.AdViewListener() {
        override fun onCloseAd() {
            super.onCloseAd()
            onFinish.invoke()
        }
    }

    /**
     * Replaced on every showAd call, so only the most recent rewarded-ad callback is held.
     */
    private var mRewardInterstitialVideoCallback: GoogleInterstitialVideoLifeCallback? = null
    val taskList = MutableLiveData<List<TaskBean>>()
    val rankList = MutableLiveData<List<TaskBean>>()
    val welfareList = MutableLiveData<List<TaskBean>>()
    val finishTaskDetail = MutableLiveData<TaskFinishBean>()
    /**
     * Holds the claim result for normal tasks; welfare claims go to finishWelfareResult instead,
     * chosen by finishTask's isWelfare flag.
     */
    val finishResult = MutableLiveData<RewardBean?>()
    val finishWelfareResult = MutableLiveData<RewardBean?>()

    // A VIP task only counts as rewarded once both its VIP and its normal reward were claimed
    private fun isReward(bean: TaskBean, list: List<FinishReward>?): Boolean {
        // With is_has_vip 1, two matching entries are needed, one with is_vip 1 and one with
        // is_vip 0. For any other value, one entry with the same sign is enough. A null list
        // returns false. The returns inside forEach leave isReward itself, because forEach is
        // inline.
        when (bean.is_has_vip()) {
            1 -> {
                var hasVip = false
                var hasNormal = false
                list?.forEach {
                    if (it.getMission_sign() == bean.getSign() && it.is_vip() == 1) {
                        hasVip = true
                    }
                    if (it.getMission_sign() == bean.getSign() && it.is_vip() == 0) {
                        hasNormal = true
                    }
                    if (hasVip && hasNormal) {
                        return true
                    }
                }
            }
            else -> {
                list?.forEach {
                    if (it.getMission_sign() == bean.getSign()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    // Order: unrewarded layout-1 tasks, done but unrewarded tasks, pending tasks, then rewarded done tasks
    internal fun sortTasks(source: List<TaskBean>?, rewardList: List<FinishReward>?): List<TaskBean> {
        // Example: unrewarded pending tasks T1, T2, T3 stay in source order, because each is
        // inserted at a fixed index. Rewarded done tasks R1, R2 are appended at the end while the
        // source is walked backwards, so they come out as R2, R1. Unrewarded layout-1 tasks are
        // inserted at 0, so their source order is reversed. Rewarded tasks that MissionManager
        // does not report as done are left out.
        val list = ArrayList<TaskBean>()
        source?.forEach {
            if (it.layout_type == 1 && !isReward(it, rewardList)) {
                list.add(0, it)
            }
        }
        source?.let {
            // index marks the end of the layout-1 group, so later insertions land after it.
            var index = list.size
            val size1 = it.size
            for (i in size1 - 1 downTo 0) {
                if (!isReward(it[i], rewardList) && (MissionManager.isMissionDone(it[i].getSign()) && it[i].layout_type != 1)) {
                    list.add(index, it[i])
                }
            }
            // Pending tasks are inserted at this index, so they stay ahead of the rewarded tasks
            // that the same loop appends.
            index = list.size
            for (i in size1 - 1 downTo 0) {
                if (!isReward(it[i], rewardList) && (it[i].layout_type != 1 && !MissionManager.isMissionDone(it[i].getSign()))) {
                    list.add(index, it[i])
                } else if (isReward(it[i], rewardList) && MissionManager.isMissionDone(it[i].getSign())) {
                    list.add(it[i])
                }
            }
        }
        return list
    }

    /**
     * isVip is sent as is_vip and should match the reward tier being claimed. A null bean sends a
     * null mission_sign, and the null bean is still wrapped into the RewardBean.
     */
    fun finishTask(bean: TaskBean?, isVip: Int, isWelfare: Boolean = false) {
        doUILaunch {
            doIOResult {
                val sign = bean?.getSign()
                val userId = UserManager.getInstance().getUserId()
                // The path here must match the one appended to the URL below. Headers are built
                // from that path, and when the builder returns null the request is sent without
                // them.
                val headers = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.POST.toString(), "/app_component/common/mission/reward")
                val params = HttpParams()
                params.put("mission_sign", sign)
                params.put("is_vip", isVip)
                params.put("user_id", userId)
                val request = HttpClient.post<BaseBean<FinishReward>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost())
                        + "/app_component/common/mission/reward")
                // execute() blocks inside this lambda, so the continuation is resumed before the
                // lambda returns. A null or unsuccessful response resumes with the response's
                // error, or with UnknownError when there is none.
                suspendCancellableCoroutine<BaseBean<FinishReward>> { continuation ->
                    request.params(params)
                            .apply { if (headers != null) headers(headers) }
                            .converter(JsonConverter<BaseBean<FinishReward>>(object : TypeToken<BaseBean<FinishReward>>() {}.type))
                            .adapt()
                            .execute().run {
                                if (this != null && isSuccessful) continuation.resume(body())
                                else continuation.resumeWithException(this?.error() ?: UnknownError())
                            }
                }
            }.onCheckSuccess { result ->
                if (isWelfare) {
                    finishWelfareResult.value = RewardBean(bean, result.getData())
                } else {
                    finishResult.value = RewardBean(bean, result.getData())
                }
            }?.onCheckError {
                // The same error handling is used by every request here.
                pullErrorConsumer()
            }
        }
    }

    fun loadFinishTaskList() {
        // A logged-out user gets no request, and finishTaskDetail keeps whatever value it already
        // had.
        if (!UserManager.getInstance().isLogin) {
            return
        }
        doUILaunch {
            doIOResult {
                val userId = UserManager.getInstance().getUserId()
                val headers = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/app_component/common/mission/complete")
                val params = HttpParams()
                params.put("user_id", userId)
                val request = HttpClient.get<BaseBean<TaskFinishBean>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost())
                        + "/app_component/common/mission/complete")
                suspendCancellableCoroutine<BaseBean<TaskFinishBean>> { continuation ->
                    request.params(params)
                            .apply { if (headers != null) headers(headers) }
                            .converter(JsonConverter<BaseBean<TaskFinishBean>>(object : TypeToken<BaseBean<TaskFinishBean>>() {}.type))
                            .adapt()
                            .execute().run {
                                // A failed response raises the same error as in finishTask.
                                if (this != null && isSuccessful) continuation.resume(body())
                                else continuation.resumeWithException(this?.error() ?: UnknownError())
                            }
                }
            }.onCheckSuccess { result ->
                finishTaskDetail.value = result.getData()
            }?.onCheckError {
                pullErrorConsumer()
            }
        }
    }

    fun loadTaskList() {
        doUILaunch {
            doIOResult {
                // This request sends no parameters, so the same catalogue comes back for every
                // user.
                val rHeader = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/app_component/common/mission/all")
                val params = HttpParams()
                val request = HttpClient.get<BaseBean<TaskListBean>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/app_component/common/mission/all")
                suspendCancellableCoroutine<BaseBean<TaskListBean>> { continuation ->
                    request.params(params)
                            .apply { if (rHeader != null) headers(rHeader) }
                            .converter(JsonConverter<BaseBean<TaskListBean>>(object : TypeToken<BaseBean<TaskListBean>>() {}.type))
                            .adapt()
                            .execute().run {
                                if (this != null && isSuccessful) continuation.resume(body())
                                else continuation.resumeWithException(this?.error() ?: UnknownError())
                            }
                }
            }.onCheckSuccess { result ->
                rankList.value = result.getData()?.getRank()
                // If finishTaskDetail is still null here, every reward list is null. Rewarded
                // tasks are then sorted as unrewarded, and the rewarded group is empty.
                taskList.value = sortTasks(result.getData()?.getTask(), finishTaskDetail.value?.getTask())
                welfareList.value = sortTasks(result.getData()?.getWelfare(), finishTaskDetail.value?.getWelfare())
                // Runs only on success. On failure only pullErrorConsumer runs.
                loadingSuccess()
            }?.onCheckError {
                pullErrorConsumer()
            }
        }
    }

    /**
     * A null activity shows nothing and never calls onFinish. Otherwise onFinish runs when the
     * reward is granted or, if the rewarded ad fails to load, when the fallback ad is closed.
     */
    fun showAd(activity: Activity?, onFinish: () -> Unit) {
        activity?.let {
            mRewardInterstitialVideoCallback = GoogleInterstitialVideoLifeCallback(activity, "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID")
            mRewardInterstitialVideoCallback?.run {
                setDebug(AppConfig.debug)
                setGetRewardCallback {
                    onFinish.invoke()
                }
                // Fall back to a full screen ad when the rewarded video fails to load
                setLoadFailCallback {
                    val adView = FullScreenAdView(activity)
                    adView.setUpSettings("YOUR_FULL_SCREEN_AD_UNIT_ID")
                    adView.setIsAutoShow(true)
                    adView.start()
                    adView.setOnAdViewListener(AdCloseListener(onFinish))
                }
                // The activity is bound before showRewardAd, after all callbacks are set.
                bindActivity(activity)
                showRewardAd()
            }
        }
    }

}
