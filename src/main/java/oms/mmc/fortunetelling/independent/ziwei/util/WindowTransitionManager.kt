package oms.mmc.fortunetelling.independent.ziwei.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.transition.Transition
import android.view.View

/**
 * The chart pages' window transitions and bars: listeners on the window's enter and return transitions, and the
 * views (the bottom bar, the chart) faded out and in; reset shows again every view it hid, as after a dialog or
 * a page on top.
 */
class WindowTransitionManager(private val activity: Activity) {
    private val hidden = LinkedHashSet<View>()

    fun setEnterListener(listener: Transition.TransitionListener) = setEnterTransitionListener(listener)

    fun setReturnListener(listener: Transition.TransitionListener) = setReturnTransitionListener(listener)

    fun setEnterTransitionListener(listener: Transition.TransitionListener) {
        activity.window.enterTransition?.addListener(listener)
    }

    fun setReturnTransitionListener(listener: Transition.TransitionListener) {
        activity.window.returnTransition?.addListener(listener)
    }

    /** showView and hideView under the names the chart page calls them by. */
    fun startEnterAnimation(view: View?): Animator = showView(view)

    fun startExitAnimation(view: View?): Animator = hideView(view)

    /** Fades the view in; an animator that does nothing for no view. */
    fun showView(view: View?): Animator {
        if (view == null) return ValueAnimator.ofFloat(0f, 1f).apply { start() }
        hidden.remove(view)
        view.visibility = View.VISIBLE
        return ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 1f).apply { start() }
    }

    /** Fades the view out and takes it away (GONE) at the end. */
    fun hideView(view: View?): Animator {
        if (view == null) return ValueAnimator.ofFloat(1f, 0f).apply { start() }
        hidden.add(view)
        return ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (hidden.contains(view)) view.visibility = View.GONE
                }
            })
            start()
        }
    }

    /** Shows again every view hidden here. */
    fun reset() {
        for (view in ArrayList(hidden)) {
            showView(view)
        }
    }

    fun refresh() = reset()

    fun onResume() = reset()

    fun onPause() {
    }
}
