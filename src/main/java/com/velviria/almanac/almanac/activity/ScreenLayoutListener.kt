/*
 * After the pager's first layout, stores its measured size as PreviewUI's screenRect, starts the
 * zoom-in, then unregisters so later layouts don't repeat it.
 */
package com.velviria.almanac.almanac.activity

import android.graphics.RectF
import android.view.View
import android.view.ViewTreeObserver

internal class ScreenLayoutListener(
    private val view: View,
    private val ui: PreviewUI,
    private val bean: PreviewUI.PreviewList
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        ui.screenRect = RectF(0f, 0f, ui.mainBinding.viewPager.measuredWidth.toFloat(), ui.mainBinding.viewPager.measuredHeight.toFloat())
        ui.startZoomInAnim(bean)
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
