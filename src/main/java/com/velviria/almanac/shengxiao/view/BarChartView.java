/*
 * Draws a bar chart: a strip of row labels, each with a horizontal grid line, a row of column
 * labels under the grid, and one rounded bar per ChartBean. Each bar's height is its score over
 * maxScore, taken as a share of plotHeight. onMeasure sets plotHeight and the view height from the
 * row count and the label orientation. onSizeChanged stores width, height and plotWidth, and
 * onDraw reads all of them, so drawing relies on both having run. The setters replace state and
 * schedule a redraw; the row-title and orientation setters also request a new measure.
 */
package com.velviria.almanac.shengxiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 */
public class BarChartView extends View {
    /**
     * Paints, bounds and path are created once and reused by every onDraw pass, which sets the
     * colour, size and width it needs before each use.
     */
    private final Paint axisPaint = new Paint();
    private final Paint barPaint = new Paint();
    private final Paint dotPaint = new Paint();
    private final TextPaint textPaint = new TextPaint();
    private final Rect textBounds = new Rect();
    private final Path barPath = new Path();

    /**
     * Set only in onSizeChanged, so both are 0 until the view has been laid out.
     */
    private int width, height;
    // 行标题数据
    private List<String> rowTitles;

    // 最大分值
    private float maxScore = 100;
    // 柱形颜色
    private int barColor = 0xffda493b;
    // 线宽
    private int lineStrokeWidth = dpToPx(2);
    /**
     * plotHeight comes from onMeasure and includes the vertical padding; plotWidth comes from
     * onSizeChanged; bar heights and spacing scale from them.
     */
    private float plotHeight, plotWidth;
    // 图表数据
    private List<ChartBean> data;
    // 行标题区域宽度
    private final float columnWidth = dpToPx(20);
    // 行内容文字大小
    private final float rowTextSize = dpToPx(11);
    // 行内容文字字体颜色
    private final int rowTextColor = 0xff999999;
    // 行间距
    private final int rowSpacing = dpToPx(25);
    // 行网格线宽度
    private final float gridLineWidth = dpToPx(1);
    // 行网格线颜色
    private final int gridColor = 0xfffdeadd;
    // 图表数据与文字间距 这里指行标题与图表之间的距离
    private final int columnGap = dpToPx(10);
    // 列标题文字大小
    private final int columnTextSize = dpToPx(11);
    // 列标题文字字体颜色
    private final int columnTextColor = 0xff999999;
    // 列间隔 指柱状图之间线条间隔宽度
    private final float columnLineWidth = dpToPx(1);
    // 列标题文字上下偏移
    private final float labelOffset = dpToPx(5);
    // 列标题文字字体颜色
    private final int labelColor = 0xff999999;
    // 列标题文字边距
    private final int labelPadding = dpToPx(3);
    // 开始绘图位置偏移
    private final int startOffset = dpToPx(0);
    // 终点绘图位置padding
    private final int endMargin = dpToPx(17.5F);
    // 是否旋转列显示 且为垂直显示
    private boolean columnVertical = false;
    // 当列标题区域大小比例
    private float verticalScale = 3;

