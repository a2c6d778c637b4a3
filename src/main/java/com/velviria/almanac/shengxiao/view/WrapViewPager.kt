/*
 * A ViewPager whose height follows its first child. After the normal measure pass it re-measures
 * child 0 with the pager's own specs. It then sets the height from that child according to the
 * height spec's mode, keeping the measured width.
 */
package com.velviria.almanac.shengxiao.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.min

class WrapViewPager : ViewPager {
    constructor(mContext: Context, attrs: AttributeSet?) : super(mContext, attrs)

    private fun measureHeight(measureSpec: Int, view: View?) = with(measureSpec) {

        val mode = MeasureSpec.getMode(this)
        val size = MeasureSpec.getSize(this)

        if (mode == MeasureSpec.EXACTLY) {
            size // 精确数值或者MatchParent, 大小为specSize
        } else {
            // With no child the height falls to 0 unless the spec is EXACTLY. For example, AT_MOST
            // 250 with a 300px child gives 250.
            val childHeight = view?.measuredHeight ?: 0
            when (mode) {
                MeasureSpec.UNSPECIFIED -> childHeight // 不确定模式表示要多大就多大，没有什么限制，大小为子View的高度
                // wrap_content, 大小为specSize和自身高度较小的一个
                MeasureSpec.AT_MOST -> min(childHeight, size)
                else -> childHeight
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val currentViewPagerItem = getChildAt(0)
        currentViewPagerItem?.measure(widthMeasureSpec, heightMeasureSpec)
        val newHeightSpec = measureHeight(heightMeasureSpec, currentViewPagerItem)
        setMeasuredDimension(measuredWidth, newHeightSpec)
    }
}
