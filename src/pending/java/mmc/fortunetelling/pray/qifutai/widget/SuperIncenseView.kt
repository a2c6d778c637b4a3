/*
 * Draws incenseCount copies of an incense bitmap in a row, each stretched to incenseSize wide and
 * the full view height, with a random alpha on every draw. startFlicker runs an endless 100 ms
 * ValueAnimator whose repeat callback invalidates the view. Each repeat therefore redraws the
 * sticks with fresh alphas, which produces the flicker. stopFlicker cancels that animator, and
 * detaching from the window calls it so the loop does not outlive the view.
 */
package mmc.fortunetelling.pray.qifutai.widget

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
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import mmc.fortunetelling.pray.qifutai.util.AnimatorCallbackAdapter

class SuperIncenseView : View {
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var animator: ValueAnimator? = null
    private var defaultHeight = ExtUtils.dpToPx(50f)
    private var defaultWidth = ExtUtils.dpToPx(50f)
    private val paint = Paint()
    /**
     * Decoded once per instance, when the view is constructed.
     */
    private val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.lj_service_incense)
    private val matrix = Matrix()
    private var incenseCount = 3
    private var incenseSize = ExtUtils.dpToPx(8f)



    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(
        context: Context, attributeSet: AttributeSet, defStyle: Int
    ) : super(context, attributeSet, defStyle)

    /**
     * A null argument keeps the current value, so either setting can be changed alone.
     */
    fun setCountAndSize(count: Int?, size: Int?) {
        incenseCount = count ?: incenseCount
        incenseSize = size ?: incenseSize
        invalidate()
    }

    fun startFlicker() {
        // Prevents stacking a second animator while one is running. After a cancel, isStarted is
        // false and a fresh animator is built.
        if (animator?.isStarted != true) {
            // The animated values 0 and 1 are never read. Only the repeat events matter.
            animator = ValueAnimator.ofInt(0, 1)
            animator?.duration = 100
            animator?.repeatCount = ValueAnimator.INFINITE
            animator?.repeatMode = ValueAnimator.RESTART
            animator?.addListener(object : AnimatorCallbackAdapter {
                override fun onAnimationRepeat(animation: Animator) {
                    invalidate()
                }
            })
            animator?.start()
        }
    }

    fun stopFlicker() {
        animator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopFlicker()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Splits the width left over after one stick into count + 1 gaps, and stick i starts at
        // space * (i + 1). For example, width 50, size 8 and 3 sticks give space 10.5 and left
        // edges 10.5, 21 and 31.5.
        val space = (measuredWidth - incenseSize) / (incenseCount + 1).toFloat()
        for (i in 0 until incenseCount) {
            matrix.reset()
            // preScale after preTranslate means the bitmap is scaled first, then shifted to its
            // slot.
            matrix.preTranslate(space * (i + 1), 0f)
            matrix.preScale(incenseSize / bitmap.width.toFloat(), measuredHeight / bitmap.height.toFloat())
            // Alpha falls in 150..209, so every stick stays mostly opaque while varying each
            // frame.
            paint.alpha = (Math.random() * 60).toInt() + 150
            canvas.drawBitmap(bitmap, matrix, paint)
        }
    }

    /**
     * AT_MOST and UNSPECIFIED both use the 50 dp defaults. Only an exact spec uses the given size.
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
}
