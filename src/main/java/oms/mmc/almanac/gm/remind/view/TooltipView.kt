/*
 * Draws a text bubble with a rounded rectangle sized to the text and a small triangle below its
 * horizontal centre. setText stores the string and requests layout. onMeasure sizes the view from
 * the same font metrics and padding that drawTooltip uses, so the bubble and arrow together fill
 * the measured area. onDraw hands off to drawTooltip, which draws nothing for blank text.
 */
package oms.mmc.almanac.gm.remind.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.sp2px

class TooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Shared by the arrow and the rounded rectangle; its style and colour are set in init.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        textSize = sp2px(12f).toFloat()
    }

    private val textBounds = RectF()
    private var text: String = ""

    init {
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = Color.parseColor("#CC000000")
    }

    private fun drawTooltip(canvas: Canvas, text: String?) {
        if (text.isNullOrBlank()) return

        val mPath = Path()
        val textHeight = textPaint.fontMetrics.run { descent - ascent }
        val textWidth = textPaint.measureText(text)
        // Kept in step with onMeasure: text 100 px wide with a 16 px font height gives a 140×41
        // bubble and an arrow tip at y=66, matching the measured 140×66.
        val w = textWidth + 40f
        val h = textHeight + 25f
        textBounds.apply {
            left = 0f
            top = 0f
            right = w
            bottom = h
        }
        // 气泡下方的三角形箭头
        mPath.reset()
        // The triangle's tip is 25 px below the bubble, and its 48 px base lies on the bubble's
        // bottom edge.
        mPath.moveTo(w / 2, h + 25f)
        mPath.lineTo(w / 2 - 24f, h)
        mPath.lineTo(w / 2 + 24f, h)
        mPath.close()

        canvas?.drawPath(mPath, fillPaint)
        val rad = dp2px(8f).toFloat()
        canvas?.drawRoundRect(textBounds, rad, rad, fillPaint)

        // save/restore bracket the translate, so the offset applies only to the text.
        canvas?.save()
        canvas?.translate(textBounds.left + 10f, textBounds.top + 10f + 2)

        // The layout width is textWidth+20, which leaves room for the measured text on one line,
        // centred.
        val staticLayout = StaticLayout(
            text, 0, text.length,
            textPaint,
            (textBounds.width() - 20).toInt(),
            Layout.Alignment.ALIGN_CENTER,
            1.0f,0.0f, false
        )
        staticLayout.draw(canvas)
        canvas?.restore()
    }

    override fun onDraw(canvas: Canvas) {
        drawTooltip(canvas, text)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textHeight = textPaint.fontMetrics.run { descent - ascent }.toInt()
        val textWidth = textPaint.measureText(text)
        val w = textWidth + 40f
        // The second 25 px reserves room for the arrow below the bubble.
        val h = textHeight + 25f + 25f
        setMeasuredDimension(w.toInt(), h.toInt())
    }

    fun setText(text: String) {
        this.text = text
        // The measured size depends on the text, so a new layout pass is needed.
        requestLayout()
    }

    companion object
}
