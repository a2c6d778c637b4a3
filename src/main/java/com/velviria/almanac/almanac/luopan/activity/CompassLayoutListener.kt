/*
 * Sizes the compass once, on the first global layout that gives the view a nonzero width, then
 * unregisters itself.
 */
package com.velviria.almanac.almanac.luopan.activity

import android.view.View
import android.view.ViewTreeObserver

class CompassLayoutListener(
    private val view: View,
    private val activity: CompassAiActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Passes with zero width are skipped, and the listener stays registered for the next one.
        if (view.width > 0) {
            val viewWidth: Int = activity.viewBinding.vCompassView.width
            val viewHeight: Int = activity.viewBinding.vCompassView.height
            activity.viewBinding.vCompassView.setCompassLayout(viewWidth, viewHeight, 0, viewHeight)
            activity.viewBinding.vCompassView.setCompassScale(1.2750001f)
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
