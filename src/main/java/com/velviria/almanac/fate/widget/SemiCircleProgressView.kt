/*
 * Draws an upper half-ring gauge. It has a background arc, a sweep-gradient arc whose length
 * follows progress/max, and the progress number in the middle. The height is derived from the
 * width so the half ring fits. Every progress assignment, including each frame of animateProgress,
 * clamps the value and redraws.
 */
package com.velviria.almanac.fate.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.fate.R

class SemiCircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 属性
    var progress: Int = 0
        set(value) {
            // Clamped to 0..max.
            field = value.coerceIn(0, max)
            invalidate()
        }
    var startColor: Int = Color.parseColor("#FF9D96")
    var endColor: Int = Color.parseColor("#DF0F00")
    var bgColor: Int = Color.parseColor("#EDEDED")
    var max: Int = 100
        set(value) {
            // Negative values become 0. Progress is not re-clamped here, so lowering max leaves a
            // larger progress in place until it is set again.
            field = if (value < 0) 0 else value
            invalidate()
        }
    /**
     * Set to 24 px in init and read by both onMeasure and onDraw; assigning it triggers no new
     * layout or redraw.
     */
    var strokeWidth = 0f

    private val arcPaint: Paint
    private val gradientPaint: Paint
    private val textPaint: Paint
    private var sweepAngle = 180f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SemiCircleProgressView).apply {
            startColor = getColor(R.styleable.SemiCircleProgressView_pbStartColor, Color.parseColor("#FF9D96"))
            endColor = getColor(R.styleable.SemiCircleProgressView_pbEndColor, Color.parseColor("#DF0F00"))
            bgColor = getColor(R.styleable.SemiCircleProgressView_pbBgColor, Color.parseColor("#EDEDED"))
            max = getInt(R.styleable.SemiCircleProgressView_pbMax, 100)
            recycle()
        }

        // 圆环画笔
        strokeWidth = 24f
        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        // 渐变画笔
        gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        // 文字画笔
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    private fun measureSize(widthMeasureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(widthMeasureSpec)
        val specWidth = MeasureSpec.getSize(widthMeasureSpec) // 精确值为设置的值
        // With no width constraint the view takes 180 px; AT_MOST and EXACTLY both use the given
        // size.
        return if (specMode == MeasureSpec.UNSPECIFIED) {// 没有设置具体值
            180  //随意设置一个值大小
        } else {
            specWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = measureSize(widthMeasureSpec)
        // The height spec is ignored: width 400 with stroke 24 gives height 224.
        setMeasuredDimension(w, w / 2 + strokeWidth.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()
        val radius = (width - strokeWidth) / 2f
        val cx = width / 2f
        // For a 400 by 224 view, the radius is 188, cx is 200 and cy is 206, so the arc's top lies
        // at 18 with 12 px of stroke on either side.
        val cy = height / 2f + radius / 2f // 使半圆居中

        // 背景半圆环
        val arcRect = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
        arcPaint.color = bgColor
        arcPaint.strokeWidth = strokeWidth
        // Android measures angles clockwise from 3 o'clock, so a 180° start with a 180° sweep
        // draws the top half from left to right.
        canvas.drawArc(arcRect, 180f, sweepAngle, false, arcPaint)

        // 渐变进度条
        val shader = SweepGradient(cx, cy, intArrayOf(startColor, endColor), floatArrayOf(0f, 1f))
        val matrix = Matrix()
        // The 170° rotation puts the gradient seam 10° before the arc start. Across the arc the
        // color runs from about 3% to about 53% of the way from startColor to endColor, since (360
        // − 170) / 360 ≈ 0.53.
        matrix.postRotate(170f, cx, cy)
        shader.setLocalMatrix(matrix)
        gradientPaint.shader = shader

        gradientPaint.strokeWidth = strokeWidth
        // Progress 30 of max 100 sweeps 54°.
        val angle = sweepAngle * (progress / max.toFloat())
        canvas.drawArc(arcRect, 180f, angle, false, gradientPaint)

        // 中间数字
        textPaint.textSize = radius * 0.8f
        canvas.drawText(progress.toString(), cx, radius * 1.1f, textPaint)
    }

    // 动画方法
    fun animateProgress(target: Int, duration: Long = 1000) {
        // Always runs from 0 up to the target clamped to max.
        val animator = ValueAnimator.ofInt(0, target.coerceIn(0, max))
        animator.duration = duration
        animator.addUpdateListener { progress = it.animatedValue as Int }
        animator.start()
    }
}
