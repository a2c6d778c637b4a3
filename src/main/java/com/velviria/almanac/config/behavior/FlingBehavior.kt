/*
 * Extends the AppBarLayout behavior so that app bar scrolling can be switched off, and so that the
 * bar's own fling stops on a touch down or when a new nested scroll starts. Stopping reaches the
 * superclass's private fling runnable and scroller by reflection. isFlinging is set by non-touch
 * pre-scrolls and cleared when such a scroll stops. A touch event during a fling sets
 * closeFlinging, which halts the scrolling target and keeps leftover scroll from the app bar until
 * the next intercepted event or the fling's end.
 */
package com.velviria.almanac.config.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.velviria.almanac.expansion.StringUtil
import java.lang.reflect.Field

class FlingBehavior : AppBarLayout.Behavior {
    private val TAG = StringUtil.getClassName(this)
    // 非触摸（惯性）滑动的嵌套滑动类型
    private val TYPE_FLING = 1
    /**
     * When false, onStartNestedScroll refuses nested scrolls and onNestedPreScroll returns without
     * consuming anything.
     */
    private var scrollingEnable = true
    //标志是否正在被甩动
    private var isFlinging = false
    //关闭被甩动
    private var closeFlinging = false

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Looks for mFlingRunnable two classes up, otherwise for flingRunnable three classes up; if
     * neither exists, the second NoSuchFieldException goes to stopAppbarLayoutFling, which catches
     * it.
     */
    private fun getFlingRunnableField(): Field {
        return try {
            val superClass = FlingBehavior::class.java.superclass.superclass  //父类的父类
            superClass.getDeclaredField("mFlingRunnable")
        } catch (e: NoSuchFieldException) {
            val superClass = FlingBehavior::class.java.superclass.superclass.superclass
            superClass.getDeclaredField("flingRunnable")
        }
    }

    /**
     * Uses the same two-step lookup as the fling runnable field, here for mScroller or scroller.
     */
    private fun getScrollerField(): Field {
        return try {
            val superClass = FlingBehavior::class.java.superclass.superclass
            superClass.getDeclaredField("mScroller")
        } catch (e: NoSuchFieldException) {
            val superClass = FlingBehavior::class.java.superclass.superclass.superclass
            superClass.getDeclaredField("scroller")
        }
    }

    private fun stopAppbarLayoutFling(appBarLayout: AppBarLayout) {
        try {
            val mFlingRunnableField = getFlingRunnableField()
            val mScrollerField = getScrollerField()
            mFlingRunnableField.isAccessible = true
            mScrollerField.isAccessible = true
            val flingRunnable = mFlingRunnableField[this] as Runnable?  //如果存在代表该appBarLayout正在被甩动
            val scroller = mScrollerField[this] as OverScroller?
            if (flingRunnable != null) {
                // Removing the posted runnable halts further fling frames, and nulling the field
                // means later calls find no fling to remove.
                appBarLayout.removeCallbacks(flingRunnable)
                mFlingRunnableField[this] = null
            }
            if (scroller != null && !scroller.isFinished) {
                scroller.abortAnimation()
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    fun setScrollingEnable(scrollingEnable: Boolean, appBarLayout: AppBarLayout) {
        this.scrollingEnable = scrollingEnable
        if (!this.scrollingEnable) {
            //如果原来在fling中, 停止滑动
            stopAppbarLayoutFling(appBarLayout)
        }
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        // Reset on every event, then set only while a fling is in progress, so the flag shows
        // whether this touch interrupted a fling.
        closeFlinging = false
        if (isFlinging) {
            closeFlinging = true
        }
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            //我们希望如果手点在了AppbarLayout上就停止其自身的fling(惯性滑动)
            stopAppbarLayoutFling(child)
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    /**
     * @param type   嵌套滑动类型，有ViewCompat#TYPE_TOUCH和ViewCompat#TYPE_NON_TOUCH。前者表示触摸滑动（手指拖动），后者表示非触摸滑动，包括fling（惯性滑动）
     */
    override fun onNestedPreScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (!scrollingEnable) {
            //如果不允许滑动, 禁止NestedScroll事件向下传递
            if (dy < 0) {
                // For negative dy the target's nested scrolling is turned off, and
                // onStopNestedScroll turns it back on.
                target.isNestedScrollingEnabled = false
            }
            // Returning before super leaves consumed untouched, so the app bar does not move.
            return
        }

        //非触摸滑动时标记为正在fling
        if (type == TYPE_FLING) {
            isFlinging = true
        }

        super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type)
        // A touch came in during the fling, so the scrolling child is halted as well.
        if (closeFlinging) {
            if (target is RecyclerView) {
                target.stopScroll()
            } else if (target is ScrollView) {
                target.smoothScrollBy(
                    0,
                    0
                ) // terminate the scrolling by scrolling zero distance
            }
        }
    }

    /**
     * @param dxConsumed    已经消费的x方向的距离
     * @param dyConsumed    已经消费的y方向的距离
     * @param dxUnconsumed  x方向剩下的滑动距离
     * @param dyUnconsumed  y方向剩下的滑动距离
     */
    override fun onNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // While a fling is being closed, leftover scroll is not passed on to the app bar.
        if (!closeFlinging) {
            super.onNestedScroll(
                parent,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type
            )
        }
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Any new nested scroll first cancels the app bar's own fling, even when scrolling is
        // disabled and the method returns false.
        stopAppbarLayoutFling(child)
        return (scrollingEnable
                && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type))
    }

    override fun onStopNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        type: Int
    ) {
        super.onStopNestedScroll(parent, child, target, type)
        // Re-enables the nested scrolling that onNestedPreScroll turned off.
        if (!target.isNestedScrollingEnabled) {
            target.isNestedScrollingEnabled = true
        }
        // Only the end of a non-touch scroll clears both flags, so the end of a touch scroll
        // leaves them unchanged.
        if (type == TYPE_FLING) {
            isFlinging = false
            closeFlinging = false
        }
    }
}
