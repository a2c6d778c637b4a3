/*
 * Draws a horizontal progress bar with rounded ends: a full-length background line with a
 * progress-colored line over it, both as thick as the view is tall. The drawn ratio comes from
 * fraction when it is above 0, which setProgress or the progress data-binding attribute can set.
 * Otherwise it comes from progressValue over maxValue, which setProgressAndMax sets.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.databinding.BindingAdapter

/**
 * @Description 自定义 半椭圆的 进度条 控件
 *
 */
class ProgressView : View {

    private val paint = Paint()
    //进度颜色
    private var progressColor = Color.parseColor("#E55050")
    //背景颜色
    private var backgroundColor = Color.parseColor("#cccccc")

    //最大值
    private var maxValue = 100.0f

    //当前进度值
    private var progressValue = 50.0f

    /**
     * -1 marks that no fraction has been set; any value at or below 0 makes onDraw use
     * progressValue/maxValue instead.
     */
    private var fraction = -1.0f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(attrs, defStyleAttr)
        initPaint()
    }

    fun setProgressAndMax(progress: Float, max: Float) {
        progressValue = progress
        maxValue = max
        invalidate()
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    }

    private fun initPaint() {
        paint.color = progressColor
        paint.strokeCap = Paint.Cap.ROUND//设置线的两端为圆形
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        // With round caps, a stroke as wide as the view is tall gives semicircular ends, which is
        // why both lines start and stop half a height in from the edges.
        paint.strokeWidth = height.toFloat()//设置线的宽度
        // The clamp writes back into progressValue, so it lasts beyond this draw.
        if (progressValue > maxValue) {
            //进度大于最大值的情况 进度值恒等于最大值
            progressValue = maxValue
        }
        // Width 200, height 20 and fraction 0.3 end at 64. A fraction of 0 or -1 falls back to
        // progress/max, so 50 of 100 ends at 100.
        val ratio = if (fraction > 0) fraction else progressValue / maxValue
        val fractionToWidth = height / 2f + (width - height) * ratio.coerceIn(0f, 1f)
        //画背景
        paint.color = backgroundColor
        canvas.drawLine(height / 2f, 0f + height / 2, width - height / 2f, height / 2f, paint)
        paint.color = progressColor
        //画进度
        if (ratio > 0) canvas.drawLine(height / 2f, height / 2 + 0f, fractionToWidth, height / 2f, paint)
    }

    /**
     * 设置进度[0.0-1.0]
     */
    fun setProgress(value: Float) {
        // Values above 1 are ignored and the previous fraction stays. A value of 0 or below makes
        // onDraw fall back to progress over max.
        if (value > 1.0f)
            return
        fraction = value
        invalidate()
    }

    companion object {
        @JvmStatic
        @BindingAdapter(value = ["progress"])
        fun ProgressView.bindProgress(f: Float?) {
            // Scales by range: 5 becomes 0.5, 35 becomes 0.35 and 250 becomes 0.25, while values
            // below 1 pass through as fractions. Exactly 1 and anything from 1000 up are kept
            // unchanged, and onDraw clamps a ratio above 1 to a full bar. Null leaves the view as
            // it was.
            f?.let {
                var progress = f
                when {
                    f > 1 && f < 10 -> { //1到10之间  除10
                        progress = f / 10
                    }
                    f >= 10 && f < 100 -> { //10到100之间  除100
                        progress = f / 100
                    }
                    f >= 100 && f < 1000 -> { //100到1000之间  除1000
                        progress = f / 1000
                    }
                }
                fraction = progress
                invalidate()
            }
        }
    }
}
