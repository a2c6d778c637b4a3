/*
 * Shifts the whole text body horizontally so that the text plus its left and right compound
 * drawables sit centred in the view. onDraw measures the body width and translates the canvas by
 * half the leftover space. It then lets the normal TextView drawing run inside that translated
 * canvas.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 文字居中
 */
open class DrawableCenterTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    override fun onDraw(canvas: Canvas) {
        canvas.apply {
            this.save()
            val drawables = compoundDrawables // 获取是否有给字体设置了drawableLeft属性
            // Measures the whole text as one run with the view's own paint. Drawable widths and
            // their padding are added next.
            var bodyWidth: Float = paint.measureText(text.toString()) //测量出字长度

            // 加上左右drawable的宽度和drawablePadding
            val drawableLeft = drawables[0]
            if (drawableLeft != null) {
                bodyWidth += (drawableLeft.intrinsicWidth + compoundDrawablePadding).toFloat()
            }
            val drawableRight = drawables[2]
            if (drawableRight != null) {
                bodyWidth += (drawableRight.intrinsicWidth + compoundDrawablePadding).toFloat()
            }

            // For example, width 200 with text 80 wide and a 24px left drawable with 8px padding
            // gives a body of 112, so everything moves right by 44.
            this.translate(((this@DrawableCenterTextView.width - bodyWidth) / 2), 0f)
            super.onDraw(canvas)
            // Restoring the canvas undoes the translation so it does not affect later drawing.
            this.restore()
        }
    }

}
