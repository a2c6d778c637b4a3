/*
 * Draws a round progress ring with a centered text label. onMeasure stores the chosen size in the
 * shadowing measuredWidth and measuredHeight fields, and onDraw reads those fields to place the
 * ring and the text. The ring is a full translucent track with a progress arc drawn over it,
 * starting at 12 o'clock. Both constructors set up the same three paints.
 */
package mmc.qifumainview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.base.ext.ExtUtils

class RainProgressCircleAndNumberView : View {
    /**
     * Set in onMeasure and read by onDraw. These fields hide View's own measured size getters
     * inside this class.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var defaultWidth = ExtUtils.dpToPx(50f)
    private var defaultHeight = ExtUtils.dpToPx(50f)
    private val progressPaint = Paint()
    private val textPaint = Paint()
    /**
     * Percent value: each unit sweeps 3.6 degrees, so 100 closes the circle.
     */
    private var progress = 60
    private var text = ""
    private val trackPaint = Paint()

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        progressPaint.color = Color.parseColor("#6997FF")
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = ExtUtils.dpToPx(4.0f).toFloat()
        progressPaint.strokeCap = Paint.Cap.ROUND

        trackPaint.color = Color.parseColor("#b3ffffff")
        trackPaint.isAntiAlias = true
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = ExtUtils.dpToPx(4.0f).toFloat()
        trackPaint.strokeCap = Paint.Cap.ROUND

        textPaint.textSize = ExtUtils.dpToPx(12.0f).toFloat()
        textPaint.color = Color.parseColor("#D2A771")
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn, not even the track, when there is no label and no progress.
        if (text.isEmpty() && progress == 0) {
            return
        }
        // The arc bounds are inset by padding plus the full stroke width. For example, a 50 dp
        // view with no padding and a 4 dp stroke gets a ring box running from 4 dp to 46 dp on
        // each axis.
        val rect = RectF(
            paddingLeft + progressPaint.strokeWidth,
            paddingTop + progressPaint.strokeWidth,
            measuredWidth - paddingRight - progressPaint.strokeWidth,
            measuredHeight - paddingBottom - progressPaint.strokeWidth
        )
        canvas.drawArc(rect, -90f, 360f, false, trackPaint)
        // The sweep is positive, so it runs clockwise from the top. For example, progress 60 gives
        // 216 degrees.
        canvas.drawArc(rect, -90f, (3.6 * progress).toFloat(), false, progressPaint)
        val bound = Rect()
        textPaint.getTextBounds(text, 0, text.length, bound)
        // Centering uses the measured text bounds. x = (width - textWidth) / 2. The baseline is
        // half the free height plus the text height, which centers the bounds box vertically.
        // Integer division can drop half a pixel.
        canvas.drawText(
            text,
            ((measuredWidth - bound.width()) / 2).toFloat(),
            ((measuredHeight - bound.height()) / 2 + bound.height()).toFloat(),
            textPaint
        )
    }

    /**
     * AT_MOST and UNSPECIFIED both fall back to 50 dp, whatever limit the parent offers. Only an
     * exact spec uses the given size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        when (View.MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST -> measuredWidth = defaultWidth
            MeasureSpec.UNSPECIFIED -> measuredWidth = defaultWidth
            else -> measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        }
        when (View.MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST -> measuredHeight = defaultHeight
            MeasureSpec.UNSPECIFIED -> measuredHeight = defaultHeight
            else -> measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    constructor(
        context: Context, attributeSet: AttributeSet, defStyle: Int
    ) : super(context, attributeSet, defStyle) {
        progressPaint.color = Color.parseColor("#6997FF")
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = ExtUtils.dpToPx(4.0f).toFloat()
        progressPaint.strokeCap = Paint.Cap.ROUND

        trackPaint.color = Color.parseColor("#b3ffffff")
        trackPaint.isAntiAlias = true
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = ExtUtils.dpToPx(4.0f).toFloat()
        trackPaint.strokeCap = Paint.Cap.ROUND

        textPaint.textSize = ExtUtils.dpToPx(12.0f).toFloat()
        textPaint.color = Color.parseColor("#D2A771")
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
    }
}
