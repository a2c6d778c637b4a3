/*
 * Draws a line chart: row labels with grid lines, one column label per ChartBean, a smooth curve
 * through every point, and a gradient fill under the curve from the first point to the highlighted
 * one, which is marked with a dot. onMeasure sets plotHeight and the measured height from the row
 * count and the label orientation. onSizeChanged stores the size and plotWidth, and onDraw builds
 * areaPath and linePath from them. setDataWithHighlight sets the data and the highlighted index
 * together; the other setters change colours, labels or orientation and schedule a redraw.
 */
package com.velviria.almanac.shengxiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 带渐变色的曲线图表
 */
public class ChartView extends View {
    /**
     * Reused across draw passes; only the LinearGradient is created anew, in each pass that draws
     * a fill.
     */
    private final Paint axisPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final Paint dotPaint = new Paint();
    private final TextPaint textPaint = new TextPaint();
    private final Rect textBounds = new Rect();
    private final Path areaPath = new Path();
    private final Path linePath = new Path();

    /**
     * Written only by onSizeChanged, so both are 0 before layout.
     */
    private int width, height;
    // 行标题数据
    private List<String> rowTitles;

    // 最大分值
    private float maxScore = 100;
    // 点的半径
    private final int dotRadius = dpToPx(7);
    // 线条颜色
    private int lineColor = 0xffff7d3a;
    // 线宽
    private int lineStrokeWidth = dpToPx(2);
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
    // 列间隔 指数据点之间线条间隔宽度
    private final float pointSpacing = dpToPx(1);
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
    // 渐变起始颜色
    private int gradientStartColor = Color.parseColor("#AAFF7D3A");
    // 渐变结束颜色
    private int gradientEndColor = Color.parseColor("#00FF7D3A");
    // 高亮列指向索引
    private int highlightIndex = 0;

