/*
 * Decides for each gesture whether movement belongs to this list or to its ancestors. A down event
 * records the start point and clears isScroll. Each later move compares the current point with
 * that start: sideways drift asks the parent and grandparent not to intercept, while a long
 * vertical drift lets them intercept again and marks the gesture as a scroll. The isScroll flag
 * then decides whether events still reach RecyclerView's own handling.
 */
package com.velviria.almanac.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 作用：处理和 ViewPager 的冲突的 RecyclerView。
 */
class NestedRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    private var x1: Float = 0.toFloat()
    private var y1: Float = 0.toFloat()
    private var isScroll: Boolean = false

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                x1 = event.x
                y1 = event.y
                isScroll = false
                return super.onTouchEvent(event)
            }
            // With one child or none, moves go straight to RecyclerView and the ancestors keep
            // their normal interception.
            MotionEvent.ACTION_MOVE -> if (this.childCount > 1) {
                val x2 = event.x
                val y2 = event.y
                // The horizontal tests run first, so a move of 5 px sideways and 200 px down still
                // counts as horizontal. The 1 px and 100 px thresholds let the list claim sideways
                // drags almost at once but hand back vertical ones only after a long pull.
                if (x1 - x2 > 1.0f) {
                    //向左滑动
                    parent.requestDisallowInterceptTouchEvent(true)
                    parent.parent.requestDisallowInterceptTouchEvent(true)
                    isScroll = false
                } else if (x2 - x1 > 1.0f) {
                    //向右滑动
                    parent.requestDisallowInterceptTouchEvent(true)
                    parent.parent.requestDisallowInterceptTouchEvent(true)
                    isScroll = false
                } else if (y1 - y2 > 100.0f) {
                    //向上滑动
                    parent.requestDisallowInterceptTouchEvent(false)
                    parent.parent.requestDisallowInterceptTouchEvent(false)
                    isScroll = true
                } else if (y2 - y1 > 100.0f) {
                    //向下滑动
                    parent.requestDisallowInterceptTouchEvent(false)
                    parent.parent.requestDisallowInterceptTouchEvent(false)
                    isScroll = true
                }
                // Once a gesture is marked as a scroll, moves are consumed here without reaching
                // RecyclerView, until a later sideways move clears the flag.
                return if (!isScroll) super.onTouchEvent(event) else true
            } else {
                return super.onTouchEvent(event)
            }
            // Up and cancel then fall through to the final return, so they reach RecyclerView only
            // when the gesture was not marked as a scroll.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> if (isScroll) {
                parent.requestDisallowInterceptTouchEvent(false)

            } else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            else -> return super.onTouchEvent(event)
        }
        return if (!isScroll) super.onTouchEvent(event) else true
    }
}
