/*
 * Counts taps on a wooden fish and plays feedback for each one. A tap raises the pending count and
 * the today and total LiveData, floats a new label up its container, pulses the fish, and vibrates
 * and plays a sound as the pulse starts. saveWoodenFishData writes the pending count to MmkvStore.
 * getData reads it back into the pending count and today value, and into the total only when no
 * user is logged in. The media player is released when the ViewModel is cleared.
 */
package com.velviria.almanac.torranix.vm

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Property
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.torranix.R
import com.velviria.almanac.util.MediaPlayerUtil
import com.velviria.almanac.util.MmkvStore
import com.velviria.almanac.utils.Utils

import graphics.QuadraticBezierEvaluator

import user.UserManager

class WoodFishVM : BaseSuperXViewModel() {
    private var isNetSave = false
    private var mVibrator: Vibrator? = null
    /**
     * Running count. getData overwrites it with the stored value, so taps made before getData runs
     * are replaced unless they were saved first.
     */
    var needUploadNum =0L
    /**
     * Both counts start at 0. They are raised with ?.plus, so a null value would stay null rather
     * than count on from zero.
     */
    val liveTodayNum = MutableLiveData<Long>(0L)
    val liveTotalNum = MutableLiveData<Long>(0L)
    val mMediaPlayerUtil by lazy { MediaPlayerUtil() }

