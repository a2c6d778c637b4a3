/*
 * Draws a circle filled with a color parsed from a string; when highlighted, it draws an orange
 * ring with a smaller filled circle inside it. setColor and setHighlighted both store state and
 * call invalidate so that onDraw repaints.
 */
package oms.mmc.almanac.gm.remind.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.base.ext.dp2px

class CircleView(mContext: Context, attrs: AttributeSet?) : View(mContext, attrs) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokeWidth = dp2px(2f)

    private var highlighted = false

    init {
        fillPaint.style = Paint.Style.FILL
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth.toFloat()
        strokePaint.color = Color.parseColor("#FFA218")
    }

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
        invalidate()
    }


    /**
     * The radius is half the shorter side, and both circles share a center shifted left and up by
     * strokeWidth. Example, a 100x80 view with strokeWidth 6: radius 40 and center (44, 34).
     * Highlighted, the ring is drawn at radius 28 and the fill at 22; otherwise the fill is drawn
     * at 34.
     */
    override fun onDraw(canvas: Canvas) {
        val radius = kotlin.math.min(width, height).toFloat() / 2

        if (highlighted) {
            canvas.drawCircle(
                width.toFloat() / 2 - strokeWidth,
                height.toFloat() / 2 - strokeWidth,
                radius - strokeWidth * 2,
                strokePaint
            )
            canvas.drawCircle(
                width.toFloat() / 2 - strokeWidth,
                height.toFloat() / 2 - strokeWidth,
                radius - strokeWidth * 3,
                fillPaint
            )
        } else {
            canvas.drawCircle(
                width.toFloat() / 2 - strokeWidth,
                height.toFloat() / 2 - strokeWidth,
                radius - strokeWidth,
                fillPaint
            )
        }
    }

    /**
     * Any exception from parsing, including from a null or malformed string, is swallowed, which
     * keeps the previous fill color and skips the redraw.
     */
    fun setColor(color: String?) {
        try {
            fillPaint.color = Color.parseColor(color)
            invalidate()
        } catch (ignore: Exception) {
        }
    }
}
