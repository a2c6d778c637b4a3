/*
 * Plays a burst effect on a text. Two large copies are added, centered in this layout, and each
 * scales from 1.1x to 4x while fading from 0.7 alpha to 0 over three seconds, with start delays of
 * 500 and 1200 ms. Each copy removes itself when its animation ends, and the caller's listener is
 * told only when the first copy ends.
 */
package com.velviria.almanac.torranix.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.velviria.almanac.torranix.R

/**
 * 描述 抖动放大动画
 *
 */
class ShakeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnFinishListener {
        fun onFinish()
    }

    fun showShakeText(text: String, listener: OnFinishListener) {
        val wenyueTypeface = ResourcesCompat.getFont(context, R.font.wenyue)

        // Both copies are added and scheduled at once; each stays GONE until its animation starts,
        // so neither shows during its delay.
        for (index in 1..2) {
            val tv = TextView(context)
            tv.text = text
            tv.setTextColor(Color.parseColor("#F0BE2D"))
            tv.typeface = wenyueTypeface
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 120f)
            val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.CENTER
            tv.layoutParams = lp
            tv.visibility = View.GONE
            addView(tv)
            playAnimation(tv, index, listener)
        }
    }

    private fun playAnimation(view: TextView, index: Int, listener: OnFinishListener) {
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 4.0f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 4.0f)
        val animatorA = ObjectAnimator.ofFloat(view, "alpha", 0.7f, 0f)

        // Only animatorY carries the listener; the set's 3000 ms duration applies to all three
        // animators, so its end marks the copy's end.
        animatorY.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                removeView(view)
                // Copy 1 ends near 3500 ms (500 delay plus 3000), so onFinish fires while copy 2
                // keeps running until about 4200 ms.
                if (index == 1) {
                    listener.onFinish()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }

        })
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorX, animatorY, animatorA)
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.duration = 3000
        if (index == 1) {
            // 第一个动画延迟发起
            animatorSet.startDelay = 500
        } else {
            // 第二个动画延迟长一些
            animatorSet.startDelay = 1200
        }
        animatorSet.start()
    }
}
