/*
 * An animator listener whose four callbacks all default to doing nothing, so implementers override
 * only the events they need.
 */
package com.velviria.almanac.qifu.util

import android.animation.Animator

interface AnimatorEventListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }
}
