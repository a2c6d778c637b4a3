/*
 * Draws an image clipped to a rounded rectangle, with a background fill behind it and a stroked
 * outline on top. The radii come from XML attributes, are copied into an eight-value array once at
 * construction, and are read again in every onDraw. In circle mode onDraw overwrites that array
 * with half the larger side on each draw. setColor is the only runtime path that changes colours:
 * it updates both paints and redraws.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.velviria.almanac.base.R
import oms.mmc.util.ActivityUtil

/**
 *
 *### 圆角imageView
 *  @props [siCorner] 四个圆角半径(如果需要设置单个角度,请把该属性不赋值)
 *  @props [siTopLeftCorner] 左上角
 *  @props [siTopRightCorner] 右上角
 *  @props [siBottomLeftCorner] 左下角
 *  @props [siBottomRightCorner] 右下角
 *  @props [siStrokeColor] 描边色值
 *  @props [siStrokeWeight] 描边粗细
 *  @props [siEnableCircle] 是否显示成全圆
 * */
class CornerImageView : AppCompatImageView {

    /**
     * A nonzero value here wins over all four per-corner radii in initCornr. Zero means the
     * individual corner values are used.
     */
    private var corner: Float = 0f
    private var topLeftCorner: Float = 0f
    private var topRightCorner: Float = 0f
    private var bottomLeftCorner: Float = 0f
    private var bottomRightCorner: Float = 0f
    /**
     * Holds eight radii as x/y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. Both paths built in onDraw read from it.
     */
    private val roundValue = Array(8) { 0f }
    private var mStrokeColor = 0
    private var mStrokeWeight = 0f
    private val path = Path()
    private val mPathStroke = Path()
    private val mStrokePaint = Paint()
    private val mBgPaint = Paint()
    private val mRoundRectF = RectF()
    private val mRoundStokeRectF = RectF()
    private var enableCircle = false
    /**
     * Starts at 0, which is a fully transparent ARGB value, so the background fill draws nothing
     * until setColor supplies a colour.
     */
    private var mBgColor = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        mStrokeWeight = 2f
        initAttrs(attrs, defStyle)
        // Must run after initAttrs, because it reads the radius fields that initAttrs has just
        // loaded from the attributes.
        initCornr(corner, topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner)
    }

    /**[attrs] 属性*/
    private fun initAttrs(attrs: AttributeSet?, defStyle: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CornerImageView,
            defStyle,
            0
        )
        corner = typedArray.getDimension(
            R.styleable.CornerImageView_siCorner,
            0f
        )
        topLeftCorner = typedArray.getDimension(
            R.styleable.CornerImageView_siTopLeftCorner,
            0f
        )
        topRightCorner = typedArray.getDimension(
            R.styleable.CornerImageView_siTopRightCorner,
            0f
        )
        bottomLeftCorner = typedArray.getDimension(
            R.styleable.CornerImageView_siBottomLeftCorner, 0f
        )
        bottomRightCorner = typedArray.getDimension(
            R.styleable.CornerImageView_siBottomRightCorner,
            0f
        )
        mStrokeColor = typedArray.getColor(
            R.styleable.CornerImageView_siStrokeColor,
            0
        )
        // When the attribute is absent, the stroke width falls back to 1dp converted to pixels.
        mStrokeWeight = typedArray.getDimension(
            R.styleable.CornerImageView_siStrokeWeight,
            ActivityUtil.dipToPx(context, 1F).toFloat()
        )
        enableCircle = typedArray.getBoolean(
            R.styleable.CornerImageView_siEnableCircle,
            false
        )
        // Recycled only after every attribute has been read, since the TypedArray cannot be used
        // afterwards.
        typedArray.recycle()
        //描边画笔
        mStrokePaint.apply {
            color = mStrokeColor
            strokeWidth = mStrokeWeight
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
        //图片背景画笔
        mBgPaint.apply {
            color = mBgColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }

    }


    override fun onDraw(canvas: Canvas) {
        if (enableCircle) {
            // Circle mode rebuilds the radii on every draw from the current size, ignoring the XML
            // corners. For example, a 100x60 view gets radius 50 on all four corners.
            initCornr(Math.max(width, height) / 2F, 0F, 0F, 0F, 0F)
        }

        //圆角区域
        mRoundRectF.apply {
            left = 0F
            top = 0F
            right = width.toFloat()
            bottom = height.toFloat()
        }
        //描边区域
        mRoundStokeRectF.apply {
            // The stroke is centred on its path, so this rect is inset by half the stroke width to
            // keep the whole stroke inside the view. With a 2px stroke and width 100, the rect
            // spans 1 to 99.
            left = 0F + mStrokePaint.strokeWidth / 2
            top = 0F + mStrokePaint.strokeWidth / 2
            right = width - mStrokePaint.strokeWidth / 2
            bottom = height - mStrokePaint.strokeWidth / 2
        }
        // Both paths are rebuilt on every draw from the current size and radii.
        path.reset()
        path.addRoundRect(mRoundRectF, roundValue.toFloatArray(), Path.Direction.CW)
        //裁剪出圆角
        canvas.clipPath(path)
        mPathStroke.reset()
        mPathStroke.addRoundRect(mRoundStokeRectF, roundValue.toFloatArray(), Path.Direction.CW)
        //画出背景
        canvas.drawPath(mPathStroke, mBgPaint)
        // The drawing order matters: the fill goes under the image, and the stroke is drawn last
        // so it covers the image edges.
        super.onDraw(canvas) //加载iv
        canvas.drawPath(mPathStroke, mStrokePaint)

    }

    /**
     * 根据外部属性，设置四个角的角度
     * @parameter [corner] 统一设置四个角的半径
     * @ parameter [topLeftCorner] 左上角
     *       [topRightCorner] 右上角
     *       [bottomLeftCorner] 左下角
     *       [bottomRightCorner] 右下角
     * */
    private fun initCornr(
        corner: Float,
        topLeftCorner: Float,
        topRightCorner: Float,
        bottomLeftCorner: Float,
        bottomRightCorner: Float
    ) {
        // A zero uniform radius selects the per-corner values. For example, corner 0 with topLeft
        // 8 and the rest 0 sets only entries 0 and 1 to 8.
        if (corner == 0f) {
            roundValue[0] = topLeftCorner
            roundValue[1] = topLeftCorner
            roundValue[2] = topRightCorner
            roundValue[3] = topRightCorner
            roundValue[4] = bottomRightCorner
            roundValue[5] = bottomRightCorner
            roundValue[6] = bottomLeftCorner
            roundValue[7] = bottomLeftCorner
        } else {
            roundValue[0] = corner
            roundValue[1] = corner
            roundValue[2] = corner
            roundValue[3] = corner
            roundValue[4] = corner
            roundValue[5] = corner
            roundValue[6] = corner
            roundValue[7] = corner
        }
    }

    /**设置动态颜色值*/
    fun setColor(mStrokeColor: Int, mBgColor: Int) {
        // Both paints are written directly because initAttrs configures them only once. invalidate
        // then schedules onDraw with the new colours.
        this.mStrokeColor = mStrokeColor
        this.mBgColor = mBgColor
        mStrokePaint.color = mStrokeColor
        mBgPaint.color = mBgColor
        invalidate()
    }

}
