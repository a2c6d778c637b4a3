/*
 * Draws a bar chart: horizontal reference lines, each with a title at the left, and one vertical
 * bar per data item centred in an equal-width column, with the item's title below the baseline and
 * its value above the bar. bindData, setData or setHistogramViewData replace the row and bar lists
 * and then call invalidate, and onDraw lays everything out again from the current width, height
 * and padding on each pass. A bar's height is its value divided by maxNumber, scaled to the
 * distance between the first and last row lines.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter
import com.velviria.almanac.fate.R
import oms.mmc.util.ActivityUtil

class HistogramView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {

        /**
         * 数据绑定配置
         */
        @JvmStatic
        @BindingAdapter(requireAll = true, value = ["histogramData", "histogramRowData"])
        fun bindData(view: HistogramView, histogramData: List<HistogramData>?, rowData: List<LineData>?) {
            // Bars and their rects are cleared together, then one empty Rect is allocated per bar
            // so onDraw can look up barRects by bar index; a null list leaves the chart without
            // bars, and unlike setData the drawBaseLine flag keeps its current value.
            view.histogramData.clear()
            view.barRects.clear()
            histogramData?.let { view.histogramData.addAll(it) }
            repeat(view.histogramData.size) {
                view.barRects.add(Rect(0, 0, 0, 0))
            }
            view.rowData.clear()
            rowData?.let { view.rowData.addAll(it) }
            view.invalidate()
        }
    }

    /**
     * Text size in pixels for every label, also used as the vertical offset of titles and value
     * labels in onDraw.
     */
    private var barTopTextSize = 0

    /**
     * Gap added above the first row line and to every row's y position.
     */
    private var barBottomSpace = 0
    /**
     * 条形的宽度
     */
    private var barWidth = 0

    private val histogramData: ArrayList<HistogramData> = arrayListOf()

    private val rowData: ArrayList<LineData> = arrayListOf()

    /**
     * One reusable Rect per entry of histogramData at the same index, reshaped for that bar on
     * each draw.
     */
    private val barRects: ArrayList<Rect> = arrayListOf()

    /**
     * Eight radii in the layout Path.addRoundRect expects, filled once by addCornerRadii.
     */
    private val cornerRadii: ArrayList<Float> = arrayListOf()

    /**
     * Value at which a bar spans the full distance from the baseline up by rowData.size - 1 row
     * gaps; a value of 30 with maxNumber 100 gives 30% of that span.
     */
    var maxNumber = 100

    var showBarText = true

    private var drawBaseLine: Boolean = true
    /**
     * 默认颜色
     */
    private var defaultColor: Int = Color.BLACK
    /**
     * 画横线横线的画笔
     */
    private var rowLinePaint: Paint = Paint()
    /**
     * 画条形的画笔
     */
    private var barPaint: Paint = Paint()
    /**
     * 专门画文字的画笔
     */
    private var textPaint: TextPaint = TextPaint()

    private val roundRectPath = Path()


    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.HistogramView, defStyleAttr, 0)
        //默认字体大小13dp
        barTopTextSize = ta.getDimensionPixelSize(R.styleable.HistogramView_hisBarTopTextSize, ActivityUtil.dpToPx(context, 13f))
        // Unlike the text size and bar width, this gap has no attribute and is always 20dp.
        barBottomSpace = ActivityUtil.dpToPx(context, 20f)
        barWidth = ta.getDimensionPixelSize(R.styleable.HistogramView_hisBarWidth, ActivityUtil.dpToPx(context, 20f))

        // Recycled only after all reads, since a recycled TypedArray can no longer be read.
        ta.recycle()
    }


    /**
     * The first four values round both top corners by 6dp and the last four leave the bottom
     * corners square, so bars are rounded only on top.
     */
    private fun addCornerRadii() {
        //第一组为矩形左上角的 x,y；第二组为矩形右上角的 x,y；第三组为矩形右下角的 x,y；第四组为矩形左下角的 x,y
        cornerRadii.add(ActivityUtil.dpToPx(context, 6f).toFloat())
        cornerRadii.add(ActivityUtil.dpToPx(context, 6f).toFloat())
        cornerRadii.add(ActivityUtil.dpToPx(context, 6f).toFloat())
        cornerRadii.add(ActivityUtil.dpToPx(context, 6f).toFloat())
        cornerRadii.add(ActivityUtil.dpToPx(context, 0f).toFloat())
        cornerRadii.add(ActivityUtil.dpToPx(context, 0f).toFloat())
        cornerRadii.add(ActivityUtil.dpToPx(context, 0f).toFloat())
        cornerRadii.add(ActivityUtil.dpToPx(context, 0f).toFloat())
    }

    private fun initPaints() {
        // Relies on loadAttributes having already set barTopTextSize.
        textPaint.textSize = barTopTextSize.toFloat()
        textPaint.strokeWidth = 10f
        textPaint.isAntiAlias = true
        barPaint.isAntiAlias = true
        rowLinePaint.isAntiAlias = true
    }


    /**
     * 设置数据
     */
    fun setData(histogramList: List<HistogramData>?, rowList: List<LineData>?, drawBaseLine: Boolean) {
        histogramData.clear()
        barRects.clear()
        histogramList?.let { histogramData.addAll(it) }
        repeat(histogramData.size) {
            barRects.add(Rect(0, 0, 0, 0))
        }
        rowData.clear()
        rowList?.let { rowData.addAll(it) }
        this.drawBaseLine = drawBaseLine
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Without rows there is no row height to scale against, so nothing is drawn, bars
        // included.
        if (rowData.isEmpty()) return
        rowLinePaint.color = Color.BLACK
        val leftPadding = paddingStart + ActivityUtil.dpToPx(context, 30f)
        val rightPadding = width - paddingEnd
        val topPadding = paddingTop

        val bottomPadding = paddingBottom

        // Integer division; for example height 400, barBottomSpace 60, no padding, text size 40
        // and four rows give lineHeight 75.
        val lineHeight = (height - barBottomSpace - paddingTop - paddingBottom - barTopTextSize) / rowData.size
        // The left 30dp is reserved for row titles, and coerceAtLeast(1) avoids dividing by zero
        // when there are no bars; width 1080 with 90px reserved and three bars gives 330px
        // columns.
        val spaceWidth = (width - paddingEnd - paddingStart - ActivityUtil.dpToPx(context, 30f)) / histogramData.size.coerceAtLeast(1)
        //横坐标的y值
        var baseLineY =
            (barBottomSpace - barTopTextSize - bottomPadding + rowData.size * lineHeight).toFloat()
        //因为矩形的位置是相对与左上角而言
        val baseLinePosition = (rowData.size - 1) * lineHeight
        // Row i's line sits at barBottomSpace + paddingTop + i * lineHeight, and its title is
        // drawn from paddingStart, half a text size below the line, inside the reserved left
        // space.
        rowData.forEachIndexed { index, lineData ->
            rowLinePaint.color = lineData.color
            canvas?.drawLine(leftPadding.toFloat(), (barBottomSpace + topPadding + index * lineHeight).toFloat(),
                rightPadding.toFloat(), (barBottomSpace + topPadding + index * lineHeight).toFloat(),
                rowLinePaint)
            canvas?.drawText(lineData.title, paddingStart.toFloat(),
                (barBottomSpace + topPadding + index * lineHeight).toFloat() + barTopTextSize / 2, textPaint)
        }
        // The extra baseline takes the last row's color; when it is turned off the bars stand on
        // the last row line instead.
        if (drawBaseLine) {
            canvas?.drawLine(leftPadding.toFloat(), baseLineY, rightPadding.toFloat(), baseLineY, rowLinePaint)
        } else {
            baseLineY = (barBottomSpace + topPadding + (rowData.size - 1) * lineHeight).toFloat()
        }
        // Bar heights scale against baseLinePosition, the distance from the first row line to the
        // last; four rows of 75px give 225px, so a value of 40 with maxNumber 100 gives a 90px
        // bar.
        histogramData.forEachIndexed { index, histogramData ->
            //要画的矩形的高度
            val rectHeight = baseLinePosition * (histogramData.value / maxNumber)
            barPaint.color = histogramData.color
            // The rect is built at x 0 to barWidth, and the canvas translation moves it into its
            // column.
            val barRect = barRects[index]
            barRect.left = 0

            barRect.top = (baseLineY - rectHeight).toInt()
            barRect.right = barWidth
            barRect.bottom = baseLineY.toInt()
            //画矩形前先保存画布
            canvas?.save()
            //画布平移到要画的位置
            canvas?.translate(((index + 1) * spaceWidth - spaceWidth / 2 - barWidth / 2 + leftPadding).toFloat(), 0f)
            // The column centre is leftPadding + index * spaceWidth + spaceWidth / 2, and
            // subtracting barWidth / 2 centres the bar, so leftPadding 90, spaceWidth 330 and
            // barWidth 60 place the first bar at 225 to 285; addRoundRect appends to the shared
            // path, which is why it is reset after each bar.
            roundRectPath.addRoundRect(RectF(barRect), cornerRadii.toFloatArray(), Path.Direction.CW)
            canvas?.drawPath(roundRectPath, barPaint)
            //画完矩形要重置path
            roundRectPath.reset()
            //画完矩形后平移回原来位置
            canvas?.restore()
            //画下面的文字前先保存画布
            canvas?.save()
            // Titles are centred on the column by their measured width and drawn one text size
            // below the baseline.
            val textWidth = textPaint.measureText(histogramData.title)
            canvas?.translate((leftPadding + (index + 1) * spaceWidth - spaceWidth / 2 - textWidth / 2), 0f)
            //底部文字绘制位置需要根据绘制矩形的底部y坐标算
            canvas?.drawText(histogramData.title, 0f, baseLineY + barTopTextSize, textPaint)
            canvas?.restore()
            if (showBarText) {
                // Formatted with Double.toString, so a value of 30 is shown as 30.0.
                val txt = histogramData.value.toString()
                //计算矩形上方文字要平移的距离
                canvas?.save()
                canvas?.translate((leftPadding + (index + 1) * spaceWidth - spaceWidth / 2 - textPaint.measureText(txt) / 2), 0f)
                //矩形上方的文字需要根据绘制矩形的顶部y坐标来算
                canvas?.drawText(histogramData.value.toString(), 0f, (barRect.top - barTopTextSize / 2).toFloat(), textPaint)
                canvas?.restore()

            }
        }
        // A red line is drawn over the baseline on every pass, whether or not drawBaseLine is set,
        // and it runs to the full view width.
        canvas?.save()
        rowLinePaint.color = Color.RED
        canvas?.drawLine(leftPadding.toFloat(), baseLineY, width.toFloat(), baseLineY, rowLinePaint)
        canvas?.restore()
    }

    /**
     * Replaces only the bars; rows and drawBaseLine keep their current values.
     */
    fun setHistogramViewData(data: List<HistogramData>?) {
        histogramData.clear()
        barRects.clear()
        data?.let { histogramData.addAll(it) }
        repeat(histogramData.size) {
            barRects.add(Rect(0, 0, 0, 0))
        }
        invalidate()
    }

    init {
        loadAttributes(attrs, defStyleAttr)
        // Must follow loadAttributes, because the text paint size comes from an attribute.
        initPaints()
        // The layout editor gets sample rows and bars so a preview shows a chart without bound
        // data.
        if (isInEditMode) {
            rowData.add(LineData("", Color.parseColor("#cccccc")))
            rowData.add(LineData("优", Color.parseColor("#cccccc")))
            rowData.add(LineData("良", Color.parseColor("#cccccc")))
            rowData.add(LineData("差", Color.parseColor("#cccccc")))
            histogramData.add(HistogramData("天时", Color.RED, 20.0))
            histogramData.add(HistogramData("地利", Color.GREEN, 30.0))
            histogramData.add(HistogramData("人和", Color.GREEN, 100.0))
        }
        // Fills the eight radii used by every bar path.
        addCornerRadii()
    }

    /**
     * 横线的数据
     * @param title 标题
     * @param color 颜色
     */
    data class LineData(val title: String, @ColorInt val color: Int)

    /**
     * 条线的数据
     * @param title 标题文字
     * @param color 颜色
     * @param value 值（到时候会乘以矩形高度的系数）
     */
    data class HistogramData(val title: String, @ColorInt val color: Int, val value: Double)
}
