/*
 * Draws a single row of round page dots with one highlighted, sized from the view's own measured
 * bounds. onMeasure fixes the dot radius and how many dots fit. onDraw centres at most that many
 * dots horizontally. setTotalCount and setSelectPosition update the state and redraw. Measurement
 * should happen before a selection is set, because clamping reads maxVisibleCount.
 */
package com.velviria.almanac.qifu.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.velviria.almanac.base.ext.dp2px
import kotlin.math.max

class IndicatorView : View {
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var selectedPosition = 0
    private var totalCount = 0
    private var dotRadius = 0f
    private var maxVisibleCount = 0

    private var defaultSize = 100f.dp2px()
    private var minSize = 5f.dp2px()
    private var dotSpacing = 5f.dp2px()
    private var normalColor = Color.parseColor("#801D561C")
    private var selectedColor = Color.parseColor("#ffffff")
    private var paint = Paint()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    /**
     * This only stores the colors and does not call invalidate, so they appear on the next draw.
     */
    fun setColors(@ColorInt normal: Int, @ColorInt selected: Int) {
        normalColor = normal
        selectedColor = selected
    }

    override fun onDraw(canvas: Canvas) {
        if (totalCount <= 0) return
        //超出最大展示个数，等于最大展示个数
        var visibleCount = totalCount
        if (totalCount > maxVisibleCount) {
            visibleCount = maxVisibleCount
        }
        // Dots are centred as a row: with width 100, radius 5, spacing 5 and 3 dots, the row is 40
        // wide, so the centres land at 35, 50 and 65. Every centre sits at y = dotRadius, against
        // the top edge.
        for (i in 0 until visibleCount) {
            paint.color = if (i == selectedPosition) {
                selectedColor
            } else {
                normalColor
            }
            //绘制圆点
            canvas?.drawCircle(
                (measuredWidth - (2 * dotRadius * visibleCount + dotSpacing * (visibleCount - 1))) / 2 + dotRadius + 2 * dotRadius * i + dotSpacing * i,
                dotRadius,
                dotRadius,
                paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        when (MeasureSpec.getMode(widthMeasureSpec)) {
            // UNSPECIFIED falls back to 5dp and AT_MOST to 100dp on each axis, ignoring the
            // offered size.
            MeasureSpec.UNSPECIFIED -> measuredWidth = minSize
            MeasureSpec.EXACTLY -> measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.AT_MOST -> measuredWidth = defaultSize
        }
        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> measuredHeight = minSize
            MeasureSpec.EXACTLY -> measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.AT_MOST -> measuredHeight = defaultSize
        }
        //圆点实际半径
        dotRadius = measuredWidth.coerceAtMost(measuredHeight) / 2f
        //最大圆点显示个数(跟随长宽最大值)
        maxVisibleCount =
            ((max(measuredWidth, measuredHeight) - 2 * dotRadius) / (2 * dotRadius + dotSpacing)).toInt() + 1
        // The radius above is half the shorter side, and the count is how many dots fit along the
        // longer side: width 100 and height 10 give radius 5 and (100 - 10) / 15 + 1 = 7 dots.
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    fun setSelectPosition(position: Int) {
        // A position at or past totalCount selects the last drawn dot: index maxVisibleCount - 1
        // when the list overflows, otherwise totalCount - 1. Smaller positions are kept unchanged.
        selectedPosition = if (position >= totalCount) {
            if (totalCount > maxVisibleCount) {
                maxVisibleCount - 1
            } else {
                totalCount - 1
            }
        } else {
            position
        }
        invalidate()
    }

    fun setTotalCount(count: Int) {
        // A count of 0 or less makes onDraw draw nothing, and the current selection is not
        // re-clamped here.
        totalCount = count
        invalidate()
    }
}
