/*
 * Renders a circular progress ring into an offscreen ARGB_8888 bitmap whose size is fixed at
 * construction. The arc bounds are computed once in init. Every assignment to progress repaints
 * the whole ring onto the same canvas, so callers read bitmap after setting progress.
 */
package com.velviria.almanac.shengxiao.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min

class ProgressRingBitmap(width: Int, height: Int) {

    private val bgPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    private val progressPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
        isDither = true
        color = Color.LTGRAY
        strokeWidth = 10f

    }

    private val arcRect = RectF()

    private val markPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
        isDither = true
        strokeWidth = 10f
        color = Color.parseColor("#B0230F")
    }

    private var width = 0
    private var height = 0

    private var _bitmap: Bitmap? = null

    private var canvas: Canvas? = null

    init {
        this.width = width
        this.height = height

        // The wider stroke is subtracted so that the stroke, centred on the arc path, stays inside
        // the bitmap: 200x150 with 10f strokes gives diameter 140, left 30 and top 5.
        val diameter =
            min(width, height) - max(progressPaint.strokeWidth, markPaint.strokeWidth)

        val left = (width - diameter) / 2

        val top = (height - diameter) / 2

        arcRect.set(left, top, left + diameter, top + diameter)

        _bitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(_bitmap!!)
    }

    val bitmap get() = _bitmap

    var progress = 0
        set(value) {
            field = value
            drawRing()
        }

    /** [progress]'s setter in the call form the zodiac widget's settings page uses. */
    @JvmName("updateProgress")
    fun setProgress(value: Int) {
        // The function is renamed on the JVM because a plain setProgress(Int) would clash with the
        // property's generated setter.
        progress = value
    }

    private fun drawRing() {
        canvas?.drawArc(arcRect, 0f, 360f, false, bgPaint)
        canvas?.drawArc(arcRect, 0f, 360f, false, progressPaint)
        // The full grey track paints over the previous sweep before the coloured arc goes on. The
        // mark starts at 275 degrees and sweeps 360*progress/100 degrees, so progress 25 gives 90
        // degrees.
        canvas?.drawArc(arcRect, 275f, (360f * progress) / 100, false, markPaint)

    }
}
