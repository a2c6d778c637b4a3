/*
 * Draws a horizontal track with four evenly spaced milestone circles labeled from numList, and
 * fills the track and circles up to a pixel position derived from currentNum. The setters store
 * values and invalidate; onDraw turns currentNum into progressX, then paints in layers: unreached
 * track, circles and labels, then reached circle fills, the reached bar and reached labels on top.
 * Every helper recomputes the same circle geometry from width and the radius, on a canvas
 * translated so y=0 is the bar's top edge at the view's vertical middle. Until onSizeChanged sets
 * width, all geometry collapses toward zero.
 */
package com.velviria.almanac.torranix.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.velviria.almanac.torranix.R

/**
 * 带4个节点圆的进度条
 */
class GameProgressBar @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(mContext, attrs, defStyle) {

    /**
     * Content width, meaning view width minus left and right padding, set in onSizeChanged; it is
     * 0 before the first layout.
     */
    private var width: Int = 0
    /**
     * Filled length in translated pixels, recomputed in onDraw only when numList holds at least
     * four values; otherwise it keeps its previous value, which starts at 0.
     */
    private var progressX: Int = 0
    private var reachedPaint: Paint? = null
    private var reachedColor: Int = 0
    private var unreachedColor: Int = 0
    private var progressRatio: Double = 0.0
    private var currentNum: Int = 0
    /**
     * Last entry of numList, captured in setCurrentNum; replacing the list does not refresh it
     * until setCurrentNum runs again.
     */
    private var maxNum: Int = 0
    private var unreachedTextPaint: Paint? = null
    private var unreachedPaint: Paint? = null
    private var reachedTextPaint: Paint? = null
    private var reachedTextColor: Int = 0
    private var unreachedTextColor: Int = 0
    /**
     * Property initializers above the init block run before it, so these dp-based values already
     * exist when readAttributes uses them as fallbacks.
     */
    protected var mTextSize = dpToPx(14).toFloat()
    protected var mProgressBarHeight = dpToPx(3)
    /**
     * Radius of each milestone circle; it is also the right inset of the track and twice the extra
     * horizontal shift applied in onDraw.
     */
    protected var mCircleRadius = dpToPx(10)
    /**
     * Labels draw only when this holds exactly four values, while onDraw computes progress when it
     * holds four or more.
     */
    private val numList = ArrayList<Int>()

    init {
        // Attributes must be read before initPaints, because each Paint copies its color and text
        // size once at creation.
        readAttributes(attrs)
        initPaints()
    }

    // 由进度在圆内的水平偏移算出对应的圆心角（度）
    private fun computeAngle(arcDx: Float, circleRadius: Float): Double {
        // (r - arcDx) / r is the cosine of the angle between the horizontal axis and the radius
        // reaching the vertical line at arcDx from the circle's left edge. With r=10 and arcDx=5,
        // acos(0.5) gives 60 degrees; arcDx=10 gives 90 and arcDx=0 gives 0.
        return Math.acos(((circleRadius - arcDx) / circleRadius).toDouble()) / Math.PI * 180
    }

    /**
     * 画4个圆框
     */
    private fun drawCircles(canvas: Canvas, circleR: Int) {
        // Centers sit dx apart, starting half a segment minus one radius in; with width 400 and
        // radius 10, dx=100 and the centers are at 40, 140, 240 and 340.
        val dx = width / 4
        val circle1CenterX = dx / 2 - circleR
        // Circles are centered vertically on the bar's midline in translated coordinates.
        val cy = (mProgressBarHeight / 2).toFloat()
        val radius = circleR.toFloat()
        val circle4CenterX = 3 * dx + circle1CenterX

        // The unreached paint keeps Paint's default fill style, so these are solid discs that the
        // reached paint later covers.
        canvas.drawCircle(circle1CenterX.toFloat(), cy, radius, unreachedPaint!!)
        canvas.drawCircle((circle1CenterX + dx).toFloat(), cy, radius, unreachedPaint!!)
        canvas.drawCircle((circle1CenterX + 2 * dx).toFloat(), cy, radius, unreachedPaint!!)
        canvas.drawCircle(circle4CenterX.toFloat(), cy, radius, unreachedPaint!!)
    }

