/*
 * Draws a pill-shaped switch. The track colour blends from inactiveColor to activeColor, and a
 * white thumb slides left to right as progress goes from 0 to 1. setChecked either animates
 * progress from its current value over one second or jumps straight to the end, and each change
 * triggers a redraw.
 */
package com.velviria.almanac.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 开关滑动动画View
 *
 */
class SwitchAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val activeColor = Color.parseColor("#4CD964")
    private val inactiveColor = Color.parseColor("#CCCCCC")
    private val thumbColor = Color.WHITE

    private var checked = false
    private var progress = 0f // 0=左(关), 1=右(开)
    private var animator: ValueAnimator? = null

    /**
     * Mixes each channel linearly: factor 0 gives colorA and 1 gives colorB. At 0.5 each channel
     * is the truncated average; red values 204 and 76 give 140.
     */
    private fun blendColor(colorA: Int, colorB: Int, factor: Float): Int {
        val inverse = 1f - factor
        val a = (Color.alpha(colorA) * inverse + Color.alpha(colorB) * factor).toInt()
        val r = (Color.red(colorA) * inverse + Color.red(colorB) * factor).toInt()
        val g = (Color.green(colorA) * inverse + Color.green(colorB) * factor).toInt()
        val b = (Color.blue(colorA) * inverse + Color.blue(colorB) * factor).toInt()
        return Color.argb(a, r, g, b)
    }

    fun setChecked(isChecked: Boolean, animate: Boolean = true) {
        // Repeating the current state does nothing, so a running animation is not restarted.
        if (this.checked == isChecked) return
        this.checked = isChecked

        if (animate) {
            // Starting from the current progress lets a mid-animation reversal turn around
            // smoothly instead of jumping to an end.
            animator?.cancel()
            animator = ValueAnimator.ofFloat(progress, if (isChecked) 1f else 0f).apply {
                duration = 1000L
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            // Cancelling first stops a running animation from overwriting the jump on its next
            // frame.
            animator?.cancel()
            progress = if (isChecked) 1f else 0f
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val h = height.toFloat()
        // Half the height makes the track ends semicircular and fixes the thumb centre's height.
        val radius = h / 2f

        // 背景
        paint.color = blendColor(inactiveColor, activeColor, progress)
        canvas.drawRoundRect(0f, 0f, w, h, radius, radius, paint)

        // 小球
        val thumbX = radius + (w - radius * 2) * progress
        paint.color = thumbColor
        canvas.drawCircle(thumbX, radius, radius * 0.85f, paint)
    }

}
