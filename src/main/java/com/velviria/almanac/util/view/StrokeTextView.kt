/*
 * Draws outlined text by pairing this view with a second, never-attached TextView built from the
 * same attributes, whose paint is set to stroke style in the stroke color. onDraw paints that
 * outline copy first and this view's filled text over it, so the stroke shows around the glyph
 * edges. Measure, layout and layout params are passed on to the copy so both texts fill the same
 * box, and onMeasure copies the text across.
 */
package com.velviria.almanac.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.velviria.almanac.base.R

class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Outline copy; it is only drawn through onDraw below, never added to a parent.
     */
    private val outlineTextView = TextView(context, attrs, defStyleAttr)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
        val strokeColor = typedArray.getColor(R.styleable.StrokeTextView_mStrokeColor, Color.WHITE)
        // Without the attribute the stroke is 2 pixels wide; getDimension returns pixels.
        val strokeWidth = typedArray.getDimension(R.styleable.StrokeTextView_mStrokeWidth, 2f)
        typedArray.recycle()
        val paint = outlineTextView.paint
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE

        outlineTextView.setTextColor(strokeColor)
        outlineTextView.gravity = gravity
    }

    override fun onDraw(canvas: Canvas) {
        outlineTextView.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        outlineTextView.layout(l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Copies text only when it differs; the postInvalidate redraws with the new outline.
        if (outlineTextView.text == null || outlineTextView.text != text) {
            outlineTextView.text = text
            postInvalidate()
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        outlineTextView.layoutParams = params
    }
}
