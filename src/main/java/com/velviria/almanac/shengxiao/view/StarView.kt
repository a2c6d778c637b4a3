/*
 * A View that draws a row of stars rated by mark directly in onDraw, using the same
 * slot-and-shader scheme as StarRatingBitmap. The star count, sizes, gap, drawables and
 * clickability come from the star styleable attributes. Setting mark rounds it to a tenth and
 * invalidates the view. When the view is clickable, the touch x position is converted into mark.
 * onMeasure fixes the size to the row of stars whatever specs the parent passes.
 */
package com.velviria.almanac.shengxiao.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.velviria.almanac.shengxiao.R

class StarView : View {
    /**
     * 星星的总数量
     */
    private var starsNum = 5

    /**
     * 星星的高度px
     */
    private var starHeight = 0

    /**
     * 星星的宽度px
     */
    private var starWidth = 0

    /**
     * 星星之间的间隔
     */

    private var starDistance = 0
    /**
     * 未选中的星星图片
     */

    private var starBackground: Drawable? = null
    /**
     * The filled-star image, rasterised at star size from starDrawBackground. It backs mPaint's
     * shader, while starBackground is drawn underneath in every slot.
     */
    private var starBackgroundBitmap: Bitmap? = null
    /**
     * Copied into View.isClickable during initAttributes; onTouchEvent reads the View property,
     * not this field.
     */
    private var clickable = false


    /**
     * 设置当前的星星数
     *
     * @param mark
     */
    /**
     * 获取当前的星星数
     *
     * @return
     */
    var mark = 0f
        /**
         * The rename keeps this generated setter from clashing on the JVM with the explicit
         * setMark below, which has the same signature.
         */
        @JvmName("updateMark")
        set(mark) {
            var mark = mark
            // For example, 2.46 becomes round(24.6)=25, which gives 2.5.
            mark = Math.round(mark * 10).toFloat() * 1f / 10
            field = mark
            invalidate()
        }

    /** [mark] under the name its callers use. */
    fun setMark(mark: Float) {
        this.mark = mark
    }

    //绘制选中星星的画笔
    private var mPaint: Paint? = null

    /**
     * Both constructors take attributes. initAttributes needs starDrawBackground and a nonzero
     * star width and height; otherwise the !! on the shader bitmap or createBitmap throws during
     * construction.
     */
    constructor(mContext: Context, attrs: AttributeSet?) : super(mContext, attrs) {
        initAttributes(mContext, attrs)
    }

    constructor(mContext: Context, attrs: AttributeSet?, defStyle: Int) : super(
        mContext, attrs, defStyle
    ) {
        initAttributes(mContext, attrs)
    }

    private fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (null == drawable) {
            return null
        }
        val bitmap =
            Bitmap.createBitmap(starWidth, starHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, starWidth, starHeight)
        drawable.draw(canvas)
        return bitmap
    }


    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.star)
        starsNum = typedArray.getInteger(R.styleable.star_starsNum, 5)
        starHeight = typedArray.getDimension(
            R.styleable.star_starHeight,
            0f
        ).toInt()
        starWidth = typedArray.getDimension(
            R.styleable.star_starWidth,
            0f
        ).toInt()
        starDistance = typedArray.getDimension(
            R.styleable.star_starDistance,
            0f
        ).toInt()

        clickable = typedArray.getBoolean(R.styleable.star_starClickable, false)
        starBackground = typedArray.getDrawable(R.styleable.star_starBackground)
        // This must follow the size reads, because drawableToBitmap sizes its bitmap with
        // starWidth and starHeight.
        starBackgroundBitmap =
            drawableToBitmap(typedArray.getDrawable(R.styleable.star_starDrawBackground))
        typedArray.recycle()
        isClickable = clickable
        mPaint = Paint()
        mPaint?.setAntiAlias(true)
        mPaint?.setShader(
            BitmapShader(
                starBackgroundBitmap!!,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (starBackgroundBitmap == null || starBackground == null) {
            return
        }
        for (i in 0 until starsNum) {
            starBackground!!.setBounds(
                i * starWidth + i * starDistance,
                0, i * starWidth + i * starDistance + starWidth,
                starHeight
            )
            starBackground!!.draw(canvas)
        }
        // Mark 3.5 draws three full stars and half of the fourth, 3.0 draws three, and a mark of 1
        // or less draws a single rect of width starWidth*mark. Each translate also shifts the
        // shader, so every slot shows the star image from its own left edge.
        if (mark > 1) {
            canvas.drawRect(
                0f,
                0f,
                starWidth.toFloat(),
                starHeight.toFloat(),
                mPaint!!
            )

            if (mark - mark.toInt() == 0f) {
                var i = 1
                while (i < mark) {
                    canvas.translate((starDistance + starWidth).toFloat(), 0f)
                    canvas.drawRect(
                        0f, 0f, starWidth.toFloat(),
                        starHeight.toFloat(), mPaint!!
                    )
                    i++
                }

            } else {
                var i = 1
                while (i < mark - 1) {
                    canvas.translate((starDistance + starWidth).toFloat(), 0f)
                    canvas.drawRect(
                        0f, 0f, starWidth.toFloat(),
                        starHeight.toFloat(), mPaint!!
                    )
                    i++
                }
                canvas.translate((starDistance + starWidth).toFloat(), 0f)
                // The fraction is rounded to a tenth again to absorb float error, so 3.5-3 fills
                // exactly half a star.
                canvas.drawRect(
                    0f, 0f,
                    starWidth * (Math.round((mark - mark.toInt()) * 10)
                        .toFloat() * 1f / 10f),
                    starHeight.toFloat(), mPaint!!
                )
            }

        } else {
            canvas.drawRect(
                0f, 0f,
                starWidth * mark, starHeight.toFloat(),
                mPaint!!
            )
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Both specs are ignored: five 48px stars with 8px gaps measure 5*48+4*8=272 wide by 48
        // high.
        setMeasuredDimension(
            starWidth * starsNum + starDistance * (starsNum - 1),
            starHeight
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!this.isClickable) {
            return false
        }
        // A null event counts as x 0. Clamping x to 0..measuredWidth keeps mark within
        // 0..starsNum.
        var x = event?.x?.toInt() ?: 0
        if (x < 0) {
            x = 0
        } else if (x > measuredWidth) {
            x = measuredWidth
        }

        when (event?.action) {
            // Each slot counts as measuredWidth/starsNum pixels: at 272 wide with 5 stars that is
            // 54.4, so x 136 gives 2.5. Other actions leave mark unchanged, but the event is still
            // consumed.
            MotionEvent.ACTION_DOWN ->
                mark = x * 1f / (measuredWidth * 1f / starsNum)

            MotionEvent.ACTION_MOVE ->
                mark = x * 1f / (measuredWidth * 1f / starsNum)

            MotionEvent.ACTION_UP ->
                mark = x * 1f / (measuredWidth * 1f / starsNum)
        }
        return true
    }

    fun setStarChangeLister(l: StarChangeListener?) {

    }

    interface StarChangeListener
}
