/*
 * Draws a colour swatch in one of three shapes chosen by viewType: a ring with a white centre, a
 * filled rounded square with a thin outline, or a filled dot. init reads the colours, border flag,
 * corner radius, type and padding from styled attributes. onSizeChanged stores the centre and
 * radius used by the circle shapes. onDraw reuses ringPaint for every fill and stroke, setting its
 * colour and style before each draw. setColor, setCurrentType and setRingWidth change state and
 * then invalidate.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.base.R
import app.util3.DensityUtils
import util.DimenUtils

/**
 * 颜色选择 View
 * 正常情况下显示颜色块，选择的时候显示 圆环
 */
class ColorView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f

    private var ringPaint = Paint() // 圆环画笔
    private var borderPaint = Paint() // 边框画笔

    /**
     * Not read from attributes; only setRingWidth changes it.
     */
    private var ringWidth = DimenUtils.dpToPx(8f) // 圆环宽度
    private var ringColor = Color.WHITE // 圆环颜色

    private var borderColor = Color.parseColor("#c7c7c7") // 边框颜色
    /**
     * Used as the inset for the square shape only; the circle shapes ignore it.
     */
    private var padding = DimenUtils.dpToPx(4f) // 内边距

    private var showBorder = false // 是否显示边框

    private var borderRadius = 0f // 边框圆角
    private var viewType = 0 // 0: 圆形  1: 方形  其他: 圆点

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorView)
        ringColor = typedArray.getColor(R.styleable.ColorView_ringColor, Color.WHITE)
        borderColor = typedArray.getColor(R.styleable.ColorView_borderColor, Color.parseColor("#c7c7c7"))
        showBorder = typedArray.getBoolean(R.styleable.ColorView_showBorder, false)
        borderRadius = typedArray.getDimension(R.styleable.ColorView_borderRadius, DimenUtils.dpToPx(4f))
        viewType = typedArray.getInt(R.styleable.ColorView_viewType, 0)
        padding = typedArray.getDimension(R.styleable.ColorView_viewPadding, DimenUtils.dpToPx(4f))

        typedArray.recycle()

        ringPaint.isAntiAlias = true

        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = 1f
        borderPaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (viewType == 0) { // 圆形

            // With radius 50 and ringWidth 8, the ring stroke is centred at 42 and spans 38 to 46.
            // The white fill has radius 34, leaving a gap of 4 between the fill and the ring.
            val innerRadius = radius - ringWidth // 内部圆形的半径
            // 绘制圆环
            ringPaint.color = ringColor
            ringPaint.strokeWidth = ringWidth
            ringPaint.style = Paint.Style.STROKE
            canvas.drawCircle(centerX, centerY, innerRadius, ringPaint)

            // 绘制内部圆形
            ringPaint.color = Color.WHITE
            ringPaint.style = Paint.Style.FILL
            canvas.drawCircle(centerX, centerY, innerRadius - ringWidth, ringPaint)

            // 外部和内部边框
            if (showBorder) {
                borderPaint.color = borderColor
                // These radii fall on the ring's outer and inner edges: 46 and 38 in the example
                // above.
                canvas.drawCircle(centerX, centerY, radius - ringWidth / 2, borderPaint)
                canvas.drawCircle(centerX, centerY, innerRadius - ringWidth / 2, borderPaint)
            }

        } else if (viewType == 1) { // 方形

            // 绘制圆角矩形
            ringPaint.color = ringColor
            // Square shape: a fill and then a 1-wide outline over the same rounded rectangle inset
            // by padding. The outline is drawn whether or not showBorder is set.
            ringPaint.style = Paint.Style.FILL
            canvas.drawRoundRect(padding, padding, width - padding, height - padding, borderRadius, borderRadius, ringPaint)

            ringPaint.color = borderColor
            // ringPaint is shared by every shape, so each branch sets its own colour, style and
            // width before drawing.
            ringPaint.strokeWidth = 1f
            ringPaint.style = Paint.Style.STROKE
            canvas.drawRoundRect(padding, padding, width - padding, height - padding, borderRadius, borderRadius, ringPaint)

        } else { // 圆点
            // Dot shape: the fill shrinks by DensityUtils.dp2px(1), and the optional border sits
            // halfway between the fill's edge and the full radius.
            val innerRadius = radius - DensityUtils.dp2px(1)  // 内部圆形的半径
            // 绘制内部圆形
            ringPaint.color = ringColor
            ringPaint.style = Paint.Style.FILL
            canvas.drawCircle(centerX, centerY, innerRadius, ringPaint)

            // 外部边框
            if (showBorder) {
                borderPaint.color = borderColor
                canvas.drawCircle(centerX, centerY, radius - DensityUtils.dp2px(1) / 2f, borderPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        centerX = w / 2f
        centerY = h / 2f

        // The circle shapes use half the smaller side, so a non-square view draws a centred
        // circle; the padding field is not applied here.
        radius = minOf(w, h) / 2f
    }


    // 设置需要显示的颜色
    fun setColor(colorString: String?) {
        // Null or blank input is ignored. Color.parseColor throws IllegalArgumentException on an
        // unparseable string; the exception is caught and printed, leaving the colour and border
        // unchanged.
        if(!colorString.isNullOrBlank()){
            try {
                ringColor = Color.parseColor(colorString)
                // 是否显示边框
                showBorder = (colorString == "#ffffff" || colorString == "#FFFFFF") || ringColor == Color.WHITE
                invalidate()  // 重新绘制
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 设置显示类型
    fun setCurrentType(newType: Int) {
        viewType = newType
        invalidate()
    }

    /**
     * Only the ring shape (viewType 0) reads ringWidth; the square and dot shapes ignore it.
     */
    fun setRingWidth(newWidth: Float) {
        ringWidth = newWidth
        invalidate()
    }

    companion object
}
