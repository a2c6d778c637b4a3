/*
 * Horizontal scroll container whose flings start at half the requested velocity.
 */
package com.velviria.almanac.torranix.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * 描述  惯性滑动速度减半的横向滚动视图
 *
 */
class HorizontalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    /**
     * Integer division truncates toward zero, so -1001 becomes -500.
     */
    override fun fling(velocityX: Int) {
        super.fling(velocityX / 2)
    }
}
