/*
 * Gates ViewPager swiping behind one flag, which starts false: while it is false neither touch
 * path reaches the base pager, so users cannot drag between pages.
 */
package com.velviria.almanac.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 可通过 setEnableSlide 方法设置是否可以滑动，默认为 false 。
 */
class MyViewPager : ViewPager {

    private var isEnable: Boolean = false

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When the flag is false the && short-circuits, super never sees the event and false is
        // returned, leaving the touch to children and parents.
        return isEnable && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return isEnable && super.onTouchEvent(ev)
    }
    /**
     * 设置是否可以滑动
     */
    fun setEnableSlide(isEnable: Boolean) {
        this.isEnable = isEnable
    }
}
