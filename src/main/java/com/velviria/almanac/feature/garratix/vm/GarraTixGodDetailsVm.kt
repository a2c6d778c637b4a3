/*
 * Lets the user draw a numbered fortune slip from one of a set of gods. loadData fetches the list
 * and flattens the lao and xin groups into mOldList and mNewList. It then sets mCurBean from
 * whichever group matches AlmanacManager.isDaysPassed(3). doSignAnim needs mCurBean to be set: it
 * draws a random slip number, publishes its label in mSignNum and plays a seven-second animation.
 * When the animation ends it calls saveSign, which posts the draw and opens GarraTixDecodeActivity
 * on success. doLightAnim is an independent endless spin for any view.
 */
package com.velviria.almanac.feature.garratix.vm

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.garratix.bean.GarraTixData
import com.velviria.almanac.feature.garratix.bean.GarraTixDetail
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX
import com.velviria.almanac.feature.garratix.ui.GarraTixDecodeActivity
import com.velviria.almanac.manager.AlmanacManager
import com.velviria.almanac.mvvm.LoadingViewModel
import converter.JsonConverter
import http.HttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import app.util3.CyclicalUtils
import app.util3.DensityUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.random.Random

class GarraTixGodDetailsVm : LoadingViewModel() {

    /**
     * Each list holds the gods of every group in server order, flattened by getGarraTixGods.
     */
    val mOldList = MutableLiveData<List<GarraTixDetailX>>()
    val mNewList = MutableLiveData<List<GarraTixDetailX>>()

    val mCurBean = MutableLiveData<GarraTixDetailX>()
    val mSignNum = MutableLiveData<String>()

    /**
     * Stays false until loadData succeeds.
     */
    val mIsOldUser = MutableLiveData(false)

    /**
     * Seeded from the clock, so slip numbers differ between view model instances.
     */
    private var mRandom = Random(System.currentTimeMillis())

    /**
     * Looks in the old or the new list, chosen by isOldUser, for the requested product id. When
     * nothing matches it falls back to that list's first item. A null list yields null, and then
     * mCurBean keeps its previous value.
     */
    private fun checkCurrentGod(
        type: String?,
        isOldUser: Boolean,
        oldList: List<GarraTixDetailX>?,
        newList: List<GarraTixDetailX>?
    ) {
        try {
            val curBean: GarraTixDetailX?
            if (isOldUser) {
                curBean = getGodForType(oldList, type) ?: oldList?.get(0)
            } else {
                curBean = getGodForType(newList, type) ?: newList?.get(0)
            }
            if (curBean != null) {
                mCurBean.value = curBean
            }
        } catch (t: Throwable) {
            // an empty list leaves the current god unchanged
        }
    }

    /**
     * Linear scan that returns the first item whose product_id equals the argument. Returns null
     * when the list is null or nothing matches.
     */
    private fun getGodForType(list: List<GarraTixDetailX>?, product_id: String?): GarraTixDetailX? {
        list?.forEach {
            if (it.product_id.equals(product_id)) return it
        }
        return null
    }

    /**
     * Keeps detail order and skips details whose list is null. For example, details holding 2 and
     * 3 gods give 5 items. A null input gives an empty list.
     */
    private fun getGarraTixGods(data: List<GarraTixDetail>?): List<GarraTixDetailX> {
        val result = ArrayList<GarraTixDetailX>()
        data?.forEach {
            it.list?.let { a ->
                result.addAll(a)
            }
        }
        return result
    }

    /**
     * Posts the drawn number and god type with an empty orderId. On success it dismisses the
     * loading dialog and opens GarraTixDecodeActivity with the same number and type. Errors go to
     * errorConsumer.
     */
    private fun saveSign(context: Context, signCount: Int, signType: String) {
        val job = doUILaunch {
            val result = doIOResult {
                val params = HttpParams()
                params.put("type", signType)
                params.put("num", signCount)
                params.put("orderId", "")
                val request = HttpClient.post<BaseBean<Any>>("${ApiClient.V3BaseUrl}/qianwen/record")
                // runs the request synchronously and resumes with its body or error
                suspendCancellableCoroutine<BaseBean<Any>> { continuation ->
                    val type = object : TypeToken<BaseBean<Any>>() {}.type
                    request.params(params)
                    request.converter(JsonConverter<BaseBean<Any>>(type))
                    // execute blocks the IO dispatcher thread, so the continuation is resumed
                    // before the suspend block returns. A null or failed response resumes with its
                    // exception, or with UnknownError, so the failure reaches result as an error
                    // rather than a value.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            result.handleResult(httpCheckConsumer {
                dismissLoadingDialog()
                GarraTixDecodeActivity.start(context, signCount, signType)
            }, errorConsumer())
        }
        // Shown after doUILaunch returns, because the dialog is bound to the launched job.
        showLoadingDialog(job, true, getAppString(R.string.garratix_save_tips))
    }

