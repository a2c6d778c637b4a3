/*
 * Draws the image over a white rounded rectangle that casts a soft shadow, then outlines that
 * rectangle with a 1 dp border on top of the image.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.velviria.almanac.base.ext.dp2px

/**
 * @description：带阴影的ImageView
 *
 */
class ShadowImageView : AppCompatImageView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        shadowPaint.color = Color.WHITE
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.isAntiAlias = true
        // Kotlin runs the property initializers before this constructor body, so shadowRadius and
        // both paints already exist here even though they are declared below.
        shadowPaint.setShadowLayer(shadowRadius, 0f, 0f, Color.parseColor("#33FFE3CD"))
        borderPaint.color = Color.parseColor("#FFE3CD")
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = dp2px(1f).toFloat()
    }

    //画笔
    private val shadowPaint: Paint = Paint()
    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    //阴影矩形
    private val shadowRect: RectF = RectF()

    private val shadowRadius: Float=dp2px(2f).toFloat()

    private val radius: Float=dp2px(10f).toFloat()

    override fun onDraw(canvas: Canvas) {
        // The rect starts at 0,0 and is inset by shadowRadius only on the right and bottom, so
        // only those sides leave room inside the view for the zero-offset shadow blur.
        shadowRect[0f, 0f, width - shadowRadius] = height - shadowRadius
        //绘制Shadow
        canvas.drawRoundRect(shadowRect, radius, radius, shadowPaint)
        super.onDraw(canvas)
        shadowRect[0f, 0f, width - shadowRadius] = height - shadowRadius
        //绘制边框
        canvas.drawRoundRect(shadowRect, radius, radius, borderPaint)
    }
}
