/*
 * Abstract transition item: subclasses must build a calculator for a given direction and report
 * whether they support fading. applyView, applyViewState and onPrepare are no-op hooks they may
 * override, and enabled defaults to false.
 */
package com.mivavik.fast.transition.item

import android.app.Activity
import android.view.View
import calculator.TransitionCalculator
import com.mivavik.fast.transition.FastTransitionConfig

/**
 * 过度项目 Abstract
 */
abstract class FastTransitionItem(
    open val enabled: Boolean = false
) : FastBaseItem() {

    abstract fun createCalculator(reverse: Boolean, value: Float?): TransitionCalculator<*, *>

    open fun applyView(view: View, value: Float?) {}

    open fun applyViewState(reverse: Boolean, view: View, value: Float?) {}

    open fun onPrepare(activity: Activity, transitionConfig: FastTransitionConfig) {}

    abstract fun isFadeSupported(): Boolean

}
