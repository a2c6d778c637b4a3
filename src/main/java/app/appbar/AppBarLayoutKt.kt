/*
 * Stops an app bar's fling through its attached NewsFlingBehavior; does nothing if no behavior is
 * set.
 */
@file:JvmName("AppBarLayoutKt")

package app.appbar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.velviria.almanac.config.behavior.NewsFlingBehavior

fun AppBarLayout.stopAppBarFling() {
    // Throws ClassCastException unless the bar's parent is a CoordinatorLayout.
    val lp = layoutParams as CoordinatorLayout.LayoutParams
    val behavior = lp.behavior as NewsFlingBehavior?
    behavior?.stopAppbarLayoutFling(this)
}
