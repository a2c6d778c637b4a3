/*
 * Turns a twelve-sign dial, inflated from its binding into this frame, to a chosen index.
 * selectIndex works out the turn from currentIndex to the new index. It then either animates from
 * the dial's present rotation over 800 ms or jumps straight to the final angle. Each step turns
 * the pan, circle, dot and zhi images by one angle and the ring by its negative.
 */
package com.velviria.almanac.main.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velviria.almanac.main.databinding.MainLayoutShengxiaoPanBinding

class ShengXiaoPanView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: MainLayoutShengxiaoPanBinding =
        MainLayoutShengxiaoPanBinding.inflate(LayoutInflater.from(context), this, true)
    private var animator: ValueAnimator? = null
    private var currentIndex = 0

    fun selectIndex(index: Int, animate: Boolean = true) {
        rotateTo(index, animate)
        // This is set only after rotateTo, because calculateAngle still needs the previous index.
        currentIndex = index
    }

    private fun rotateTo(index: Int, animate: Boolean) {
        val toAngle = calculateAngle(index)
        val fromAngle = binding.ivPan.rotation
        // A new animation starts only if none is running. Otherwise, or when animate is false, any
        // running one is cancelled and the dial jumps to index * -30, so index 3 lands on -90.
        if (animate && animator?.isRunning != true) {
            // The turn is added to the present rotation: at index 1 (-30) moving to index 4 gives
            // a toAngle of -90, so the animation runs from -30 to -120.
            animator = ValueAnimator.ofFloat(fromAngle, fromAngle + toAngle)
            animator?.duration = 800L
            animator?.addUpdateListener { applyAnimationFrame(it) }
            animator?.repeatCount = 0
            animator?.start()
        } else {
            animator?.cancel()
            applyRotation(index * -30.0f)
        }
    }

    // Each of the twelve signs is 30 degrees apart; wrapping between the first and last
    // sign turns the short way instead of almost a full circle.
    private fun calculateAngle(index: Int): Float {
        val handleAngle = index * -30.0f - currentIndex * -30.0f

        // From index 11 to 0 the raw turn is 0 - (-330) = 330, which becomes -30.
        return if (handleAngle == 330.0f) {
            -30.0f
        } else if (handleAngle == -330.0f) {
            30.0f
        } else {
            handleAngle
        }
    }

    private fun applyAnimationFrame(animation: ValueAnimator) {
        applyRotation(animation.animatedValue as Float)
    }

    private fun applyRotation(angle: Float) {
        binding.ivPan.rotation = angle
        binding.ivCircle.rotation = angle
        binding.ivDot.rotation = angle
        binding.ivZhi.rotation = angle

        // The ring gets the negated angle, so it turns the opposite way by the same amount.
        binding.ivRing.rotation = -angle
    }

    fun getViewBinding(): MainLayoutShengxiaoPanBinding {
        return binding
    }
}
