package com.velviria.almanac.almanac.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The today's-fortune card's description bubble: text under a small arrow that points at the chosen tip, placed at
 * [setArrowOffset]'s fraction of the width.
 */
class ArrowBubbleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val arrowSize = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFF6EBDD.toInt() }
    private val path = Path()

    /** The arrow's place along the width, 0 at the left edge and 1 at the right. */
    private var arrowOffset = 0.5f

    init {
        setPadding(paddingLeft, paddingTop + arrowSize.toInt(), paddingRight, paddingBottom)
    }

    fun setArrowOffset(offset: Float) {
        arrowOffset = offset
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val x = width * arrowOffset
        canvas.drawRect(0f, arrowSize, width.toFloat(), height.toFloat(), paint)
        path.reset()
        path.moveTo(x - arrowSize, arrowSize)
        path.lineTo(x, 0f)
        path.lineTo(x + arrowSize, arrowSize)
        path.close()
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }
}
