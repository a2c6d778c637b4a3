/*
 * Draws a ring of colored arcs, one per entry, each sweeping a share of 360 degrees equal to its
 * percentage divided by maxValue, laid end to end from the bottom of the circle. The ring
 * thickness comes from the circleWidth attribute and is copied into one shared stroke paint at
 * construction. setCirclePercentageData replaces the entries and requests a redraw. onSizeChanged
 * clears the cached arc rectangle so the next onDraw rebuilds it for the new size.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.fate.R

/**
 * Description 自定义圆形比例图
 *
 */

class CirclePercentageView : View {

    companion object {
        /**
         * Canvas angles run clockwise from 3 o'clock, so 90 starts the first arc at the bottom of
         * the ring.
         */
        private const val START_DEG = 90
        private const val TOTAL_ANGEL = 360
    }

    data class CirclePercentageData(val percentage: Double, val color: Int, val name: String? = "")

    private var paint = Paint()

    private var data: MutableList<CirclePercentageData> = mutableListOf()

    private var bounds: RectF? = null

    private var strokeWidth = 0f

    /**
     * The total that maps to a full circle; with 1.0, entries of 0.5 and 0.25 sweep 180 and 90
     * degrees.
     */
    var maxValue = 1.0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(attrs, defStyleAttr);

        if (isInEditMode) {
            data.add(CirclePercentageData(0.5, Color.RED))
            data.add(CirclePercentageData(0.25, Color.GREEN))
            data.add(CirclePercentageData(0.25, Color.BLUE))
        }

        // Runs after loadAttributes because it copies strokeWidth into the paint.
        configurePaint()
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.CirclePercentageView, defStyleAttr, 0)
        strokeWidth = arr.getDimension(R.styleable.CirclePercentageView_circleWidth, 50f)
        arr.recycle()
    }

    private fun configurePaint() {
        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = height.coerceAtMost(width)
        if (bounds == null) {
            // Inset by half the stroke because strokes are centred on the arc; in a 200x300 view
            // with stroke 50 this gives 25,75 to 175,225, so the ring just touches the shorter
            // sides.
            bounds = RectF(
                width / 2f - size / 2f + strokeWidth / 2f, height / 2f - size / 2f + strokeWidth / 2f,
                width / 2f + size / 2f - strokeWidth / 2f, height / 2f + size / 2f - strokeWidth / 2f
            )
        }
        var startDeg = START_DEG.toDouble()
        for ((index, value) in data.withIndex()) {
            paint.color = value.color
            val sweepDeg = value.percentage / maxValue * TOTAL_ANGEL
            canvas?.drawArc(bounds!!, startDeg.toFloat(), sweepDeg.toFloat(), false, paint)
            startDeg += sweepDeg
        }
    }

    fun setCirclePercentageData(data: List<CirclePercentageData>?) {
        if (this.data.isNotEmpty()) {
            this.data.clear()
        }
        if (data != null) {
            this.data.addAll(data)
        }
        invalidate()
    }
}
