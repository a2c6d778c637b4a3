/*
 * Arbitrates touch gestures between an inner ViewPager2 found somewhere below this layout and the
 * nearest ViewPager2 above it, by toggling the parent's permission to intercept. Each intercepted
 * event goes through handleInterceptTouchEvent. On ACTION_DOWN it records the touch point and may
 * claim the gesture for the child. On ACTION_MOVE, once weighted movement passes the touch slop,
 * the dominant axis and the inner pager's ability to scroll decide who keeps it. initialX and
 * initialY carry the down position into later move events.
 */
package oms.mmc.fastpager.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

open class NestedScrollableHost : ConstraintLayout {

    /**
     * Stays 0 until a constructor sets it; it is then compared in pixels against the weighted
     * movement in ACTION_MOVE.
     */
    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Searched afresh on every access, so it follows changes to the view tree and is null when no
     * nested ViewPager2 exists.
     */
    private val child: View? get() = getViewPagerFromChild(this)

    constructor(context: Context) : super(context) { touchSlop = ViewConfiguration.get(context).scaledTouchSlop }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { touchSlop = ViewConfiguration.get(context).scaledTouchSlop }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A positive drag (finger moving right or down) reveals content toward the start, so the
        // direction is negated: a delta of 12f asks about direction -1.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        // Climbs parents until a ViewPager2 or a non-View parent is reached; with no pager above,
        // the loop ends with null.
        while (v != null && v !is ViewPager2) v = v.parent as? View
        return v as? ViewPager2
    }

    // Depth-first search for the first nested ViewPager2
    private fun getViewPagerFromChild(viewGroup: ViewGroup): View? {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is ViewPager2) return child
            if (child is ViewGroup) getViewPagerFromChild(child)?.let { return it }
        }
        return null
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation
        // When the inner pager cannot scroll in either direction along the parent's axis, the
        // parent is left fully in control.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) return
        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x; initialY = e.y
            child?.let {
                val top = it.top; val bottom = it.bottom
                // Claims the gesture only when the down point's y lies strictly between the
                // child's top and bottom.
                if (initialY > top && initialY < bottom) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX; val dy = e.y - initialY
            val isHorizontal = orientation == 0
            // Movement along the parent's axis counts half, so the child wins ambiguous gestures
            val xMagnitude = abs(dx) * if (isHorizontal) 0.5f else 1.0f
            val yMagnitude = abs(dy) * if (isHorizontal) 1.0f else 0.5f
            // Example with a horizontal parent, slop 8, dx 20, dy 8: xMagnitude 10 and yMagnitude
            // 8, so the slop is passed.
            if (xMagnitude > touchSlop || yMagnitude > touchSlop) {
                // A dominant axis across the parent's axis lets the parent intercept. In the
                // example, yMagnitude > xMagnitude is false, so the branch below asks whether the
                // child can scroll for dx 20.
                if (isHorizontal == (yMagnitude > xMagnitude))
                    parent.requestDisallowInterceptTouchEvent(false)
                else {
                    if (canChildScroll(orientation, if (isHorizontal) dx else dy))
                        parent.requestDisallowInterceptTouchEvent(true)
                    else
                        parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        // Returns ConstraintLayout's own decision, so this host only changes the parent's disallow
        // flag.
        return super.onInterceptTouchEvent(e)
    }
}
