/*
 * Animates a view's background alpha between two float values. It computes the difference once and
 * pushes each applied value into the background drawable.
 */
package com.mivavik.fast.transition.item.bgfade

import android.view.View
import calculator.TransitionCalculator

class FastBackgroundFadeCalculator(
    private val backgroundRes: Int,
    startValue: Float,
    endValue: Float
) : TransitionCalculator<View, Float>(
    View::class,
    startValue,
    endValue
) {

    /**
     * End minus start, computed on first use; for a run from 255 to 0 it is -255.
     */
    private val differ by lazy { this.endValue - this.startValue }

    override fun applyValue(view: View?, fraction: Float, value: Float) {
        applyBackgroundFade(view!!, fraction, value)
    }

    fun getDiffer() = differ

    override fun calculateValue(fraction: Float): Float? {
        return TransitionCalculator.calculateFloat(startValue, endValue, differ, fraction)
    }

    /**
     * Falls back to backgroundRes when the view has no background, then truncates alpha to an int,
     * so 127.9 becomes 127. fraction is not used here.
     */
    fun applyBackgroundFade(view: View, fraction: Float, alpha: Float) {
        if (view.background == null) {
            view.setBackgroundResource(backgroundRes)
        }
        view.background = view.background?.apply {
            this.alpha = alpha.toInt()
        }
    }
}
