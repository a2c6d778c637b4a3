package com.velviria.almanac.config.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * The app bar's behaviour on pages with a news list below: its scrolling can be switched off
 * (once the bar is collapsed the list scrolls alone), and a running fling can be stopped.
 */
class NewsFlingBehavior @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
    AppBarLayout.Behavior(context, attrs) {

    private var scrollingEnabled = true

    fun setScrollingEnable(enable: Boolean, appBarLayout: AppBarLayout) {
        scrollingEnabled = enable
        if (!enable) stopAppbarLayoutFling(appBarLayout)
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int
    ): Boolean = scrollingEnabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)

    /** Stops the bar's fling: the header behaviour's scroller and the runnable that drives it. */
    fun stopAppbarLayoutFling(appBarLayout: AppBarLayout) {
        val header = AppBarLayout.Behavior::class.java.superclass?.superclass ?: return
        try {
            header.getDeclaredField("flingRunnable").apply { isAccessible = true }.let { field ->
                (field.get(this) as Runnable?)?.let { appBarLayout.removeCallbacks(it) }
                field.set(this, null)
            }
            header.getDeclaredField("scroller").apply { isAccessible = true }.let { field ->
                (field.get(this) as OverScroller?)?.abortAnimation()
            }
        } catch (e: ReflectiveOperationException) {
        }
    }
}