    /**
     * The lists must exist before init fills them. The dp fields are already set, because field
     * initializers run right after the super call returns.
     */
    public ChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        data = new ArrayList<>();
        rowTitles = new ArrayList<>();
        init();
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        data = new ArrayList<>();
        rowTitles = new ArrayList<>();
        init();
    }

    private void init() {
        rowTitles.clear();
        rowTitles.add("100");
        rowTitles.add("80");
        rowTitles.add("60");
        rowTitles.add("40");
        rowTitles.add("20");
        rowTitles.add("0");

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.WHITE);

        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.FILL);

        textPaint.setAntiAlias(true);
    }

    /**
     * Returns the index of the highest score, not the score itself, or −1 for empty data. Ties use
     * >=, so the last maximum wins: scores 40, 70, 70 give index 2.
     */
    private int getMaxScore() {
        if (data.isEmpty()) {
            return -1;
        }

        int tmp = 0;
        int maxScore = ChartBean.scoreOf(data.get(tmp));
        for (int i = 1; i < data.size(); i++) {
            if (ChartBean.scoreOf(data.get(i)) >= maxScore) {
                maxScore = ChartBean.scoreOf(data.get(i));
                tmp = i;
            }
        }
        return tmp;
    }

    // 工具方法，dp转px
    protected int dpToPx(float dp) {
        // Rounds to the nearest pixel: 7 dp at density 3 gives 21.5, truncated to 21.
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * highlightIndex sets both where the dot sits and how far the fill reaches. An index outside 0
     * to size − 1 records no point, so onDraw draws only the line. The list is kept by reference;
     * null leaves both data and index unchanged.
     */
    public void setDataWithHighlight(List<ChartBean> data, int highlightIndex) {
        if (data != null) {
            this.data = data;
            this.highlightIndex = highlightIndex;
            invalidate();
        }
    }

    /**
     * mainColor colours the curve and the inner dot. The two gradient colours run from the top of
     * the fill to its bottom.
     */
    public void setLineColors(int mainColor, int startGradient, int endGradient) {
        this.lineColor = mainColor;
        this.gradientStartColor = startGradient;
        this.gradientEndColor = endGradient;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制网格线和文字
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(gridColor);
        axisPaint.setStrokeWidth(gridLineWidth);
        textPaint.setTextSize(rowTextSize);
        textPaint.setColor(rowTextColor);

        // Grid lines sit this far below each row's top; labelTopY uses the same offset.
        float xltopOffset = rowTextSize / 2;

        // 绘制文字数据
        for (int i = 0; i < rowTitles.size(); i++) {
            textBounds.setEmpty();
            String maxScoreStr = rowTitles.get(i);
            textPaint.getTextBounds(maxScoreStr, 0, maxScoreStr.length(), textBounds);
            float x = getPaddingLeft() + (columnWidth - textBounds.width()) / 2;
            float y = (rowSpacing + gridLineWidth) * i + textBounds.height() + getPaddingTop();
            canvas.drawText(maxScoreStr, x, y, textPaint);
            float lineY = (rowSpacing + gridLineWidth) * i + xltopOffset + getPaddingTop();
            canvas.drawLine(getPaddingLeft() + columnWidth + columnGap, lineY, width - columnWidth - columnGap, lineY, axisPaint);
        }

        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(columnTextColor);
        axisPaint.setStrokeWidth(pointSpacing);
        textPaint.setTextSize(columnTextSize);
        textPaint.setColor(columnTextColor);

        // 绘制文字数据
        float totalPadding = plotWidth - data.size() * pointSpacing; // 间隔的留白宽度
        // n points leave n − 1 gaps. plotWidth 937, 4 points and 3 px spacing give (937 − 12) / 3
        // ≈ 308.3 px per gap. With zero or one point there is no division.
        float gapWidth = totalPadding;
        if (Math.max(0, data.size() - 1) > 0) {
            gapWidth /= Math.max(0, data.size() - 1); // 平均每个间隔的宽度
        }

        float labelTopY = (rowSpacing + gridLineWidth) * (Math.max(0, rowTitles.size() - 1)) + xltopOffset + getPaddingTop();

        // Each label is centred on the same x that the curve uses for its point.
        for (int i = 0; i < data.size(); i++) {
            // 计算每个数据点的中心位置
            float centerX = columnWidth + columnGap + startOffset + getPaddingLeft() + (gapWidth + pointSpacing) * i;

            textBounds.setEmpty();
            String label = ChartBean.titleOf(data.get(i));
            textPaint.getTextBounds(label, 0, label.length(), textBounds);
            float textWidth = textBounds.width();
            float x = centerX - textWidth / 2;
            float y = labelTopY + labelOffset + labelPadding + textBounds.height();

            // 列标题垂直显示时旋转打印
            if (columnVertical) {
                // The origin is moved right by 1.2 text heights and up by one before a clockwise
                // turn, so the text runs downward under its point. The −90° turn below undoes it
                // about the same pivot.
                x = x + textBounds.height() * 1.2f;
                y = y - textBounds.height();
                canvas.rotate(90F, x, y);
            }
            canvas.drawText(label, x, y, textPaint);

            if (columnVertical) {
                canvas.rotate(-90F, x, y);
            }
        }
        // 画曲线图
        canvas.save();
        // 计算最大x轴y位置
        float xStartPos = columnWidth + columnGap + startOffset + getPaddingLeft();
        // maxYPos is the baseline: the measured height minus the column-label band and one grid
        // line, plus the top padding. Vertical labels lift it by (verticalScale − 1) ×
        // columnTextSize.
        float maxYPos = height - columnTextSize - labelPadding - labelOffset - gridLineWidth + getPaddingTop();
        if (columnVertical) {
            maxYPos = maxYPos - (verticalScale - 1) * columnTextSize;
        }

        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(lineColor);
        linePaint.setShader(null); // 清除可能存在的渐变效果
        areaPath.reset();
        // The fill starts on the baseline under the first point, so closing the path later returns
        // to the baseline.
        areaPath.moveTo(xStartPos, maxYPos);

        linePath.reset();

        // These stay 0 unless the loop meets highlightIndex; a zero in either coordinate skips the
        // fill and the dot below.
        float endX = 0;
        float endY = 0;
        // 计算每个数据点的位置
        for (int i = 0; i < data.size(); i++) {
            float startX = xStartPos + (gapWidth + pointSpacing) * i;
            // The score over maxScore is a float fraction of plotHeight. With plotHeight 393, a
            // score of 60 puts the point 235.8 px above maxYPos, before the top padding is taken
            // off.
            float yPos = maxYPos - plotHeight * (ChartBean.scoreOf(data.get(i)) / maxScore) - getPaddingTop();
            if (i == 0) {
                areaPath.lineTo(startX, yPos);
                linePath.moveTo(startX, yPos);
            } else {
                // Both control points share one x, halfway into the previous gap. The first is at
                // the previous point's height and the second at this one's, so each segment leaves
                // and enters its points level, in an S-shape. With xStartPos 90 and gapWidth
                // 308.3, both controls lie at x ≈ 244.2 between points at 90 and 401.3.
                float controX = xStartPos + (gapWidth + pointSpacing) * (i - 1) + gapWidth / 2;
                float controlY = maxYPos - plotHeight * (ChartBean.scoreOf(data.get(i - 1)) / maxScore) - getPaddingTop();
                linePath.cubicTo(controX, controlY, controX, yPos, startX, yPos);
                // Only segments up to the highlighted point join the fill, so the shaded area ends
                // at index highlightIndex while the line goes on.
                if (highlightIndex >= i) {
                    areaPath.cubicTo(controX, controlY, controX, yPos, startX, yPos);
                }
            }

            if (highlightIndex == i) {
                endX = startX;
                endY = yPos;
            }
        }

        // Drops from the highlighted point to the baseline and closes back to the start, enclosing
        // the area under the highlighted part of the curve.
        areaPath.lineTo(endX, maxYPos);
        areaPath.close();

        // 绘制分数线和点状图
        if (endX != 0 && endY != 0) {
            // 显示渐变背景
            linePaint.setStyle(Paint.Style.FILL);
            // A vertical gradient from y 0 down to the baseline less the vertical padding. CLAMP
            // holds the end colours beyond that range.
            linePaint.setShader(new LinearGradient(xStartPos, 0F, xStartPos, maxYPos - getPaddingBottom() - getPaddingTop(), gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP));
            canvas.drawPath(areaPath, linePaint);

        }

        // 显示线条
        linePaint.setStyle(Paint.Style.STROKE);
        // The stroke draws the whole curve over all points, whatever the highlight.
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setShader(null); // 清除可能存在的渐变效果
        canvas.drawPath(linePath, linePaint);

        if (endX != 0 && endY != 0) {
            // 显示点
            canvas.drawCircle(endX, endY, dotRadius, dotPaint);
            linePaint.setStyle(Paint.Style.FILL);
            // linePaint still has lineColor and no shader, so a solid circle of half the radius
            // sits on the white one and leaves a white ring.
            canvas.drawCircle(endX, endY, dotRadius / 2.0F, linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec size. plotHeight includes the vertical padding, and every
        // point's height scales from it. At density 3 with six rows and no padding it is 393,
        // giving a height of 466.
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
     * Null is ignored and the list is kept by reference. Only a redraw is scheduled, so plotHeight
     * keeps its value until the next measure.
     */
    public void setRowTitleData(List<String> rowTitles) {
        if (rowTitles != null) {
            this.rowTitles = rowTitles;
            invalidate();
        }
    }

    /**
     * One point: the title becomes its column label and the score its height against maxScore.
     * scoreOf and titleOf read the same fields as the getters, but are static and package-level.
     */
    public static class ChartBean implements Serializable {
        private String title;
        private int score;

        public ChartBean(String title, int score) {
            this.title = title;
            this.score = score;
        }

        static int scoreOf(ChartBean bean) {
            return bean.score;
        }

        static String titleOf(ChartBean bean) {
            return bean.title;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
