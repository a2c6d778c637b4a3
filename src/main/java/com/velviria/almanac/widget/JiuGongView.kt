/*
 * Draws a three-by-three grid of numbered cells. Each of the first nine values picks its fill and
 * text colour by its own value, is clipped to its slot and labelled, and then an outer border and
 * four inner dividers are stroked over the cells. borderSize sets both the cell spacing and the
 * stroke width, so cells and lines stay aligned. Setters store their value and post a redraw.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import util.ResourceUtils

/**
 * 九宫Style
 *
 */
class JiuGongView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * 边框画笔
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 字体画笔
     */
    private val textPaint = Paint()

    /**
     * 边框大小
     */
    private var borderSize: Float = 0f

    /**
     * 圆角大小
     */
    private var roundSize: Float = 0f

    /**
     * 数据
     */
    private var data: List<Int>? = null

    /**
     * 边框矩形
     */
    private val borderRect = RectF(0f, 0f, 0f, 0f)

    /**
     * 内容矩形
     */
    private val cellRect = RectF(0f, 0f, 0f, 0f)

    /**
     * 背景颜色
     */
    private val cellBackgroundColors = intArrayOf(
        Color.TRANSPARENT,
        Color.WHITE,
        Color.BLACK,
        Color.parseColor("#65E04C"),
        Color.parseColor("#01832B"),
        Color.parseColor("#E0C04C"),
        Color.WHITE,
        Color.parseColor("#E04F4C"),
        Color.WHITE,
        Color.parseColor("#984CE0"),
    )

    /**
     * 文字颜色
     */
    private val cellTextColors = intArrayOf(
        Color.TRANSPARENT,
        Color.BLACK,
        Color.WHITE,
        Color.WHITE,
        Color.WHITE,
        Color.WHITE,
        Color.BLACK,
        Color.WHITE,
        Color.BLACK,
        Color.WHITE
    )

    init {
        borderPaint.isAntiAlias = true
        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = Color.BLACK

        // Text size starts at 15 dp; setTextSize later replaces it with a pixel value, clamped to
        // at least 1.
        textPaint.textSize = ResourceUtils.dipToPx(15f)
        textPaint.isAntiAlias = true
    }

    private fun drawGridLine(canvas: Canvas, horizontal: Boolean, line: Int) {
        val cellWidth = getCellWidth()
        val cellHeight = getCellHeight()
        if (horizontal) {
            // 画横线
            val y = borderSize + (cellHeight + borderSize) * line - borderSize / 2f
            canvas.drawLine(
                0f,
                y,
                width.toFloat(),
                y,
                borderPaint,
            )
        } else {
            val x = borderSize + (cellWidth + borderSize) * line - borderSize / 2f
            canvas.drawLine(
                x,
                0f,
                x,
                height.toFloat(),
                borderPaint,
            )
        }
    }

    /**
     * 画内容
     */
    private fun drawCell(canvas: Canvas, index: Int, value: Int) {
        // The clip set below is bracketed by save and restore, so it does not affect later cells
        // or the border pass.
        canvas.save()
        val cellWidth = getCellWidth()
        val cellHeight = getCellHeight()
        // Index runs row-major, so index 4 is column 1, row 1, the centre cell.
        val x = index % 3
        val y = index / 3
        val left = Math.max(0f, borderSize + (cellWidth + borderSize) * x)
        val top = Math.max(0f, borderSize + (cellHeight + borderSize) * y)
        cellRect.left = left
        cellRect.top = top
        cellRect.right = left + cellWidth
        cellRect.bottom = top + cellHeight

        // Only the grid's four outer corners are rounded. Their radius is reduced by the stroke
        // width so the fill stays inside the rounded border; roundSize 12 with a border of 3 gives
        // 9.
        val cellRoundSize = Math.max(0f, roundSize - borderPaint.strokeWidth)
        val topLeftRoundSize = if (x == 0 && y == 0) cellRoundSize else 0f
        val topRightRoundSize = if (x == 2 && y == 0) cellRoundSize else 0f
        val bottomLeftRoundSize = if (x == 0 && y == 2) cellRoundSize else 0f
        val bottomRightRoundSize = if (x == 2 && y == 2) cellRoundSize else 0f
        // addRoundRect takes x/y radius pairs clockwise from top-left, so each corner's radius
        // appears twice.
        val radii = floatArrayOf(
            topLeftRoundSize,
            topLeftRoundSize,
            topRightRoundSize,
            topRightRoundSize,
            bottomRightRoundSize,
            bottomRightRoundSize,
            bottomLeftRoundSize,
            bottomLeftRoundSize,
        )

        val borderPath = Path()
        borderPath.addRoundRect(cellRect, radii, Path.Direction.CW)

        // drawColor fills the whole canvas, so this clip keeps the fill inside the one cell.
        canvas.clipPath(borderPath)
        // 二级背景
        canvas.drawColor(
            try {
                // The value indexes both colour tables directly. Value 0 is transparent in both,
                // so it shows as an empty cell. A value outside 0..9 throws, is caught and falls
                // back to transparent.
                cellBackgroundColors[value]
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            } ?: Color.TRANSPARENT
        )
        textPaint.color = try {
            cellTextColors[value]
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } ?: Color.TRANSPARENT
        val text = value.toString()
        // Subtracting half the text width centres the label horizontally; the same half width is
        // added to the centre y to place the baseline.
        val textWidth = textPaint.measureText(text) / 2f
        canvas.drawText(
            text,
            cellRect.centerX() - textWidth,
            cellRect.centerY() + textWidth,
            textPaint
        )

        canvas.restore()
    }

    /**
     * Removes two outer borders and two dividers before splitting the rest into three, using the
     * measured size.
     */
    private fun getCellHeight() = (measuredHeight - borderSize * 4) / 3f

    private fun getCellWidth() = (measuredWidth - borderSize * 4) / 3f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        data?.let { list ->
            for ((index, value) in list.withIndex()) {
                // Only nine slots exist: extra entries are ignored, and a shorter list leaves the
                // remaining slots undrawn.
                if (index < 9) {
                    drawCell(canvas, index, value)
                } else {
                    break
                }
            }
        }
        if (borderSize > 0f) {
            // 绘制四边框
            val half = borderSize / 2f
            borderRect.left = half
            borderRect.top = half
            borderRect.right = measuredWidth - half
            borderRect.bottom = measuredHeight - half
            if (roundSize <= 0f) {
                canvas.drawRect(borderRect, borderPaint)
            } else {
                canvas.drawRoundRect(
                    borderRect,
                    roundSize,
                    roundSize,
                    borderPaint,
                )
            }
            // 绘制内部横线和竖线
            drawGridLine(canvas, true, 1)
            drawGridLine(canvas, true, 2)
            drawGridLine(canvas, false, 1)
            drawGridLine(canvas, false, 2)
        }
    }

    fun setData(data: List<Int>?) {
        this.data = data
        postInvalidate()
    }

    /**
     * Sets both the layout spacing and the stroke width; the divider positions rely on the two
     * being equal.
     */
    fun setBorderSize(borderSize: Float) {
        this.borderSize = borderSize
        borderPaint.strokeWidth = borderSize
        postInvalidate()
    }

    fun setBorderColor(@ColorInt color: Int) {
        borderPaint.color = color
        postInvalidate()
    }

    fun setTextSize(textSize: Int) {
        textPaint.textSize = Math.max(1f, textSize.toFloat())
        postInvalidate()
    }

    fun setRoundSize(roundSize: Float) {
        this.roundSize = roundSize
        postInvalidate()
    }
}
