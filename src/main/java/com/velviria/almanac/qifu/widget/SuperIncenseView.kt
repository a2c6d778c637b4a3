/*
 * Paints a row of incense sticks from one bitmap and makes them flicker by redrawing with random
 * opacity. setIncenseParams sets how many sticks there are and how wide each is. onDraw stretches
 * the bitmap into each stick slot over the full height. startFlicker drives a repeating animator
 * whose every repeat calls invalidate, so each frame picks new alpha values. stopFlicker cancels
 * it, and detaching from the window calls it too.
 */
package com.velviria.almanac.qifu.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.util.AnimatorEventListener

class SuperIncenseView : View {
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var flickerAnimator: ValueAnimator? = null
    private var defaultWidth = 50f.dp2px()
    private var defaultHeight = 50f.dp2px()
    private val paint = Paint()

    private val incenseBitmap: Bitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable.lj_service_incense)
    private val incenseMatrix = Matrix()
    private var incenseCount = 3
    private var incenseWidth = 8f.dp2px()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * A null argument keeps the current value, so either setting can be changed on its own.
     */
    fun setIncenseParams(count: Int?, width: Int?) {
        incenseCount = count ?: incenseCount
        incenseWidth = width ?: incenseWidth
        invalidate()
    }

    fun startFlicker() {
        // A new animator is built only when none exists or the last one is no longer started, so
        // repeated calls while it runs add no second listener.
        if (flickerAnimator == null || !flickerAnimator!!.isStarted) {
            flickerAnimator = ValueAnimator.ofInt(0, 1)
            // Each 100 ms repeat fires onAnimationRepeat, which redraws about ten times a second
            // until the animator is cancelled.
            flickerAnimator?.duration = 100
            flickerAnimator?.repeatCount = ValueAnimator.INFINITE
            flickerAnimator?.repeatMode = ValueAnimator.RESTART
            flickerAnimator?.addListener(object : AnimatorEventListener {
                override fun onAnimationRepeat(animation: Animator) {
                    invalidate()
                }
            })
            flickerAnimator?.start()
        }
    }

    fun stopFlicker() {
        flickerAnimator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopFlicker()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The gaps split the width left after one stick into incenseCount + 1 parts: width 100,
        // stick width 8 and 3 sticks give space 23 and sticks at x 23, 46 and 69.
        val space = (measuredWidth - incenseWidth) / (incenseCount + 1).toFloat()
        for (i in 0 until incenseCount) {
            incenseMatrix.reset()
            incenseMatrix.preTranslate(space * (i + 1), 0f)
            // The scale takes effect before the translation, so the bitmap is first stretched to
            // incenseWidth by the full height and then shifted into place.
            incenseMatrix.preScale(
                incenseWidth / incenseBitmap.width.toFloat(),
                measuredHeight / incenseBitmap.height.toFloat()
            )
            // Alpha is picked anew for each stick on every draw, in the range 150 to 209.
            paint.alpha = 150 + (Math.random() * 60).toInt()
            canvas.drawBitmap(incenseBitmap, incenseMatrix, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        when (MeasureSpec.getMode(widthMeasureSpec)) {
            // Both UNSPECIFIED and AT_MOST fall back to 50dp on each axis.
            MeasureSpec.UNSPECIFIED -> measuredWidth = defaultHeight
            MeasureSpec.EXACTLY -> measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.AT_MOST -> measuredWidth = defaultHeight
        }
        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> measuredHeight = defaultWidth
            MeasureSpec.EXACTLY -> measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.AT_MOST -> measuredHeight = defaultWidth
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
