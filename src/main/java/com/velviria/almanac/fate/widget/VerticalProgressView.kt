/*
 * Draws a vertical progress bar that fills from the bottom up, with a rounded background track and
 * a rounded bar whose stroke is as wide as the view. Colours come from XML attributes at
 * construction, falling back to the hard-coded defaults. Progress changes through setProgress or
 * animateProgress, and both trigger invalidate so that onDraw repaints from the stored progress.
 */
package com.velviria.almanac.fate.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.velviria.almanac.fate.R

class VerticalProgressView(
    context: Context,
    attribute: AttributeSet?,
    defStyleAttr: Int
) :
    View(context, attribute, defStyleAttr) {

    constructor(context: Context, attribute: AttributeSet?) : this(context, attribute, 0)

    /**
     * 画笔
     */
    private val paint: Paint = Paint()

    /**
     * 进度条背景色
     */
    private var bgColor: Int = Color.parseColor("#EDEDED")

    /**
     * 进度条颜色
     */
    private var barColor: Int = Color.parseColor("#E55050")

    /**
     * 进度值
     */
    private var progress: Int = 0

    /**
     * 最大进度
     */
    private var maxProgress: Int = 100


    /**
     * Reads barColor and bgColor from the styleable; each one keeps its current default when the
     * attribute is absent. The TypedArray is recycled once both values are read.
     */
    private fun readAttributes(attribute: AttributeSet?, defStyleAttr: Int) {
        val arr = context.obtainStyledAttributes(
            attribute,
            R.styleable.VerticalProgressView,
            defStyleAttr,
            0
        )

        barColor = arr.getColor(R.styleable.VerticalProgressView_barColor, barColor)
        bgColor = arr.getColor(R.styleable.VerticalProgressView_bgColor, bgColor)
        arr.recycle()
    }


    /**
     * This block must stay below the property declarations, because Kotlin runs initializers in
     * source order and the defaults would otherwise overwrite the colours read here.
     */
    init {
        // read attributes
        readAttributes(attribute, defStyleAttr)
        initPaint()
    }

    /**
     * 初始化画笔
     */
    private fun initPaint() {
        paint.color = barColor
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.FILL
    }

    /**
     * 动画进度
     */
    fun animateProgress(pro: Int, duration: Long = 1000) {
        // The target is clamped to 0..100 rather than to maxProgress, so pro = 150 animates from 0
        // up to 100, and every animation restarts from 0.
        val progressAnimator = ValueAnimator.ofInt(0, pro.coerceIn(0, 100))
        progressAnimator.duration = duration
        progressAnimator.addUpdateListener { animation ->
            progress = animation.animatedValue as Int
            invalidate()
        }

        progressAnimator.start()

    }

    override fun onDraw(canvas: Canvas) {
        // 画笔宽度
        paint.strokeWidth = width.toFloat()
        paint.strokeCap = Paint.Cap.ROUND   // 设置圆角

        // 进度可能超出
        if (progress > maxProgress) {
            // Writes the clamped value back to the field, so the overflow is corrected once and
            // later draws use the capped value.
            progress = maxProgress
        }

        // 圆角意味着产生空白的线的两边
        val prog = width / 2F + progress.toFloat() / maxProgress * (height - width)
        // 进度背景
        paint.color = bgColor
        // The track always spans the full inset height, bottom to top, under the bar.
        canvas.drawLine(
            width / 2F,
            height - width.toFloat() / 2f,
            width / 2F,
            width.toFloat() / 2f,
            paint
        )

        // 进度条. At 0 nothing is drawn, as a zero-length line with round caps would still show a dot.
        paint.color = barColor
        if (progress > 0) canvas.drawLine(
            width / 2F,
            height - width.toFloat() / 2f,
            width / 2F,
            height - prog,
            paint
        )
    }


    fun setProgress(pro: Int) {
        // Only negative values are clamped here; values above maxProgress are capped later in
        // onDraw.
        progress = if (pro < 0) {
            0
        } else {
            pro
        }

        invalidate()
    }

}