    /**
     * 画4个数字
     */
    private fun drawLabels(canvas: Canvas, circleR: Int) {
        // All labels are skipped unless exactly four values are set.
        if (numList.size != 4) return
        val num1 = numList[0].toString()
        val num2 = numList[1].toString()
        val num3 = numList[2].toString()
        val num4 = numList[3].toString()

        val dx = width / 4
        val circle1CenterX = dx / 2 - circleR
        val circle2CenterX = circle1CenterX + dx
        val circle3CenterX = circle1CenterX + 2 * dx
        val circle4CenterX = circle1CenterX + 3 * dx

        val num1Width = unreachedTextPaint!!.measureText(num1)
        // descent + ascent is negative because ascent lies above the baseline. Subtracting half of
        // it lowers the baseline so the glyphs center on the bar's midline.
        val baseLine = unreachedTextPaint!!.descent() + unreachedTextPaint!!.ascent()
        val num2Width = unreachedTextPaint!!.measureText(num2)
        val num3Width = unreachedTextPaint!!.measureText(num3)
        val num4Width = unreachedTextPaint!!.measureText(num4)
        val textY = mProgressBarHeight / 2 - baseLine / 2
        // Each label is centered horizontally on its circle by shifting it left by half its
        // measured width.
        canvas.drawText(num1, circle1CenterX - num1Width / 2, textY.toFloat(), unreachedTextPaint!!)
        canvas.drawText(num2, circle2CenterX - num2Width / 2, textY.toFloat(), unreachedTextPaint!!)
        canvas.drawText(num3, circle3CenterX - num3Width / 2, textY.toFloat(), unreachedTextPaint!!)
        canvas.drawText(num4, circle4CenterX - num4Width / 2, textY.toFloat(), unreachedTextPaint!!)
    }

