package com.velviria.almanac.weather.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.min

/**
 * A moon's face: a disc whose left part, [fraction] of its width, is lit when [leftLit] (a waning moon) or dark
 * otherwise (a waxing one, lit on the right); the edge between them is the half-ellipse of the terminator.
 */
class MoonFaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var fraction = 0f
    private var leftLit = false
    private val lit = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFF3C4") }
    private val dark = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#4A5566") }
    private val path = Path()

    fun setPhaseFraction(fraction: Float, leftLit: Boolean) {
        this.fraction = fraction.coerceIn(0f, 1f)
        this.leftLit = leftLit
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val r = min(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, r, if (leftLit) dark else lit)
        val a = r * abs(1 - 2 * fraction)
        path.reset()
        path.arcTo(RectF(cx - r, cy - r, cx + r, cy + r), 270f, -180f)
        path.arcTo(RectF(cx - a, cy - r, cx + a, cy + r), 90f, if (fraction < 0.5f) 180f else -180f)
        path.close()
        canvas.drawPath(path, if (leftLit) lit else dark)
    }
}
