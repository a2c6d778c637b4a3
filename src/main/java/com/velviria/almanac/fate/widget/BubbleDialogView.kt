/*
 * Draws a rounded speech bubble with a small arrow on its top edge and wrapped text inside.
 * onMeasure builds a StaticLayout from text at the available width minus padding. It sizes the
 * height to arrow plus text plus padding. onDraw builds the bubble outline from the measured size
 * and draws that layout below the arrow. A change to text requests a new layout so the
 * StaticLayout is rebuilt; an arrowOffset change only redraws.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import common.DimenUtils.dp2px

/**
 * 气泡 TipView
 */
class BubbleDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    //气泡背景颜色
    var bubbleColor = Color.parseColor("#FFF4CF")

    //气泡圆角大小
    var cornerRadius = dp2px(10f)

    //小三角宽
    var arrowWidth = dp2px(9f)

    //小三角高
    var arrowHeight = dp2px(4f)

    //小三角横向偏移百分比，0~1f
    var arrowOffset = 0.1f
        set(value) {
            // Clamped to 0..1, e.g. 1.5 is stored as 1.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    //文本内容
    var text = ""
        set(value) {
            field = value
            // requestLayout is needed because the StaticLayout is only rebuilt in onMeasure.
            requestLayout()
            invalidate()
        }

    //文本颜色
    var textColor = Color.parseColor("#313131")

    //文本大小
    var textSize = dp2px(12f)

    //文本内边距
    private val textPadding = dp2px(12f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint =
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            // Colour and size are copied into the paint once, at construction.
            color = textColor
            textAlign = Paint.Align.LEFT
            textSize = this@BubbleDialogView.textSize
        }

    private var layout: StaticLayout? = null
    private var textHeight = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val h = height.toFloat()
        // E.g. width 300 and offset 0.1 put the arrow's left base at x = 30.
        val arrowLeft = w * arrowOffset

        //构造气泡
        val path = Path()
        // The arrow spans y 0 to arrowHeight; the bubble body occupies arrowHeight down to the
        // view's height.
        path.moveTo(arrowLeft, arrowHeight)
        //画小三角
        path.lineTo(arrowLeft + (arrowWidth / 2), 0f)
        path.lineTo(arrowLeft + arrowWidth, arrowHeight)
        //移动到右上角
        path.lineTo(w - cornerRadius, arrowHeight)
        //画气泡右上角
        path.quadTo(w, arrowHeight, w, arrowHeight + cornerRadius)
        //移动到右下角
        path.lineTo(w, h - cornerRadius)
        //画气泡右下角
        path.quadTo(w, h, w - cornerRadius, h)
        //移动到左下角
        path.lineTo(cornerRadius, h)
        //画气泡左下角
        path.quadTo(0f, h, 0f, h - cornerRadius)
        //移动到左上角
        path.lineTo(0f, arrowHeight + cornerRadius)
        //画气泡左上角
        path.quadTo(0f, arrowHeight, cornerRadius, arrowHeight)
        //移动到三角形左边点
        path.lineTo(arrowLeft, arrowHeight)
        path.close()

        paint.color = bubbleColor
        setLayerType(LAYER_TYPE_SOFTWARE, paint)
        canvas.drawPath(path, paint)
        paint.clearShadowLayer()

        //画文字
        canvas.save()
        // Offsets the text by the padding on the left and by arrow height plus padding from the
        // top, so it sits inside the body.
        canvas.translate(textPadding, arrowHeight + textPadding)
        layout?.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An unspecified width falls back to 600 px, which also sets the text wrap width.
        val w = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            600
        } else {
            MeasureSpec.getSize(widthMeasureSpec)
        }

        //计算内容布局
        layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, (w - (textPadding * 2)).toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        // 40 is used only when layout is null.
        textHeight = layout?.height ?: 40
        // E.g. arrowHeight 8, textHeight 40 and textPadding 24 give 8 + 40 + 48 = 96 px.
        val h = (arrowHeight + textHeight + (textPadding * 2)).toInt()
        // resolveSize lets an exact or at-most height spec override the computed height.
        setMeasuredDimension(w, resolveSize(h, heightMeasureSpec))
    }

}
