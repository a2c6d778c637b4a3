/*
 * Builds ObjectAnimators that drive a float property of a View with linear timing. They are
 * returned unstarted, so the caller decides when to start or combine them.
 */
package com.velviria.almanac.qifu.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.Property
import android.view.View
import android.view.animation.LinearInterpolator

object AnimatorHelper {

    /**
     * Animates from startValue to endValue. A null repeatCount or repeatMode leaves the animator's
     * own default in place. Example: duration 300 with startDelay 100 waits 100 ms, then runs for
     * 300 ms.
     */
    fun createFloatAnimator(
        animView: View,
        viewProperty: Property<View, Float>,
        duration: Long,
        startValue: Float,
        endValue: Float,
        startDelay: Long = 0L,
        repeatCount: Int? = null,
        repeatMode: Int? = null,
        callback: AnimatorCallback? = null,
        updateListener: ValueAnimator.AnimatorUpdateListener? = null
    ): ObjectAnimator {
        return ObjectAnimator.ofFloat(animView, viewProperty, startValue, endValue).apply {
            this?.duration = duration
            repeatCount?.let {
                this?.repeatCount = it
            }
            repeatMode?.let {
                this?.repeatMode = it
            }
            // Replaces the default interpolator so the property changes at a constant rate.
            this?.interpolator = LinearInterpolator()
            callback?.let {
                this?.addListener(callback)
            }
            updateListener?.let {
                this.addUpdateListener(it)
            }
            this.startDelay = startDelay
        }
    }

    /**
     * Same setup for a multi-keyframe animation, with no listeners attached. Values are spread
     * evenly over the duration: 0f, 1f, 0f rises for the first half and falls for the second.
     */
    fun createValuesAnimator(
        animView: View,
        viewProperty: Property<View, Float>,
        duration: Long,
        startDelay: Long,
        repeatCount: Int?,
        repeatMode: Int?,
        vararg values: Float
    ): ObjectAnimator {
        return ObjectAnimator.ofFloat(animView, viewProperty, *values).apply {
            this?.duration = duration
            repeatCount?.let {
                this?.repeatCount = it
            }
            repeatMode?.let {
                this?.repeatMode = it
            }
            this?.interpolator = LinearInterpolator()
            this.startDelay = startDelay
        }
    }
}
