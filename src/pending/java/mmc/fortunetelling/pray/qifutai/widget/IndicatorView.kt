/*
 * Draws a horizontal row of filled dots, one per item, with the dot at selectedIndex in
 * selectedColor and the rest in normalColor. onMeasure sizes each dot from the shorter side and
 * works out how many dots fit along the longer side. setTotalCount and setSelectPosition store
 * state and invalidate, and onDraw lays the dots out as a row centered horizontally. onDraw clamps
 * totalCount to maxVisibleCount, so the stored count changes after the first draw.
 */
package mmc.fortunetelling.pray.qifutai.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.velviria.almanac.base.ext.ExtUtils
import kotlin.math.max
import kotlin.math.min

class IndicatorView : View {
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var selectedIndex = 0
    private var totalCount = 0 // 总数
    private var radius = 0f // 半径
    private var maxVisibleCount = 0 // 最多显示指示
    /**
     * Used for AT_MOST specs. minSize is used for UNSPECIFIED ones.
     */
    private var defaultSize = ExtUtils.dpToPx(100f.toFloat())
    private var minSize = ExtUtils.dpToPx(5f.toFloat())
    private var spacing = ExtUtils.dpToPx(5f)
    @ColorInt
    private var normalColor = Color.parseColor("#801D561C")
    @ColorInt
    private var selectedColor = Color.parseColor("#ffffff")
    private var paint: Paint

    constructor(
        context: Context,
        attributeSet: AttributeSet
    ) : super(context, attributeSet) {
        paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyle: Int
    ) : super(context, attributeSet, defStyle) {
        paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    /**
     * Does not invalidate, so the new colors show on the next redraw.
     */
    fun setColors(
        @ColorInt normalColor: Int,
        @ColorInt selectedColor: Int
    ) {
        this.normalColor = normalColor
        this.selectedColor = selectedColor
    }

    override fun onDraw(canvas: Canvas) {
        if (totalCount <= 0) {
            return
        }
        // Writes the clamp back into the field. From then on, setSelectPosition compares against
        // the clamped count.
        if (totalCount > maxVisibleCount) {
            totalCount = maxVisibleCount
        }
        for (i in 0 until totalCount) {
            if (i == selectedIndex) {
                paint.color = selectedColor
            } else {
                paint.color = normalColor
            }
            // The row is centered by offsetting half the free width, then stepping 2r + spacing
            // per dot. For example, width 100, r 5, spacing 5 and 3 dots give a row 40 wide, a
            // left offset of 30, and centers at 35, 50 and 65. y equals radius, so dots touch the
            // top edge.
            canvas.drawCircle(
                (measuredWidth - (radius * totalCount * 2 + spacing * (totalCount - 1))) / 2 + radius + radius * 2 * i + spacing * i,
                radius,
                radius,
                paint
            )
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        when (View.MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST -> measuredWidth = defaultSize
            MeasureSpec.UNSPECIFIED -> measuredWidth = minSize
            else -> measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        }
        when (View.MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST -> measuredHeight = defaultSize
            MeasureSpec.UNSPECIFIED -> measuredHeight = minSize
            else -> measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        }
        // The dot diameter equals the shorter side. Dots are still laid out horizontally even if
        // the view is taller than it is wide.
        radius = min(measuredWidth, measuredHeight) / 2f
        // Counts how many dots fit along the longer side. For example, 100 by 10 with spacing 5
        // gives r 5 and (100 - 10) / 15 = 6, plus 1, so 7 dots.
        maxVisibleCount =
            ((max(measuredWidth, measuredHeight) - radius * 2) / (radius * 2 + spacing)).toInt() + 1
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * A position at or past the count selects the last drawable dot. For example, count 10 with 7
     * visible gives index 6.
     */
    fun setSelectPosition(position: Int) {
        var lastIndex = position
        if (position >= totalCount) {
            lastIndex =
                if (totalCount > maxVisibleCount) maxVisibleCount - 1 else totalCount - 1
        }
        selectedIndex = lastIndex
        invalidate()
    }

    /**
     * The count is not limited here. onDraw caps it to what fits.
     */
    fun setTotalCount(count: Int) {
        totalCount = count
        invalidate()
    }
}
