/*
 * Draws a text view with a circular progress ring over it. onDraw lets the text render first, then
 * strokes a full grey ring and a coloured arc whose sweep follows the stored progress.
 * updateProgress stores a new value and invalidates the view so the ring is redrawn. Both arcs
 * share one paint, and only its colour changes between them.
 */
package oms.mmc.bcview.splash

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import config.SplashConfig
import util.ResourceUtils

class SplashCloseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * 画笔对象
     */
    val mPaint: Paint = Paint()

    /**
     * pb背景颜色
     */
    var pbBgColor = Color.parseColor("#cccccc")

    /**
     * pb进度颜色
     */
    var pbProgressColor = Color.parseColor("#3A61CD")

    /**
     * pb线的宽度
     */
    var pbWidth = ResourceUtils.dipToPx(3f)

    /**
     * pb进度
     */
    private var progress = 0F

    init {
        // 设置画笔样式为空心圆环
        mPaint.style = Paint.Style.STROKE

        // 设置画笔宽度
        mPaint.strokeWidth = pbWidth

        // 设置抗锯齿
        mPaint.isAntiAlias = true
    }

    /**
     * 绘制进度条
     */
    private fun drawRing(canvas: Canvas) {
        // The rect is inset by half the stroke width so the stroke stays inside the view, and it
        // uses width for both sides, so the ring is sized by the view's width alone.
        val rectF = RectF(
            pbWidth / 2, pbWidth / 2, width - pbWidth / 2, width - pbWidth / 2
        )
        // 背景圆环
        mPaint.color = pbBgColor
        // 绘制一个不带圆心的扇形圆环。
        canvas.drawArc(rectF, 0f, 360f, false, mPaint)
        // 当前进度圆环
        val f = progress / 100 * 360
        mPaint.color = pbProgressColor
        // Progress is read as a percentage: 25 gives a 90-degree arc, drawn clockwise from the 3
        // o'clock position where angle 0 lies.
        canvas.drawArc(rectF, 0f, f, false, mPaint)
    }

    fun initByConfig(config: SplashConfig) {
        throw NullPointerException()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRing(canvas)
    }

    /**
     * 更新进度
     */
    fun updateProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }
}
