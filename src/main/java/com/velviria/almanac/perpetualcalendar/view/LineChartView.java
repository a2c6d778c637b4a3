/*
 * Draws a score line chart. Row labels run down the left beside horizontal grid lines, each data
 * point gets a tick and title along the bottom, and a smooth curve links the points with a dot at
 * each and a gradient fill beneath. onMeasure fixes the height from the row count and stores
 * valueScale, the pixel height of the value axis, and onSizeChanged derives chartWidth from the
 * final width. onDraw uses both, so points line up only after layout. Scores are placed against a
 * maxValue of 100, so row titles are text only and do not move the points.
 */
package com.velviria.almanac.perpetualcalendar.view;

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

public class LineChartView extends View {
    /*左侧文字颜色*/
    private final int rowTextColor = 0xFF999999;
    // 行改变高度
    private final int rowSpacing = dpToPx(25f);
    // 网格线宽度
    private final float gridLineWidth = dpToPx(1f);
    // 网格线颜色
    private final int gridColor = 0xFFeeeeee;
    // 左侧文字与网格线间的距离
    private final int labelGap = dpToPx(10f);
    // 数据Text Size
    private final int bottomTextSize = dpToPx(11f);
    // 数据Text Color
    private final int bottomTextColor = 0xFF666666;
    // 网格线与数据间距
    private final float columnGap = dpToPx(1f);
    // 刻度高度
    private final float tickLength = dpToPx(5f);
    // 刻度颜色
    private final int axisColor = 0xFF666666;
    // 刻度与文字间的距离
    private final int tickTextGap = dpToPx(3f);
    // 内部网格线左侧边距
    private final int innerLeftPadding = dpToPx(10.5f);
    // 内部网格线右侧边距
    private final int rightPadding = dpToPx(17.5f);
    /*数据相关*/
    private List<LineChartBean> data = new ArrayList<>();
    private List<String> rowTitles = new ArrayList<>();
    private final Path fillPath = new Path();
    /**
     * Pixel distance from the top grid line to the bottom one, set in onMeasure; a score equal to
     * maxValue rises this far above the baseline.
     */
    private float valueScale;
    private final Path linePath = new Path();
    private float maxValue = 100f;
    private int curveColor = 0xFFff7d3a;
    /*组件*/
    private final TextPaint textPaint = new TextPaint();
    private final Rect textBounds = new Rect();
    private final Paint gridPaint = new Paint();
    private final Paint curvePaint = new Paint();
    // 折线宽度
    private int curveStrokeWidth = dpToPx(2f);
    // 圆点大小
    private final int dotSize = dpToPx(7f);
    /*条目固定宽度*/
    private final float labelWidth = dpToPx(20f);
    private final float labelTextSize = dpToPx(11f);
    /*绘制刷新*/
    private int viewHeight;
    private int viewWidth;
    private float chartWidth;

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChart();
    }

    private void initChart() {

        // Six labels mean six grid lines and five gaps; setRowTitleData replaces the whole list.
        rowTitles.clear();
        rowTitles.add("100");
        rowTitles.add("80");
        rowTitles.add("60");
        rowTitles.add("40");
        rowTitles.add("20");
        rowTitles.add("0");

        curvePaint.setAntiAlias(true); // 抗锯齿
        curvePaint.setStyle(Paint.Style.FILL);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 25dp gives
     * 68.75 + 0.5 = 69.25, so 69 px. The size fields call it in their initializers, which run
     * after View's constructor, so resources are already available.
     */
    protected int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /*画背景图*/
        gridPaint.setStyle(Paint.Style.FILL);
        // 画背景横线及数字
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(gridLineWidth);// 网格线宽度

        textPaint.setTextSize(labelTextSize);// 左侧文字大小
        textPaint.setColor(rowTextColor);// 左lable颜色

        // Each grid line is offset by half the label text size. Row i sits at (gridLineWidth +
        // rowSpacing) * i + mid, so at density 2 row 5 lies at 52 * 5 + 11 = 271.
        float mid = labelTextSize / 2;
        for (int i = 0; i < rowTitles.size(); i++) {
            // 画左边文字
            textBounds.setEmpty();
            String text = rowTitles.get(i);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            float textSpacing = (gridLineWidth + rowSpacing) * i + textBounds.height();
            // Centered horizontally in the fixed labelWidth column, with the baseline at the row
            // offset plus the text's own height.
            canvas.drawText(text, (labelWidth - textBounds.width()) / 2, textSpacing, textPaint);

            // 画网格线
            float top = (gridLineWidth + rowSpacing) * i + mid;
            canvas.drawLine(
                labelWidth + labelGap, top,// 开始
                viewWidth, top,// 结束
                gridPaint
            );
        }

        /*画刻度及x轴lable*/
        gridPaint.setStyle(Paint.Style.FILL);
        // 刻度颜色
        gridPaint.setColor(axisColor);
        gridPaint.setStrokeWidth(columnGap);

        // 横坐标文字大小
        textPaint.setTextSize(bottomTextSize);
        textPaint.setColor(bottomTextColor);

        // 曲线可用宽度，扣除各刻度线宽度后剩余的长度
        float remainingSpace = chartWidth - (columnGap * data.size());
        // 实际的缝隙宽度
        float actualColumnGap;
        // Spreads the leftover width over n - 1 gaps so the first and last points reach both ends.
        // With one point the whole width counts as one gap, and with none the loops draw nothing.
        // Example: chartWidth 964, seven points and columnGap 2 give (964 - 14) / 6 ≈ 158.3 per
        // gap.
        if (Math.max(0, data.size() - 1) > 0) {
            // 除于data.size() - 1
            actualColumnGap = remainingSpace / Math.max(0, data.size() - 1);
        } else {
            // 如果只有一个点就不除
            actualColumnGap = remainingSpace;
        }
        // Y of the bottom grid line, where the ticks start: at density 2 with six rows, 11 + 52 *
        // 5 = 271.
        float ruleLabelY = mid + (gridLineWidth + rowSpacing) * Math.max(0, rowTitles.size() - 1/*最后一条，因为行数-1*/);

        for (int i = 0; i < data.size(); i++) {
            // 画刻度
            float startTickX = (labelWidth + labelGap + innerLeftPadding) + i * (columnGap + actualColumnGap);
            float endTickX = startTickX;
            float startTickY = ruleLabelY;
            float endTickY = startTickY + tickLength;
            canvas.drawLine(startTickX, startTickY, endTickX, endTickY, gridPaint);

            // 画横坐标文字
            textBounds.setEmpty();
            String title = LineChartBean.extractTitle(data.get(i));
            textPaint.getTextBounds(title, 0, title.length(), textBounds);
            // 文字y轴位置
            float textY = startTickY + tickLength + tickTextGap + textBounds.height();
            // 文字x轴位置，距离刻度线左侧居中
            float textX = startTickX - textBounds.width() / 2;
            canvas.drawText(title, textX, textY, textPaint);
        }

        /*曲线*/
        canvas.save();

        float curveStartX = (labelWidth + labelGap + innerLeftPadding);// 曲线从第一条刻度线开始绘制
        // Baseline of the curve, measured up from the view's bottom edge. With the measured height
        // of 311 at density 2 it is 311 - 22 - 6 - 10 - 2 = 271, the bottom grid line. If the view
        // is laid out at another height, the baseline follows the bottom edge while the grid stays
        // at its fixed offsets.
        float curveStartY = viewHeight - bottomTextSize - tickTextGap - tickLength - gridLineWidth;

        // 绘制渐变背景
        curvePaint.setStyle(Paint.Style.FILL);
        curvePaint.setColor(curveColor);
        curvePaint.setShader(null);

        fillPath.reset();
        fillPath.moveTo(curveStartX, curveStartY);// 起始Y

        linePath.reset();
        for (int i = 0; i < data.size(); i++) {
            // 当前点X的坐标
            float currentPointXPos = (columnGap + actualColumnGap) * i + curveStartX;
            // 当前点Y的坐标
            float currentPointYPos = curveStartY - valueScale * (LineChartBean.extractScore(data.get(i)) / maxValue);

            if (i == 0) {
                // fillPath runs from the baseline up to the first point, while linePath starts at
                // the point, so only the fill has a vertical left edge.
                fillPath.lineTo(currentPointXPos, currentPointYPos);

                linePath.moveTo(currentPointXPos, currentPointYPos);
            } else {
                // 上一个点到当前这个点之间要经过的点
                float midX = (columnGap + actualColumnGap) * (i - 1) + curveStartX + actualColumnGap / 2;
                float preYPos = curveStartY - valueScale * (LineChartBean.extractScore(data.get(i - 1)) / maxValue);
                fillPath.cubicTo(midX, preYPos, midX, currentPointYPos, currentPointXPos, currentPointYPos);

                linePath.cubicTo(midX, preYPos, midX, currentPointYPos, currentPointXPos, currentPointYPos);
            }

            // 画圆点
            canvas.drawCircle(
                currentPointXPos, currentPointYPos,
                dotSize / 2f, curvePaint
            );
        }

        // 画最底部的线
        fillPath.lineTo(chartWidth + curveStartX, curveStartY);
        // After the line to the baseline at the chart's right end, closing joins back to the
        // start, so the fill spans the full chart width.
        fillPath.close();// 闭合曲线

        // 填充色 下浅上黑
        curvePaint.setStyle(Paint.Style.FILL);
        // The gradient runs vertically from the view's top to the baseline, reaching full
        // transparency at the baseline.
        curvePaint.setShader(new LinearGradient(
            curveStartX, 0, curveStartX, curveStartY,
            Color.parseColor("#AAFF7D3A"), Color.parseColor("#00FF7D3A"), Shader.TileMode.CLAMP
        ));
        // The fill is painted after the dots, and the stroked line goes on top of both.
        canvas.drawPath(fillPath, curvePaint);

        // 画曲线 用原来的点画，填充色画完会导致透明
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setColor(curveColor);
        curvePaint.setStrokeWidth(curveStrokeWidth);// 描边宽度
        curvePaint.setShader(null);
        // The shader is cleared so the stroke is solid curveColor.
        canvas.drawPath(linePath, curvePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 计算y轴刻度的高度
        valueScale = (int) (gridLineWidth * rowTitles.size() + (Math.max(0, rowTitles.size() /*因为-1条膈开，算下条数得到间隔条数*/ - 1)/*算出间隔，减掉一个*/) * rowSpacing);
        // 高度需要算上刻度的固定高度
        int height = (int) (valueScale + labelTextSize / 2 + tickLength + tickTextGap + bottomTextSize);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // view宽度减去左侧文字宽度和
        chartWidth = viewWidth - labelWidth - labelGap - innerLeftPadding - rightPadding;
    }

    public void setData(List<LineChartBean> bean) {
        // Null is ignored. The caller's list itself is kept, so later changes to it show on the
        // next redraw. Height does not depend on data, so only a redraw is requested.
        if (bean != null) {
            this.data = bean;
            invalidate();
        }
    }

    /**
     * The height and valueScale depend on the row count, so a new measure is requested along with
     * the redraw.
     */
    public void setRowTitleData(List<String> rowTitles) {
        if (rowTitles != null) {
            this.rowTitles = rowTitles;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Serializable holder of one point's x-axis title and its score; a score of 100 reaches the
     * top of the value axis.
     */
    public static class LineChartBean implements Serializable {
        // 横坐标文字
        private String title;
        // 分数，满分100
        private int score;

        public LineChartBean(String title, int score) {
            this.title = title;
            this.score = score;
        }

        static int extractScore(LineChartBean bean) {
            return bean.score;
        }

        static String extractTitle(LineChartBean bean) {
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
