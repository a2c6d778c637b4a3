package com.velviria.almanac.torranix.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * A picture that unrolls like a hanging scroll (the couplets beside the god of wealth, the release
 * prayer): [progress] is the share of it shown from the top, 0 to 100; [startScroll] unrolls it over
 * [duration] ms, telling the listener each step and the end. [isShowReel] draws the rod at the
 * unrolled edge.
 */
class PictureScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    interface PictureScrollListener {
        fun onScroll(progress: Float)
        fun onScrollEnd()
    }

    var progress = 0f
        @JvmName("assignProgress") set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }
    var duration = 1500L
    var isShowReel = true

    private var listener: PictureScrollListener? = null
    private var animator: ValueAnimator? = null
    private val reelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#8B4513") }

    fun setProgress(value: Float) {
        progress = value
    }

    fun setObserver(listener: PictureScrollListener?) {
        this.listener = listener
    }

    fun startScroll() {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 100f).apply {
            duration = this@PictureScrollView.duration
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                listener?.onScroll(progress)
                if (it.animatedFraction >= 1f) listener?.onScrollEnd()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val shown = height * progress / 100f
        canvas.save()
        canvas.clipRect(0f, 0f, width.toFloat(), shown)
        super.onDraw(canvas)
        canvas.restore()
        if (isShowReel && progress < 100f) {
            canvas.drawRect(0f, shown - REEL / 2, width.toFloat(), shown + REEL / 2, reelPaint)
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val REEL = 12f
    }
}