    /**
     * 画进度
     */
    private fun drawProgress(canvas: Canvas?, circleR: Int) {
        // Each circle spans its center plus or minus circleR; the zones between these edges decide
        // how much is filled below.
        val dx = width / 4
        val circle1CenterX = dx / 2 - circleR
        val circle1Left = circle1CenterX - circleR
        val circle1Right = circle1CenterX + circleR
        val circle2CenterX = circle1CenterX + dx
        val circle2Left = circle2CenterX - circleR
        val circle2Right = circle2CenterX + circleR
        val circle3CenterX = circle1CenterX + 2 * dx
        val circle3Left = circle3CenterX - circleR
        val circle3Right = circle3CenterX + circleR
        val circle4CenterX = circle1CenterX + 3 * dx
        val circle4Left = circle4CenterX - circleR
        val circle4Right = circle4CenterX + circleR
        // top and bottom bound the circles vertically, and fLeft and fRight carry those top and
        // bottom values into each RectF.
        val top = mProgressBarHeight / 2 - circleR
        val bottom = mProgressBarHeight / 2 + circleR
        val circleCenterY = (mProgressBarHeight / 2).toFloat()
        val radius = circleR.toFloat()
        val fLeft = top.toFloat()
        val fRight = bottom.toFloat()

        val circlesInfo = ("circle1Center:" + circle1CenterX
                + "circle1Left:" + circle1Left
                + "circle1Right:" + circle1Right
                + "circle2Center:" + circle2CenterX
                + "circle2Left:" + circle2Left
                + "circle2Right:" + circle2Right
                + "circle3Center:" + circle3CenterX
                + "circle3Left:" + circle3Left
                + "circle3Right:" + circle3Right
                + "circle4Center:" + circle4CenterX
                + "circle4Left:" + circle4Left
                + "circle4Right:" + circle4Right)
        // progressX is tested against twelve consecutive zones: a circle's left half, its right
        // half and the gap to the next circle, repeated per circle, ending with everything at or
        // past circle 4's right edge. Each zone fills all earlier circles whole and the current
        // one partly. With width 400 and radius 10, progressX 35 lies in circle 1's left half
        // (30..39); arcDx=5 gives 60 degrees.
        if (progressX in circle1Left..(circle1CenterX-1)) {
            // The angle is truncated to whole degrees, so the segment edge can fall slightly short
            // of progressX.
            val angle = computeAngle((progressX - circle1Left).toFloat(), circleR.toFloat()).toInt()
            val rectF = RectF(circle1Left.toFloat(), fLeft, circle1Right.toFloat(), fRight)
            // With useCenter false and a fill paint, drawArc fills the region between the arc and
            // its chord; angles run clockwise from 3 o'clock, so 180-angle through 180+angle is
            // the left cap up to the vertical chord at progressX.
            canvas?.drawArc(rectF, (180 - angle).toFloat(), (angle * 2).toFloat(), false, reachedPaint!!)
        } else if (progressX in circle1CenterX..(circle1Right-1)) {
            val angle = computeAngle((circle1Right - progressX).toFloat(), circleR.toFloat()).toInt()
            val rectF = RectF(circle1Left.toFloat(), fLeft, circle1Right.toFloat(), fRight)
            // Here the right cap beyond progressX stays unfilled, so the arc runs from angle
            // clockwise through 180 to 360-angle. At progressX 45 (center 40, right edge 50) angle
            // is 60 and 240 degrees fill all but the rightmost cap; at the center both branches
            // give 90 and a half circle.
            canvas?.drawArc(rectF, angle.toFloat(), (360 - angle * 2).toFloat(), false, reachedPaint!!)
        } else if (progressX in circle1Right..(circle2Left-1)) {
            // In a gap the passed circle is filled whole; the straight bar segment is drawn later
            // by onDraw.
            canvas?.drawCircle(circle1CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
        } else if (progressX in circle2Left..(circle2CenterX-1)) {
            canvas?.drawCircle(circle1CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            val angle = computeAngle((progressX - circle2Left).toFloat(), circleR.toFloat()).toInt()
            val rectF = RectF(circle2Left.toFloat(), fLeft, circle2Right.toFloat(), fRight)
            canvas?.drawArc(rectF, (180 - angle).toFloat(), (angle * 2).toFloat(), false, reachedPaint!!)
        } else if (progressX in circle2CenterX..(circle2Right-1)) {
            canvas?.drawCircle(circle1CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            val angle = computeAngle((circle2Right - progressX).toFloat(), circleR.toFloat()).toInt()
            val rectF = RectF(circle2Left.toFloat(), fLeft, circle2Right.toFloat(), fRight)
            canvas?.drawArc(rectF, angle.toFloat(), (360 - angle * 2).toFloat(), false, reachedPaint!!)
        } else if (progressX in circle2Right..(circle3Left-1)) {
            canvas?.drawCircle(circle1CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            canvas?.drawCircle(circle2CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
        } else if (progressX in circle3Left..(circle3CenterX-1)) {
            canvas?.drawCircle(circle1CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            canvas?.drawCircle(circle2CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            val angle = computeAngle((progressX - circle3Left).toFloat(), circleR.toFloat()).toInt()
            val rectF = RectF(circle3Left.toFloat(), fLeft, circle3Right.toFloat(), fRight)
            canvas?.drawArc(rectF, (180 - angle).toFloat(), (angle * 2).toFloat(), false, reachedPaint!!)
        } else if (progressX in circle3CenterX..(circle3Right-1)) {
            canvas?.drawCircle(circle1CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            canvas?.drawCircle(circle2CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            val angle = computeAngle((circle3Right - progressX).toFloat(), circleR.toFloat()).toInt()
            val rectF = RectF(circle3Left.toFloat(), fLeft, circle3Right.toFloat(), fRight)
            canvas?.drawArc(rectF, angle.toFloat(), (360 - angle * 2).toFloat(), false, reachedPaint!!)
        } else if (progressX in circle3Right..(circle4Left-1)) {
            canvas?.drawCircle(circle1CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            canvas?.drawCircle(circle2CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            canvas?.drawCircle(circle3CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
        } else if (progressX in circle4Left..(circle4CenterX-1)) {
            canvas?.drawCircle(circle1CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            canvas?.drawCircle(circle2CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            canvas?.drawCircle(circle3CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            val angle = computeAngle((progressX - circle4Left).toFloat(), circleR.toFloat()).toInt()
            val rectF = RectF(circle4Left.toFloat(), fLeft, circle4Right.toFloat(), fRight)
            canvas?.drawArc(rectF, (180 - angle).toFloat(), (angle * 2).toFloat(), false, reachedPaint!!)
        } else if (progressX in circle4CenterX..(circle4Right-1)) {
            canvas?.drawCircle(circle1CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            canvas?.drawCircle(circle2CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            canvas?.drawCircle(circle3CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            val angle = computeAngle((circle4Right - progressX).toFloat(), circleR.toFloat()).toInt()
            val rectF = RectF(circle4Left.toFloat(), fLeft, circle4Right.toFloat(), fRight)
            canvas?.drawArc(rectF, angle.toFloat(), (360 - angle * 2).toFloat(), false, reachedPaint!!)
        } else if (progressX >= circle4Right) {
            canvas?.drawCircle(circle1CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            canvas?.drawCircle(circle2CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            canvas?.drawCircle(circle3CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
            canvas?.drawCircle(circle4CenterX.toFloat(), circleCenterY, radius, reachedPaint!!)
        }
    }

    /**
     * 画已达到的数字
     */
    private fun drawReachedLabels(canvas: Canvas, circleR: Int) {
        if (numList.size != 4) return
        val num1 = numList[0].toString()
        val num2 = numList[1].toString()
        val num3 = numList[2].toString()
        val num4 = numList[3].toString()

        val dx = width / 4
        val circle1CenterX = dx / 2 - circleR
        val circle2CenterX = circle1CenterX + dx
        val circle3CenterX = circle1CenterX + 2 * dx
        val circle4CenterX = circle1CenterX + 3 * dx
        val circle1Right = circle1CenterX + circleR
        val circle2Right = circle2CenterX + circleR
        val circle3Right = circle3CenterX + circleR
        val circle4Right = circle4CenterX + circleR

        val num1Width = reachedTextPaint!!.measureText(num1)
        val baseLine = reachedTextPaint!!.descent() + reachedTextPaint!!.ascent()
        val num2Width = reachedTextPaint!!.measureText(num2)
        val num3Width = reachedTextPaint!!.measureText(num3)
        val num4Width = reachedTextPaint!!.measureText(num4)
        val textY = mProgressBarHeight / 2 - baseLine / 2
        // A label is redrawn in the reached text color only once progressX reaches its circle's
        // right edge, so it overprints the unreached label at the same spot. With width 400 and
        // radius 10, progressX 50..149 recolors label 1 only, and 150..249 recolors labels 1 and
        // 2.
        if (progressX in circle1Right..(circle2Right-1)) {
            canvas.drawText(num1, circle1CenterX - num1Width / 2, textY.toFloat(), reachedTextPaint!!)
        } else if (progressX in circle2Right..(circle3Right-1)) {
            canvas.drawText(num1, circle1CenterX - num1Width / 2, textY.toFloat(), reachedTextPaint!!)
            canvas.drawText(num2, circle2CenterX - num2Width / 2, textY.toFloat(), reachedTextPaint!!)
        } else if (progressX in circle3Right..(circle4Right-1)) {
            canvas.drawText(num1, circle1CenterX - num1Width / 2, textY.toFloat(), reachedTextPaint!!)
            canvas.drawText(num2, circle2CenterX - num2Width / 2, textY.toFloat(), reachedTextPaint!!)
            canvas.drawText(num3, circle3CenterX - num3Width / 2, textY.toFloat(), reachedTextPaint!!)
        } else if (progressX >= circle4Right) {
            canvas.drawText(num1, circle1CenterX - num1Width / 2, textY.toFloat(), reachedTextPaint!!)
            canvas.drawText(num2, circle2CenterX - num2Width / 2, textY.toFloat(), reachedTextPaint!!)
            canvas.drawText(num3, circle3CenterX - num3Width / 2, textY.toFloat(), reachedTextPaint!!)
            canvas.drawText(num4, circle4CenterX - num4Width / 2, textY.toFloat(), reachedTextPaint!!)
        }
    }

    /**
     * The reached paint fills circles, arc segments and the progress bar alike.
     */
    private fun initPaints() {
        reachedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        reachedPaint!!.color = reachedColor
        reachedPaint!!.style = Paint.Style.FILL
        reachedPaint!!.strokeWidth = 0f

        unreachedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        unreachedPaint!!.color = unreachedColor

        unreachedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        unreachedTextPaint!!.textSize = mTextSize
        unreachedTextPaint!!.color = unreachedTextColor

        reachedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        reachedTextPaint!!.textSize = mTextSize
        reachedTextPaint!!.color = reachedTextColor
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Any attribute absent from the styleable keeps its fallback, which for sizes is the
        // dp-based value already held in the field.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.GameProgressBar)
        reachedTextColor = attributes.getColor(R.styleable.GameProgressBar_gameprogress_reached_text_color, -4039376)
        unreachedTextColor = attributes.getColor(R.styleable.GameProgressBar_gameprogress_unreached_text_color, -13290187)
        mTextSize = attributes.getDimension(R.styleable.GameProgressBar_gameprogress_text_size, mTextSize)
        reachedColor = attributes.getColor(R.styleable.GameProgressBar_gameprogress_reached_color, -4039376)
        unreachedColor = attributes.getColor(R.styleable.GameProgressBar_gameprogress_unreached_color, -4408132)
        // Dimensions arrive as float pixels and are truncated to Int here.
        mProgressBarHeight = attributes.getDimension(R.styleable.GameProgressBar_gameprogress_bar_height, mProgressBarHeight.toFloat()).toInt()
        mCircleRadius = attributes.getDimension(R.styleable.GameProgressBar_gameprogress_circle_radius, mCircleRadius.toFloat()).toInt()
        // The TypedArray must not be read after recycle.
        attributes.recycle()
    }

    protected fun dpToPx(dp: Int): Int {
        // Uses the scaled-pixel unit, so the result follows the user's font-size setting as well
        // as density; the fraction is truncated by toInt.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp.toFloat(), resources.displayMetrics).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Progress is piecewise: up to the first value it moves from 0 to half a segment, and
        // beyond it the range from the first to the last value maps linearly onto the remaining
        // count-1 segments, so middle values affect only labels. With width 400 and values 10, 20,
        // 30, 40: dx=100 and offset=50; currentNum 5 gives ratio 0.5 and progressX 25, while 25
        // gives (25-10)/(40-10)=0.5 and progressX 100*3*0.5+50=200.
        val tNumCount = numList.size
        if (tNumCount >= 4) {
            val dx = width / tNumCount
            val offset = dx / 2
            val n1 = numList[0]
            when {
                currentNum <= n1 -> {
                    // A first value of 0 with currentNum 0 yields 0/0, which is NaN, and toInt
                    // turns that into 0.
                    progressRatio = currentNum.toDouble() / n1
                    progressX = (offset * progressRatio).toInt()
                }
                else -> {
                    // maxNum comes from setCurrentNum, so that setter must have run after the
                    // current list was set.
                    progressRatio = (currentNum - n1).toDouble() / (maxNum - n1)
                    progressX = (dx * (tNumCount - 1) * progressRatio).toInt() + offset
                }
            }
        }


        // Shifts the origin right by the padding plus half a radius and down to the vertical
        // middle; every helper draws in these coordinates, with the bar extending
        // mProgressBarHeight downward from the middle.
        canvas.translate(paddingLeft.toFloat() + mCircleRadius / 2, (height / 2).toFloat())

        // The track ends one radius short of width, the same limit the clamp below applies to
        // progressX.
        val rect = RectF(0f, 0f, width.toFloat() - mCircleRadius, mProgressBarHeight.toFloat())
        canvas.drawRoundRect(rect, (mProgressBarHeight / 2).toFloat(), (mProgressBarHeight / 2).toFloat(), unreachedPaint!!)
        // Call order sets the layering: unreached shapes first, reached fills over them, and
        // reached labels last so they sit above the filled bar and circles.
        drawCircles(canvas, mCircleRadius)
        drawLabels(canvas, mCircleRadius)
        drawProgress(canvas, mCircleRadius)
        // The clamp runs after drawProgress, which therefore sees the unclamped value; the clamped
        // value stays in the field until the next recomputation.
        if (progressX > width - mCircleRadius) {
            progressX = width - mCircleRadius
        }
        // A zero or negative position draws no filled bar.
        if (progressX > 0) {
            val tRect = RectF(0f, 0f, progressX.toFloat(), mProgressBarHeight.toFloat())
            canvas.drawRoundRect(tRect, (mProgressBarHeight / 2).toFloat(), (mProgressBarHeight / 2).toFloat(), reachedPaint!!)
        }
        drawReachedLabels(canvas, mCircleRadius)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the padded content width is stored; onDraw reads the height directly.
        this.width = w - paddingRight - paddingLeft
        invalidate()
    }

    /**
     * Reads the last element, so setNumList must have supplied a non-empty list first; on an empty
     * list the lookup throws IndexOutOfBoundsException.
     */
    fun setCurrentNum(currentNum: Int) {
        this.currentNum = currentNum
        maxNum = numList[numList.size - 1]
        invalidate()
    }

    /**
     * Copies the values into the view's own list, so later changes to the caller's list do not
     * affect it; maxNum is not refreshed here.
     */
    fun setNumList(list: List<Int>) {
        numList.clear()
        numList.addAll(list)
        invalidate()
    }
}
