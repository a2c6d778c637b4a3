package com.velviria.almanac.weather.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

/**
 * The day's sun: an arc from sunrise (left) to sunset (right), with the sun where it stands now. The times are
 * "yyyy-MM-dd HH:mm"; before sunrise the sun sits at the left end, after sunset at the right.
 */
class SunsetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var progress = 0f
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.WHITE
    }
    private val sunPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFC533") }

    fun setSunTimes(sunrise: String?, sunset: String?) {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        progress = try {
            val rise = format.parse(sunrise ?: "")!!.time
            val set = format.parse(sunset ?: "")!!.time
            ((System.currentTimeMillis() - rise).toFloat() / (set - rise)).coerceIn(0f, 1f)
        } catch (e: Exception) {
            0f
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val sun = 12f
        val oval = RectF(sun, sun, width - sun, (height - sun) * 2 - sun)
        canvas.drawArc(oval, 180f, 180f, false, arcPaint)
        val angle = Math.toRadians((180 + 180 * progress).toDouble())
        val x = oval.centerX() + oval.width() / 2 * cos(angle).toFloat()
        val y = oval.centerY() + oval.height() / 2 * sin(angle).toFloat()
        canvas.drawCircle(x, y, sun, sunPaint)
    }
}