    /**
     * One full turn every 3.5 seconds at constant speed, restarting forever. The animator is not
     * kept, so nothing here can stop it.
     */
    fun doLightAnim(animView: View) {
        ObjectAnimator.ofFloat(animView, View.ROTATION, 0f, 360f).apply {
            duration = 3500L
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun doSignAnim(viewQt: View, viewQ: View, viewBtn: View) {
        // Without a selected god, for example before loadData succeeds, no slip is drawn.
        val bean = mCurBean.value
        if (bean == null) {
            return
        }
        val number: Int
        // nextInt(max) gives 0 to max−1; with max 50 that is 0..49. The other branch passes max+1
        // as the exclusive bound, so min 1 and max 50 give 1..50 inclusive.
        if (bean.product_id.equals("caishen")) {
            // 如果是招财进宝，不需要最小签数，直接从0开始
            number = mRandom.nextInt(bean.max ?: 50)
        } else {
            // 其他的签文，需要设置有最小值
            number = mRandom.nextInt(bean.min ?: 1, (bean.max ?: 50) + 1)
        }
        mSignNum.value = viewQ.context.getString(
            R.string.garratix_gods_for_qian,
            CyclicalUtils.toCyclicalText(number)
        )
        // Both views start visible but fully transparent so their fade-ins begin from zero. The
        // button is hidden so no second draw can start mid-animation.
        viewQt.visibility = View.VISIBLE
        viewQt.alpha = 0f
        viewQ.visibility = View.VISIBLE
        viewQ.alpha = 0f
        viewBtn.visibility = View.GONE

        // Lifts the slip 120dp in one second. qOutAnim then settles it back to −60dp while it
        // scales to 1.4×.
        val qtInAnim = ObjectAnimator.ofFloat(viewQ, View.TRANSLATION_Y, 0f, DensityUtils.dp(-120f))
        qtInAnim.duration = 1000

        val qOutAnim =
            ObjectAnimator.ofFloat(viewQ, View.TRANSLATION_Y, DensityUtils.dp(-120f), DensityUtils.dp(-60f))
        qOutAnim.duration = 2000

        val qScaleXAnim = ObjectAnimator.ofFloat(viewQ, View.SCALE_X, 1f, 1.4f)
        qScaleXAnim.duration = 2000

        val qScaleYAnim = ObjectAnimator.ofFloat(viewQ, View.SCALE_Y, 1f, 1.4f)
        qScaleYAnim.duration = 2000

        val qAlphaInAnim = ObjectAnimator.ofFloat(viewQ, View.ALPHA, 0f, 1f)
        qAlphaInAnim.duration = 500L

        val qiAlphaInAnim = ObjectAnimator.ofFloat(viewQt, View.ALPHA, 0f, 1f)
        qiAlphaInAnim.duration = 500L

        val qiAlphaOutAnim = ObjectAnimator.ofFloat(viewQt, View.ALPHA, 1f, 0f)
        qiAlphaOutAnim.duration = 500L

        val qiScaleXOutAnim = ObjectAnimator.ofFloat(viewQt, View.SCALE_X, 0.5f, 1f)
        qiScaleXOutAnim.duration = 500L

        val qiScaleYOutAnim = ObjectAnimator.ofFloat(viewQt, View.SCALE_Y, 0.5f, 1f)
        qiScaleYOutAnim.duration = 500L

        // 抖签
        val rotateAnim = ObjectAnimator.ofFloat(viewQt, View.ROTATION, 0f, -30f, 30f, -30f, 30f, 0f)
        rotateAnim.duration = 3000

        // Fades viewQt in while it grows from half size, over 0.5 seconds.
        val qiAnimSet = AnimatorSet().apply {
            playTogether(qiAlphaInAnim, qiScaleXOutAnim, qiScaleYOutAnim)
        }

        val animSet = AnimatorSet().apply {
            val qOutSet = AnimatorSet().apply {
                playTogether(qiAlphaOutAnim, qtInAnim)
            }
            val qInSet = AnimatorSet().apply {
                playTogether(qOutAnim, qScaleXAnim, qScaleYAnim)
            }
            // Timeline: 0.5s tube appears, 3s shake, 0.5s slip fades in, 1s tube fades while the
            // slip rises, and 2s slip settles and enlarges. That totals 7 seconds.
            playSequentially(qiAnimSet, rotateAnim, qAlphaInAnim, qOutSet, qInSet)
        }

        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // Uses the number and product_id captured when the draw started, so later changes to
            // mCurBean do not alter what is saved. An Animator also calls onAnimationEnd after a
            // cancel, so a cancelled set still saves.
            override fun onAnimationEnd(animation: Animator) {
                viewBtn.visibility = View.VISIBLE
                viewQt.visibility = View.GONE
                viewQ.visibility = View.GONE
                saveSign(viewBtn.context, number, bean.product_id)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animSet.start()
    }

    /**
     * type is the product id to preselect, and it may be null.
     */
    fun loadData(type: String?) {
        doUILaunch {
            val result = doIOResult {
                val params = HttpParams()
                params.put("version", "v2")
                val request = HttpClient.get<BaseBean<GarraTixData>>("${ApiClient.V3BaseUrl}/garratix/list")
                // runs the request synchronously and resumes with its body or error
                suspendCancellableCoroutine<BaseBean<GarraTixData>> { continuation ->
                    val responseType = object : TypeToken<BaseBean<GarraTixData>>() {}.type
                    request.params(params)
                    request.converter(JsonConverter<BaseBean<GarraTixData>>(responseType))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            // The lists and the user flag are published first and loadingSuccess is called next.
            // mCurBean is chosen last. Failures go to pullErrorConsumer.
            result.handleResult(dataConsumer {
                val old = getGarraTixGods(it.lao)
                val new = getGarraTixGods(it.xin)
                // True once AlmanacManager reports three days passed, which selects the lao group.
                val isOldUser = AlmanacManager.isDaysPassed(3)
                mOldList.value = old
                mNewList.value = new
                mIsOldUser.value = AlmanacManager.isDaysPassed(3)
                loadingSuccess()
                checkCurrentGod(type, isOldUser, old, new)
            }, pullErrorConsumer())
        }
    }
}
