/*
 * Draws a line chart on a grid: one horizontal line per y label with the label at the left, x
 * labels centred under equal-width columns below the last line, an optional vertical axis at the
 * left edge, and for each series a polyline with a dot at every point. setData replaces the series
 * and both label lists and calls invalidate, and onDraw recomputes every position from the current
 * size. One stroke paint is shared by the grid, axis and series, so each section sets its own
 * color and width before drawing.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.velviria.almanac.fate.R
import oms.mmc.util.ActivityUtil

class LineChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * This flag and the widths and colors below are read from attributes in loadAttributes; the
     * defaults are 2dp and red, with the y axis turned off.
     */
    private var needYLine = false

    private var xLineWidth = 0f

    private var xLineColor = Color.RED

    private var yLineColor = Color.RED

    private var yLineWidth = 0f
    /**
     * 背景线颜色
     */
    private var backgroundLineColor = Color.RED
    /**
     * 背景线的宽度
     */
    private var backgroundLineWidth = 0f

    /**
     * y轴数据:等级选择是如：从高到低：大吉->小吉->平->小凶->凶->
     */
    private val yData = arrayListOf<String>()
    /**
     * x轴数据：这个根据不同的应用场景来，比如x轴是7天的话则是一周的7天数据，或者其他是运势其中的日子
     */
    private val xData = arrayListOf<String>()
    /**
     * 数据：每个元素是一条线
     */
    private val series = arrayListOf<LineChatItemData>()

    /**
     * 设置y轴的最大值，为了适配x轴与y轴的比例关系，这里需要设置y轴的最大值
     * 或者计算出对折线的值得到相应折线高度
     */
    var maxValue = 100f

    /**
     * Shared stroke paint; each section of onDraw sets its own width and color on it.
     */
    val mLinePaint = Paint()

    val mCirclePaint = Paint()

    val mTextPaint = TextPaint()
    /**
     * 线的宽度
     */
    var mLineWidth = 0f
    /**
     * 是Y轴是否需要文字的空间
     */
    var mNeedYDataSpace = true

    /**
     * Reused for every series and reset before each one is built.
     */
    val mLinePath = Path()


    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.LineChatView, defStyleAttr, 0)
        // Read before initPaints, which copies it into the line paint's stroke width.
        mLineWidth = ta.getDimension(R.styleable.LineChatView_lineWidth, ActivityUtil.dpToPx(context, 2f).toFloat())
        mNeedYDataSpace = ta.getBoolean(R.styleable.LineChatView_needYDataSpace, true)
        backgroundLineWidth = ta.getDimension(R.styleable.LineChatView_backgroundLineWidth, ActivityUtil.dpToPx(context, 2f).toFloat())
        backgroundLineColor = ta.getColor(R.styleable.LineChatView_backgroundLineColor, Color.RED)
        yLineWidth = ta.getDimension(R.styleable.LineChatView_yLineWidth, ActivityUtil.dpToPx(context, 2f).toFloat())
        yLineColor = ta.getColor(R.styleable.LineChatView_yLineColor, Color.RED)
        xLineWidth = ta.getDimension(R.styleable.LineChatView_xLineWidth, ActivityUtil.dpToPx(context, 2f).toFloat())
        xLineColor = ta.getColor(R.styleable.LineChatView_xLineColor, Color.RED)
        needYLine = ta.getBoolean(R.styleable.LineChatView_needYLine, false)
        ta.recycle()
    }

    private fun initPaints() {
        // Label text is fixed at 10dp and has no attribute.
        mTextPaint.textSize = ActivityUtil.dpToPx(context, 10f).toFloat()
        mTextPaint.isAntiAlias = true
        mLinePaint.style = Paint.Style.STROKE
        mLinePaint.isAntiAlias = true
        mLinePaint.strokeWidth = mLineWidth
        mCirclePaint.style = Paint.Style.FILL
        mCirclePaint.isAntiAlias = true
    }

    /**
     * 开放给外部的添加数据的方法
     * @param data 数据
     * @param xData x轴数据
     * @param yData y轴数据
     */
    fun setData(data: List<LineChatItemData>, xData: List<String>, yData: List<String>) {
        // All three lists are cleared and refilled together; onDraw draws nothing while xData or
        // yData is empty.
        this.series.clear()
        this.xData.clear()
        this.yData.clear()
        this.series.addAll(data)
        this.xData.addAll(xData)
        this.yData.addAll(yData)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (yData.isEmpty() or xData.isEmpty() or yData.isEmpty()) return
        // Integer division; height 600 with six y labels gives 100px per band.
        val spaceHeight = height / yData.size
        //y轴文字需要的空间
        val needSpace = if (mNeedYDataSpace) mTextPaint.measureText("测测测") else 0f
        // The label width is measured from a three-character sample text, and the remaining width
        // is split evenly, so 700px with seven x labels gives 100px columns.
        val spaceWidth = (width - needSpace) / xData.size
        //对Y轴的线进行绘制
        mLinePaint.strokeWidth = backgroundLineWidth
        mLinePaint.color = backgroundLineColor
        // Line i sits at i * spaceHeight + 10dp; the last line takes the x axis color and width,
        // the others the background ones, and each label is lowered by half a character width to
        // sit roughly centred on its line.
        yData.forEachIndexed { index, s ->
            if (index == yData.size - 1) {
                mLinePaint.color = xLineColor
                mLinePaint.strokeWidth = xLineWidth
            }
            canvas.drawLine(needSpace, index * spaceHeight.toFloat() + ActivityUtil.dpToPx(context, 10f),
                width.toFloat(), index * spaceHeight.toFloat() + ActivityUtil.dpToPx(context, 10f), mLinePaint)
            if (mNeedYDataSpace) {
                canvas.drawText(s, 0f, index * spaceHeight.toFloat() + ActivityUtil.dpToPx(context, 10f) + mTextPaint.measureText("测") / 2, mTextPaint)
            }
        }
        //绘制X轴的文字
        xData.forEachIndexed { index, s ->
            canvas.save()
            // Each x label starts at its column's left edge, 5dp below the last grid line;
            // StaticLayout wraps it to the column width, keeps its line breaks and centres each
            // line.
            canvas.translate(index * spaceWidth + needSpace,
                (yData.size - 1) * spaceHeight.toFloat() + ActivityUtil.dpToPx(context, 15f))
            val staticLayout = StaticLayout(s, mTextPaint, spaceWidth.toInt(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
            staticLayout.draw(canvas)
            canvas.restore()
        }
        //绘制Y轴
        if (needYLine) {
            mLinePaint.strokeWidth = yLineWidth
            mLinePaint.color = yLineColor
            // Runs at x 0 from the top of the view down to the last grid line.
            canvas.drawLine(0f, 0f,
                0f, (yData.size - 1) * spaceHeight.toFloat() + ActivityUtil.dpToPx(context, 10f), mLinePaint)
        }
        // The span between the first and last grid lines, used to scale values.
        val itemHeight = spaceHeight * (yData.size - 1)
        //绘制各个曲线
        for (data in series) {
            // The shared path is emptied so earlier series are not drawn again.
            mLinePath.reset()
            // Restores the series stroke width after the grid and axis changed it.
            mLinePaint.strokeWidth = mLineWidth
            mLinePaint.color = data.lineColor
            mCirclePaint.color = data.lineColor
            // A value of 0 lands near the last grid line and maxValue near the first; height 600,
            // six bands and maxValue 100 give itemHeight 500, so a value of 50 maps to y = 250px +
            // 9dp.
            data.value.forEachIndexed { index, fl ->
                //列表中对应折线高度 = （折线值 / Y轴最大值)*（total-spaceheight)
                //平移到y的起点
                val position = height + ActivityUtil.dpToPx(context, 9f) - spaceHeight - (fl / maxValue) * itemHeight
                // Each point sits at the horizontal centre of its column.
                val xPosition = index * spaceWidth + spaceWidth / 2 + needSpace
                if (index == 0) {
                    mLinePath.moveTo(xPosition, position)
                } else {
                    mLinePath.lineTo(xPosition, position)
                }
                // Every point gets a filled dot with radius 1.5 times the line width, and the path
                // is stroked after all dots, so the line is drawn on top of them.
                canvas.drawCircle(xPosition, position, mLineWidth * 1.5f, mCirclePaint)
            }
            canvas.drawPath(mLinePath, mLinePaint)
        }
    }

    init {
        // Must run before initPaints, which uses mLineWidth.
        loadAttributes(attrs, defStyleAttr)
        initPaints()
        // The layout editor gets two sample series, six y labels (the last one empty) and seven
        // two-line x labels for its preview.
        if (isInEditMode) {
            val temp1 = arrayListOf<Float>(100f, 5f, 80f, 30f, 80f, 30f, 10f)
            val temp11 = temp1
            series.add(LineChatItemData(Color.RED, temp11))
            val temp2 = arrayListOf<Float>(0f, 50f, 10f, 40f, 20f, 90f, 100f)
            series.add(LineChatItemData(Color.GREEN, temp2))
            yData.add("大吉")
            yData.add("小吉")
            yData.add("平")
            yData.add("小凶")
            yData.add("凶")
            yData.add("")
            xData.add("第一\n大运")
            xData.add("第二\n大运")
            xData.add("第三\n大运")
            xData.add("第四\n大运")
            xData.add("第五\n大运")
            xData.add("第六\n大运")
            xData.add("第七\n大运")
        }
    }

    /**
     * 线的ITEM数据
     * @param value 线的数据
     * @param lineColor 线的颜色
     */
    data class LineChatItemData(@ColorInt val lineColor: Int, val value: ArrayList<Float> = arrayListOf(),
                                val title: String? = "")
}
