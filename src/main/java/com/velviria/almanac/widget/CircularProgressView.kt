/*
 * Draws a ring-shaped progress indicator: a full background circle and a progress arc drawn over
 * the same centred bounds. init builds both paints and reads the initial progress from styled
 * attributes. onMeasure computes the square bounds inside the padding and rebuilds the gradient
 * shader once the measured width is known, and onDraw draws both arcs. Every setter changes a
 * paint or the progress and then calls invalidate, so the next onDraw picks up the change.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.velviria.almanac.base.R

class CircularProgressView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    View(context, attrs, defStyle) {

    private val backgroundPaint: Paint
    private val progressPaint: Paint
    /**
     * Recomputed on every onMeasure and shared by both arcs, so the progress arc lies exactly on
     * the track.
     */
    private var progressBounds = RectF()
    /**
     * Resolved colour values kept so onMeasure can rebuild the shader; null means the progress
     * uses a flat colour.
     */
    private var gradientColors: IntArray? = null

    /**
     * Takes a colour resource id, not a colour value; ContextCompat.getColor resolves it.
     */
    fun setCircularBackgroundColor(@ColorRes color: Int) {
        backgroundPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    fun setCircularBackgroundWidth(width: Float) {
        backgroundPaint.strokeWidth = width
        invalidate()
    }

    fun setProgressChangeListener(listener: ProgressChangeListener?) {

    }

    /**
     * Percentage from 0 to 100; onDraw turns it into a sweep of progress × 3.6 degrees.
     */
    var progress = 0
        // Redraw whenever the progress changes
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The shader must be cleared, because a paint with a shader draws with it instead of its
     * colour.
     */
    fun setProgressColor(@ColorRes color: Int) {
        progressPaint.color = ContextCompat.getColor(context, color)
        progressPaint.shader = null
        invalidate()
    }

    fun setProgressWidth(width: Float) {
        progressPaint.strokeWidth = width
        invalidate()
    }

    /**
     * Each entry is a colour resource id resolved to a colour. Arrays with fewer than two entries
     * are ignored, since LinearGradient needs at least two colours. The shader uses measuredWidth,
     * which is 0 before the first measure pass, so onMeasure builds it again.
     */
    fun setProgressColor(@ColorRes inColors: IntArray?) {
        if (inColors == null || inColors.size < 2) {
            return
        }
        gradientColors = IntArray(inColors.size)
        for (i in inColors.indices) {
            gradientColors!![i] = ContextCompat.getColor(context, inColors[i])
        }
        progressPaint.shader = LinearGradient(
            0f,
            0f,
            0f,
            measuredWidth.toFloat(),
            gradientColors!!,
            null,
            Shader.TileMode.MIRROR
        )
        invalidate()
    }


    /**
     * The track is a full 360-degree arc. The progress arc starts at 275 degrees, just past the
     * top, since angles run clockwise from three o'clock. It sweeps progress × 360 / 100, so
     * progress 25 gives 90 degrees.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawArc(
            progressBounds,  //Outer bounds of arc
            0f,  //Starting angle (zero means at the right of circle)
            360f,  //Sweep angle (always go 360 degrees)
            false,  //Do not connect to center
            backgroundPaint
        )
        canvas.drawArc(progressBounds, 275f, progress * 360f / 100, false, progressPaint)
    }

    //Calculate element position
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure must run first so measuredWidth and measuredHeight hold the final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val finalWidth = measuredWidth - paddingLeft - paddingRight
        val finalHeight = measuredHeight - paddingTop - paddingBottom
        // The square's side is the smaller content dimension minus the wider stroke, because
        // strokes are centred on the path. The indexed assignment below is Kotlin's operator form
        // of RectF.set(left, top, right, bottom) and centres that square. Example: 100 × 80 with
        // no padding and strokes of 5 and 10 gives size 70 and bounds 15, 5, 85, 75.
        val size = Math.min(
            finalWidth,
            finalHeight
        ) - Math.max(
            backgroundPaint.strokeWidth,
            progressPaint.strokeWidth
        )

        //Centered bounds shared by the background circle and the progress arc
        progressBounds[paddingLeft + (finalWidth - size) / 2f, paddingTop + (finalHeight - size) / 2f, paddingLeft + (finalWidth - size) / 2f + size] =
            paddingTop + (finalHeight - size) / 2f + size

        // Rebuilds the gradient with the measured width now known. This covers colours set in init
        // from attributes and colours set before layout.
        if (gradientColors != null && gradientColors!!.size > 1) {
            progressPaint.shader = LinearGradient(
                0f,
                0f,
                0f,
                measuredWidth.toFloat(),
                gradientColors!!,
                null,
                Shader.TileMode.MIRROR
            )
        }
    }

    /**Constructor*/
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**Initialize*/
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView)
        backgroundPaint = Paint()
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeCap = Paint.Cap.ROUND
        backgroundPaint.isAntiAlias = true
        backgroundPaint.isDither = true
        backgroundPaint.strokeWidth =
            a.getDimension(R.styleable.CircularProgressView_circleBackgroundWidth, 5f)
        backgroundPaint.color = a.getColor(
            R.styleable.CircularProgressView_circleBackgroundColor,
            -0x333334
        )

        progressPaint = Paint()
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.isAntiAlias = true
        progressPaint.isDither = true
        progressPaint.strokeWidth =
            a.getDimension(R.styleable.CircularProgressView_progressWidth, 10f)
        progressPaint.color = a.getColor(
            R.styleable.CircularProgressView_progressColor,
            -0xffff01
        )

        // Gradient colors.
        val startColor = a.getColor(
            R.styleable.CircularProgressView_progressStartColor,
            -0x1
        )
        val firstColor = a.getColor(
            R.styleable.CircularProgressView_progressFirstColor,
            -0x1
        )
        // Both attributes default to -0x1, so the gradient is used only when the start and first
        // colours are both set to other values.
        if (startColor != -0x1 && firstColor != -0x1) {
            gradientColors = intArrayOf(startColor, firstColor)
        }

        // Assigned through the setter, so it also calls invalidate.
        progress = a.getInteger(R.styleable.CircularProgressView_progress, 0)
        a.recycle()
    }

    interface ProgressChangeListener
}
