/*
 * Backs a seated meditation screen. It fades controls in and out, moves a figure up and down, and
 * sends stop, play or pause commands to MusicService through the held activity. It also loads a
 * bottom ad block, and for a logged-in user it fetches mission stats and reports a finished
 * session. A per-second countdown runs on a scheduled executor and posts each value back to the UI
 * thread. startCountTime and stopCountTime share mCurrentSeconds and mScheduleAtFixedRate, which
 * lets a stopped countdown resume. The activity field must be set before doMusic has any effect.
 */
package com.velviria.almanac.torranix.vm

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.util.AppExecutors
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.torranix.bean.ZuoChanData
import com.velviria.almanac.torranix.util.MusicService
import converter.JsonConverter
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdDataModel
import oms.mmc.util.AppConfig
import user.UserManager
import http.HttpClient
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class ChanXiuViewModel : LoadingViewModel() {

    /**
     * Used only by doMusic, which does nothing while this is null; the countdown takes its own
     * activity parameter.
     */
    var activity: Activity? = null

    /**
     * 页面底部广告位显示数据
     */
    val pageBottomData = MutableLiveData<AdBlockModel>()

    /**
     * 坐禅的数据：倒计时等信息
     */
    val zuoChanData = MutableLiveData<ZuoChanData>()

    /**
     * 完成一次修持
     */
    val isFinishZuoChan = MutableLiveData<Boolean>()


    /**
     * 执行按钮出现的动效
     *
     * 透明动画
     */
    fun doAlphaAnimator(animatorView: View, isHide: Boolean, callback: FinishCallback? = null) {
        // Alpha runs from 1 to 0 when hiding and from 0 to 1 when showing, so isHide=true yields
        // floatArrayOf(1F, 0F).
        val animator = ObjectAnimator.ofFloat(
            animatorView,
            "Alpha", *floatArrayOf(
                if (isHide) 1F else 0F,
                if (!isHide) 1F else 0F
            )
        )
        animator.duration = 500
        // Auto-cancel stops any running animator on the same view and property when this one
        // starts, which fires onAnimationCancel of the earlier listener.
        animator.setAutoCancel(true)
        animator.addListener(AlphaAnimatorListener(animatorView, isHide, callback))
        animator.start()
    }

    /**
     * 执行修士动效
     *
     */
    fun doMonkAnimator(animatorView: View) {
        // The keyframes 0, -25, 0, 25, 0 move the view up, back, down and back within one 5000 ms
        // cycle.
        var animator = ObjectAnimator.ofFloat(
            animatorView,
            "TranslationY",
            *floatArrayOf(0F, -25F, 0F, 25F, 0F)
        )
        animator.duration = 5000
        animator.repeatMode = ObjectAnimator.INFINITE
        // The bobbing repeats until cancelled, and the view model keeps no reference to this
        // animator.
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.setAutoCancel(true)
        animator.start()
    }

    fun doMusic(musicState: Int, musicRes: Int) {
        activity?.let { activity ->
            val musicIntent = Intent(activity, MusicService::class.java)
            musicIntent.putExtra("key_music_is_loop", false)
            when (musicState) {
                0 -> musicIntent.putExtra("key_play_music_state", MusicService.getStopState())
                1 -> {
                    musicIntent.putExtra("key_play_music_state", MusicService.getPlayState())
                    musicIntent.putExtra(
                        "key_play_music_url",
                        "android.resource://${activity.packageName}/${musicRes}"
                    )
                }
                else -> musicIntent.putExtra("key_play_music_state", MusicService.getPauseState())
            }
            // startService can throw, for example when the app is not allowed to start services.
            // The error is printed and logged instead of crashing the caller.
            try {
                activity.startService(musicIntent)
            } catch (e: Exception) {
                e.printStackTrace()

                e.localizedMessage?.let {
                    AppConfig.log("日志", it)
                }
            }
        }
    }

    /**
     * Loads ad page "452" and keeps the block flagged "setion_zhaocai"; the last match wins, and
     * with no match the current value is posted again. A null result leaves the LiveData
     * unchanged.
     */
    fun loadPageData() {
        ApiClient.loadAdPage("452") { data: AdDataModel? ->
            if (data == null)
                return@loadAdPage

            var blockModel: AdBlockModel? = this.pageBottomData.value

            data.data.forEach { block ->
                if (block.flag == "setion_zhaocai")
                    blockModel = block
            }

            // The value setter of MutableLiveData must run on the main thread, so this depends on
            // the callback being delivered there.
            this.pageBottomData.value = blockModel
        }
    }

    fun requestZuoChanData() {
        // A logged-out user gets no request and no LiveData update.
        if (UserManager.getInstance().isLogin()) {
            doUILaunch {
                doIOResult {
                    val userId = UserManager.getInstance().getUserId()
                    // 动态生成请求头
                    val headers =
                        HeaderBuilder.build(
                            ApiClient.getApiHost(),
                            HttpMethod.GET.toString(),
                            "/mission/stat"
                        )
                    val httpParam = HttpParams()
                    httpParam.put("user_id", userId)
                    val request = HttpClient.get<BaseBean<ZuoChanData>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/mission/stat")
                    // The anonymous TypeToken subclass keeps the full generic type
                    // BaseBean<ZuoChanData> at runtime so the converter can parse the nested data.
                    val type = object :
                        TypeToken<BaseBean<ZuoChanData>>() {}.type
                    request.params(httpParam)
                    // When no header is built, the request is sent without one.
                    if (headers != null) {
                        request.headers(headers);
                    }
                    request.converter(JsonConverter<BaseBean<ZuoChanData>>(type))
                    val response = request.adapt().execute()
                    // A missing or failed response is thrown, either as its own exception or as
                    // UnknownError, so it takes the error path instead of reaching catchSuccess.
                    if (response == null || !response.isSuccessful()) {
                        throw response?.getException() ?: UnknownError()
                    }
                    response.body()
                }.catchSuccess { baseBean ->
                    zuoChanData.value = baseBean.data
                }?.notifyError(pullErrorConsumer())
            }
        }
    }

    /**
     * minute is sent as the "time" parameter. isFinishZuoChan becomes the result of httpCheck on
     * success and false on any failure.
     */
    fun requestZuoChanFinish(minute: String) {
        if (UserManager.getInstance().isLogin()) {
            doUILaunch {
                doIOResult {
                    val userId = UserManager.getInstance().getUserId()
                    // 动态生成请求头
                    val headers =
                        HeaderBuilder.build(
                            ApiClient.getApiHost(),
                            HttpMethod.POST.toString(),
                            "/mission/complete"
                        )
                    val httpParam = HttpParams()
                    httpParam.put("user_id", userId)
                    httpParam.put("time", minute)
                    val request = HttpClient.post<BaseBean<ZuoChanData>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/mission/complete")
                    val type = object :
                        TypeToken<BaseBean<ZuoChanData>>() {}.type
                    request.params(httpParam)
                    if (headers != null) {
                        request.headers(headers);
                    }
                    request.converter(JsonConverter<BaseBean<ZuoChanData>>(type))
                    val response = request.adapt().execute()
                    if (response == null || !response.isSuccessful()) {
                        throw response?.getException() ?: UnknownError()
                    }
                    response.body()
                }.catchSuccess { baseBean ->
                    isFinishZuoChan.value = baseBean.httpCheck()
                }?.notifyError({
                    isFinishZuoChan.value = false
                    pullErrorConsumer()
                })
            }
        }
    }

    /**
     * 开始倒计时
     */
    fun startCountTime(
        activity: Activity,
        reset: Boolean, scheduleTimeSeconds: Long,
        onCount: (currentSeconds: Long) -> Unit
    ) {
        // With reset false, counting resumes from the seconds left when stopCountTime ran.
        if (reset) {
            mCurrentSeconds = scheduleTimeSeconds
        }

        // At zero the ticks never call onCount, so 0 is reported here once. The scheduled task
        // then decrements to -1, clamps back to 0 and cancels itself.
        if (mCurrentSeconds <= 0) {
            onCount.invoke(mCurrentSeconds)
        }

        // Cancelling the earlier task first keeps two tasks from decrementing the same counter.
        mScheduleAtFixedRate?.cancel(true)
        mScheduleAtFixedRate =
            AppExecutors.getInstance().getScheduledExecutor().scheduleAtFixedRate(
                {
                    // This runs on the executor thread. With 3 seconds, onCount receives 2, 1 and
                    // 0 after one, two and three seconds; the fourth tick drops to -1, clamps to 0
                    // and cancels.
                    --mCurrentSeconds
                    if (mCurrentSeconds < 0) {
                        mCurrentSeconds = 0
                        // 暂停
                        mScheduleAtFixedRate?.cancel(true)
                    } else {
                        // Each value is handed to the activity's UI thread so onCount can touch
                        // views.
                        AppExecutors.doAppUIThread(activity) {
                            onCount.invoke(mCurrentSeconds)
                        }
                    }
                },
                1, 1, TimeUnit.SECONDS
            )
    }

    /**
     * 暂停倒计时
     */
    fun stopCountTime() {
        // mCurrentSeconds is left as it is, so a later startCountTime with reset false continues
        // from it.
        mScheduleAtFixedRate?.cancel(true)
    }

    private var mCurrentSeconds: Long = 0
    private var mScheduleAtFixedRate: ScheduledFuture<*>? = null

    fun interface FinishCallback {
        fun onFinish()
    }

    private class AlphaAnimatorListener(
        private val animatorView: View,
        private val isHide: Boolean,
        private val callback: FinishCallback? = null
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        /**
         * Alpha is restored to 1 and a hidden view is set to GONE instead, so showing it again
         * starts from full opacity.
         */
        override fun onAnimationEnd(animation: Animator) {
            animatorView.alpha = 1F
            if (isHide) {
                animatorView.visibility = View.GONE
            } else {
                animatorView.visibility = View.VISIBLE
            }

            callback?.onFinish()
        }

        /**
         * On cancel only the callback runs; alpha and visibility stay wherever the animation
         * stopped.
         */
        override fun onAnimationCancel(animation: Animator) {
            callback?.onFinish()
        }

        override fun onAnimationStart(animation: Animator) {
            // The view is made visible at the start so that a fade-in from alpha 0 can be seen.
            animatorView.visibility = View.VISIBLE
        }
    }
}