    /**
     * The lists must exist before init fills them. The dp fields can already be read here, because
     * Java runs field initializers right after the super call returns, when getResources is
     * available.
     */
    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        data = new ArrayList<>();
        rowTitles = new ArrayList<>();
        init();
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        data = new ArrayList<>();
        rowTitles = new ArrayList<>();
        init();
    }

    /**
     * Sets six default row labels from 100 down to 0 in steps of 20, matching maxScore of 100, and
     * sets the paint settings that onDraw never changes.
     */
    private void init() {
        rowTitles.clear();
        rowTitles.add("100");
        rowTitles.add("80");
        rowTitles.add("60");
        rowTitles.add("40");
        rowTitles.add("20");
        rowTitles.add("0");

        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.WHITE);

        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.FILL);

        textPaint.setAntiAlias(true);
    }

    // 工具方法，dp转px
    protected int dpToPx(float dp) {
        // Rounds to the nearest pixel: 17.5 dp at density 3 gives 52.5 + 0.5 = 53.
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制网格线和文字
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(gridColor);
        axisPaint.setStrokeWidth(gridLineWidth);
        textPaint.setTextSize(rowTextSize);
        textPaint.setColor(rowTextColor);

        // Grid lines sit this far below each row's top; labelTopY and the bar base use the same
        // offset.
        float xltopOffset = rowTextSize / 2;

        // 绘制文字数据
        for (int i = 0; i < rowTitles.size(); i++) {
            textBounds.setEmpty();
            String maxScoreStr = rowTitles.get(i);
            textPaint.getTextBounds(maxScoreStr, 0, maxScoreStr.length(), textBounds);
            // Centres each label in the columnWidth strip. Rows are rowSpacing plus one grid line
            // apart, so at density 3 row 2 starts 2 × (75 + 3) = 156 px below the top padding.
            float x = getPaddingLeft() + (columnWidth - textBounds.width()) / 2;
            float y = (rowSpacing + gridLineWidth) * i + textBounds.height() + getPaddingTop();
            canvas.drawText(maxScoreStr, x, y, textPaint);
            float lineY = (rowSpacing + gridLineWidth) * i + xltopOffset + getPaddingTop();
            canvas.drawLine(getPaddingLeft() + columnWidth + columnGap, lineY, width - columnWidth - columnGap + getPaddingLeft(), lineY, axisPaint);
        }

        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(columnTextColor);
        axisPaint.setStrokeWidth(columnLineWidth);
        textPaint.setTextSize(columnTextSize);
        textPaint.setColor(columnTextColor);

        // 绘制文字数据
        float totalPadding = plotWidth - data.size() * columnLineWidth; // 间隔的留白宽度
        // With n bars, n − 1 gaps share what is left of plotWidth after the n divider widths.
        // plotWidth 937, 4 bars and 3 px dividers give (937 − 12) / 3 ≈ 308.3 px. With zero or one
        // bar there is no division.
        float gapWidth = totalPadding;
        if (Math.max(0, data.size() - 1) > 0) {
            gapWidth /= Math.max(0, data.size() - 1); // 平均每个间隔的宽度
        }

        // The y of the last grid line; the column labels hang below it.
        float labelTopY = (rowSpacing + gridLineWidth) * (Math.max(0, rowTitles.size() - 1)) + xltopOffset + getPaddingTop();

        // Each label is offset from its bar's left edge by columnTextSize − labelPadding. At
        // density 3 that is 33 − 9 = 24 px, against a bar width of 33 × 3 / 2 = 49 px.
        for (int i = 0; i < data.size(); i++) {
            // 计算每个柱状图的中心位置
            float centerX = columnWidth + columnGap + startOffset + getPaddingLeft() + (gapWidth + columnLineWidth) * i + columnTextSize - labelPadding;

            textBounds.setEmpty();
            String label = data.get(i).getTitle();
            textPaint.getTextBounds(label, 0, label.length(), textBounds);
            float textWidth = textBounds.width();
            float x = centerX - textWidth / 2;
            float y = labelTopY + labelOffset + labelPadding + textBounds.height();

            // 列标题垂直显示时旋转打印
            if (columnVertical) {
                // Before turning 90° clockwise about its own origin, the label is moved right by
                // 1.2 text heights and up by one, so the turned text runs downward under its bar.
                x = x + textBounds.height() * 1.2f;
                y = y - textBounds.height();
                canvas.rotate(90F, x, y);
            }
            canvas.drawText(label, x, y, textPaint);

            if (columnVertical) {
                // Turning back by −90° about the same pivot restores the canvas for the next
                // label.
                canvas.rotate(-90F, x, y);
            }
        }
        // 画柱状图
        canvas.save();
        // 计算最大x轴y位置
        float maxYPos = height - columnTextSize - labelPadding - labelOffset - gridLineWidth + getPaddingTop() + getPaddingBottom();
        // maxYPos is the measured height minus the column-label band. In vertical mode onMeasure
        // made that band verticalScale × columnTextSize tall, so the reference rises by (3 − 1) ×
        // columnTextSize to match.
        if (columnVertical) {
            maxYPos = maxYPos - (verticalScale - 1) * columnTextSize;
        }

        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(barColor);
        barPaint.setShader(null); // 清除可能存在的渐变效果
        barPath.reset();



        // Every bar ends on the last grid line, the same y as labelTopY.
        float yBottomBase = (rowSpacing + gridLineWidth) * (rowTitles.size() - 1) + xltopOffset + getPaddingTop();
        // 计算每个柱状图的左侧位置
        for (int i = 0; i < data.size(); i++) {
            // Bar i starts i steps of gapWidth plus one divider width from the plot start. Its
            // width, columnTextSize × 3 / 2, is computed in integer arithmetic.
            float startX = columnWidth + columnGap + startOffset + getPaddingLeft() + (gapWidth + columnLineWidth) * i;
            // Every bar, the first included, is drawn alike, so equal scores give equal heights.
            // score is an int but maxScore is a float, so the ratio keeps fractions and a score of
            // 50 fills half of plotHeight. Scores above maxScore reach past the top row. The
            // corner radii of 5 are raw pixels, not dp.
            canvas.drawRoundRect(startX, maxYPos - plotHeight * (data.get(i).getScore() / maxScore) - getPaddingTop(), startX + columnTextSize * 3 / 2, yBottomBase, 5, 5, barPaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec size whatever its mode. At density 3 with six rows and no
        // padding, plotHeight is 6 × 3 + 5 × 75 = 393, and the height is 393 + 16.5 + 15 + 9 + 33
        // = 466.5, truncated to 466. Vertical labels add 2 × 33 more.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        plotHeight = (int) (rowTitles.size() * gridLineWidth + Math.max(0, rowTitles.size() - 1) * rowSpacing) + getPaddingTop() + getPaddingBottom(); // 网格区域
        int heightSize = (int) (plotHeight + rowTextSize / 2 + labelOffset + labelPadding + (columnVertical ? verticalScale * columnTextSize : columnTextSize)); // 网格加行文字，列文字区域
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // At density 3, a width of 1080 and no padding, this is 1080 − 60 − 30 − 0 − 53 = 937.
        this.plotWidth = w - columnWidth - columnGap - startOffset - endMargin - getPaddingLeft() - getPaddingRight(); // 实际绘图区域宽度

    }

    /**
     * 设置柱形颜色
     *
     * @param barColor 柱形颜色
     */
    public void setBarColor(int barColor) {
        // Colour does not affect measurement, so only a redraw is scheduled.
        this.barColor = barColor;

        invalidate();
    }

    /**
     * 设置列标签是否垂直显示
     *
     * @param columnVertical 是否垂直显示
     */
    public void setColumnVertical(boolean columnVertical) {
        this.columnVertical = columnVertical;
        // The measured height depends on it.
        requestLayout();
        invalidate();
    }

    /**
     * The list is kept by reference, so later changes to it show at the next redraw. A null list
     * is ignored and the old data stays. The measured size does not depend on the data, so no new
     * measure is requested.
     */
    public void setData(List<ChartBean> data) {
        if (data != null) {
            this.data = data;
            invalidate();
        }
    }

    /**
     * plotHeight and the measured height follow the row count, so a new measure is requested
     * along with the redraw.
     */
    public void setRowTitleData(List<String> rowTitles) {
        if (rowTitles != null) {
            this.rowTitles = rowTitles;
            requestLayout();
            invalidate();
        }
    }

    /**
     * One bar: the title is drawn under it and the score sets its height against maxScore.
     */
    public static class ChartBean implements Serializable {
        private String title;
        private int score;

        public ChartBean(String title, int score) {
            this.title = title;
            this.score = score;
        }

        public String getTitle() {
            return title;
        }

        public int getScore() {
            return score;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
