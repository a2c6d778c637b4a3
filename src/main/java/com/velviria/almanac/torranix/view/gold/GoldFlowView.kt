/*
 * Drops small spinning coin and star images down the view for as long as it is refreshing.
 * startRefresh runs a Timer that, 500 ms after starting and then every 800 ms, posts a message to
 * a main-looper handler. The handler picks one of three drawables at random and calls addFlowItem.
 * addFlowItem adds an ImageView and animates it falling and rotating, then removes it when the
 * fall ends. stopRefresh clears the items, stops the timer and drops any message still queued, so
 * no new item appears after it returns.
 */
package com.velviria.almanac.torranix.view.gold

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.velviria.almanac.torranix.R
import common.DimenUtils
import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random

class GoldFlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The Timer thread may not touch views, so this handler on the main looper does the view work;
     * each message adds one item, and its what code is ignored.
     */
    private val messageHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // nextInt(3) + 1 gives 1..3, so each drawable is equally likely; only the star is
            // drawn at full scale.
            val random = Random.nextInt(3) + 1
            val resId: Int
            val scale: Float
            when (random) {
                1 -> {
                    resId = R.drawable.slg_mini_yuanbao
                    scale = 0.7f
                }
                2 -> {
                    resId = R.drawable.slg_mini_tongqian
                    scale = 0.7f
                }
                else -> {
                    resId = R.drawable.slg_mini_star
                    scale = 1.0f
                }
            }
            addFlowItem(resId, scale)
        }
    }

    private var refreshTimer: Timer? = null

    private fun addFlowItem(resId: Int, scale: Float) {
        val img = ImageView(context)
        img.setImageResource(resId)
        img.scaleX = scale
        img.scaleY = scale
        // leftMargin uses childCount before this addView, so items cycle across four columns in
        // raw pixels: with 5 children, 5 % 4 = 1 and the item sits at 50 px; topMargin -80 starts
        // it above the top edge.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // 按子View数量取 0,1,2,3;每个item差50
        params.leftMargin = (childCount % 4) * 50
        params.topMargin = -80
        addView(img, params)

        // Rotation repeats without end, so only the animSet.cancel() in the fall's end listener
        // stops it; a full linear turn takes 3000 ms.
        val rotation = ObjectAnimator.ofFloat(img, "rotation", 0f, 360f)
        rotation.duration = 3000
        rotation.repeatCount = -1
        rotation.repeatMode = ValueAnimator.RESTART
        rotation.interpolator = LinearInterpolator()

        // 计算Y轴运动距离
        val translateY = ValueAnimator.ofFloat(-50f, DimenUtils.dp2px(285f))
        // The fall runs once over 5000 ms, after a random delay of 0, 800 or 1600 ms; setting
        // img.y places the view absolutely, replacing the top-margin position.
        translateY.repeatCount = 0
        translateY.startDelay = Random.nextInt(3) * 800L
        translateY.duration = 5000
        translateY.addUpdateListener {
            val value = it.animatedValue as Float
            img.y = value
        }
        val animSet = AnimatorSet()
        translateY.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // Removing the view alone would leave the endless rotation running, so the whole set
            // is cancelled here as well.
            override fun onAnimationEnd(animation: Animator) {
                removeView(img)
                animSet.cancel()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        // with() starts the rotation together with the fall.
        animSet.play(translateY).with(rotation)
        animSet.start()
    }

    // 开始刷新
    fun startRefresh() {
        // Cancelling any earlier timer keeps repeated startRefresh calls from stacking timers that
        // each add items.
        refreshTimer?.cancel()
        refreshTimer = Timer()
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                messageHandler.sendEmptyMessage(100)
            }
        }, 500, 800)
    }

    // 停止刷新
    fun stopRefresh() {
        // The pending-message purge must come after the timer cancel, or a tick in between could
        // queue one more item.
        removeAllViews()
        refreshTimer?.cancel()
        messageHandler.removeCallbacksAndMessages(null)
    }
}