    fun clickWoodenFish(woodenFishView:View,animView:RelativeLayout){
        // The work runs in a posted Runnable on the main thread, which the LiveData value setters
        // require.
        animView.post {
            needUploadNum += 1
            liveTodayNum.value = liveTodayNum.value?.plus(1)
           liveTotalNum.value = liveTotalNum.value?.plus(1)
            showGoTopAnim(animView)
            // The pulse runs 30 ms from 1.05 back to 1 with no repeat. The listener sits on the
            // whole set, so vibration and sound fire once per tap.
            doScaleAnim(woodenFishView, 30, 0, DecelerateInterpolator(), null, null, object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    startVibrate()

                    mMediaPlayerUtil.playResource(getAppCompatActivity(), R.raw.tool_wooden_fish)
                }

            },1.05f,1f)
        }
    }

    fun saveWoodenFishData(isLogin: Boolean =false, block: ((Boolean) -> Unit)?=null) {
        // The taps are kept on the device, under the key getData reads them back from.
        MmkvStore.putValue("key_yunshi_type", needUploadNum)
        block?.invoke(true)
    }
    /**
     * Builds an unstarted ObjectAnimator for one float property with a linear interpolator.
     * repeatCount and repeatMode keep the animator's defaults when passed null.
     */
    fun doObjectAnimatorOfMultiFloat(
        animView: View, viewProperty: Property<View, Float>, duration: Long, startDelay: Long = 0,
        integer: Int? = null, integer1: Int? = null, vararg values: Float
    ): ObjectAnimator {
        val android: ObjectAnimator? = ObjectAnimator.ofFloat<View>(animView, viewProperty, *values)
        android?.duration = duration
        integer?.let {
            it?.let { android?.repeatCount = it }
        }
        integer1?.let {
            it?.let { android?.repeatMode = it }
        }
        android?.interpolator = LinearInterpolator()
        android?.startDelay = startDelay
        return android!!
    }

    /**
     * Scales X and Y with the same values and swaps in the given interpolator. Both play as one
     * set, so the listener sees a single start and end.
     */
    private fun doScaleAnim(
        view: View,
        duration: Long,
        delay: Long,
        interpolator: TimeInterpolator,
        integer: Int? = null,
        integer1: Int? = null,
        listener: Animator.AnimatorListener? = null,
        vararg fs: Float
    ) {
        val list: MutableList<Animator> = ArrayList()
        val animatorX: ObjectAnimator? = doObjectAnimatorOfMultiFloat(
            view,
            View.SCALE_X,
            duration,
            delay,
            integer,
            integer1,
            * fs
        )
        animatorX?.setInterpolator(interpolator)
        val animatorY: ObjectAnimator? = doObjectAnimatorOfMultiFloat(
            view,
            View.SCALE_Y,
            duration,
            delay,
            integer,
            integer1,
            * fs
        )
        animatorY?.setInterpolator(interpolator)
        list.add(animatorX!!)
        list.add(animatorY!!)
        val animationSet = AnimatorSet()
        animationSet.playTogether(list.toList())
        listener?.let {
            animationSet.addListener(it)
        }
        animationSet.start()
    }

    fun startVibrate(){
        try {
            if (mVibrator == null) {
                mVibrator = ContextCompat.getSystemService(Utils.getContext(), Vibrator::class.java)
            }
            // On API 26+ the amplitude 100 is on the 1 to 255 scale. Older devices get a 50 ms
            // vibration at default strength.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val vibrationEffect = VibrationEffect.createOneShot(50, 100)
                mVibrator?.vibrate(vibrationEffect)
            } else {
                mVibrator?.vibrate(50)
            }
        } catch (e: Throwable) {
        }
    }


    private fun doTranslationBesselAnim(
        view: View?,
        startDelay: Long = 0,
        duration: Long,
        startPoint: PointF,
        endPoint: PointF,
        scale: Float = 2f,
        listener: Animator.AnimatorListener? = null
    ) {
        view?.let {
            val animatorSet = AnimatorSet()
            // The control point takes the end x and the start y. When both points share x, as in
            // showGoTopAnim, it lands on the start point.
            val bezierAnim = ValueAnimator.ofObject(
                QuadraticBezierEvaluator(
                    PointF(endPoint.x, startPoint.y)
                ), startPoint, endPoint
            )
            // Setting x and y moves the view in its parent's coordinates, which match the margins
            // the start point was built from.
            bezierAnim.addUpdateListener { animation ->
                val point = animation.animatedValue as? PointF
                point?.let {
                    view.x = point.x
                    view.y = point.y
                }
            }
            animatorSet.playTogether(
                bezierAnim,
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.2f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, scale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, scale)
            )
            // The set's duration overrides each child's, so the move, the fade to 0.2 and the
            // growth to scale all finish together.
            animatorSet.duration = duration
            listener?.let {
                animatorSet.addListener(it)
            }
            animatorSet.startDelay = startDelay
            animatorSet.start()
        }
    }

    private fun showGoTopAnim(layout: RelativeLayout){
        // Posted so width and height are measured before the margins are computed.
        layout.post {

            val dw = layout.width
            val dh = layout.height
            val activity = activity
            activity?.let {
                val topGif = ImageView(it)

                // Places a 67 by 19 dp view at bottom centre. For a 300 px wide layout and a label
                // 201 px wide, leftMargin is (300 - 201) / 2 = 49, using integer division.
                val lp = RelativeLayout.LayoutParams(dp2px(67f),dp2px(19f) )
                lp.topMargin = (dh - lp.height)
                lp.leftMargin = ((dw - lp.width) / 2)

                topGif.layoutParams = lp
                layout.addView(topGif)

                // The label rises from its bottom margin to y = 0 over 1000 ms while doubling in
                // size. It is removed on end, so each tap's label leaves the layout.
                doTranslationBesselAnim(
                    topGif, 0, 1000,
                    PointF(
                        lp.leftMargin.toFloat(),
                        lp.topMargin.toFloat()
                    ),
                    PointF(lp.leftMargin.toFloat(), 0f), 2f,object : Animator.AnimatorListener{
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            layout.removeView(topGif)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }

                    }
                )
            }
        }
    }

    fun getData() {
        doUILaunch {
            // Today's count becomes the stored pending count. The total is set from it only for
            // logged-out users and is otherwise left as it is.
            liveTodayNum.value = MmkvStore.getLong("key_yunshi_type")
            needUploadNum = MmkvStore.getLong("key_yunshi_type", 0L)

            if(!UserManager.getInstance().isLogin()){
                liveTotalNum.value = needUploadNum
            }
        }
    }

    override fun onCleared() {
        // Frees the lazily created player. If no tap ever happened, touching it here creates one
        // first.
        mMediaPlayerUtil.release()
        super.onCleared()
    }
}
