package com.velviria.almanac.torranix.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * A reward icon of the task list that, once its reward can be taken, has a light running round its
 * border ([startFluid]) until it is hidden or detached.
 */
class BorderAnimImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.parseColor("#FFD54F")
    }
    private var animator: ValueAnimator? = null
    private var phase = -1f

    fun startFluid() {
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (phase < 0f) return
        val inset = paint.strokeWidth / 2
        val rect = RectF(inset, inset, width - inset, height - inset)
        // The lit stretch, a quarter of the border, starts at the animation's phase.
        canvas.drawArc(rect, phase * 360f - 90f, 90f, false, paint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        phase = -1f
        super.onDetachedFromWindow()
    }
}
