/*
 * Draws a scrollable multi-day forecast chart with one fixed-width column per WeatherDaliy. Each
 * column shows a day label, the date with an optional holiday badge, the lunar day, the day icon
 * and description, and the night description and icon. Two polylines join the daily highs and
 * lows. setData stores the list, derives maxTemp and minTemp, and requests a new layout and
 * redraw. onMeasure sizes the width from the list size, and onDraw places every element in one
 * pass per column, taking the curve band and scale from the first column.
 */
package com.velviria.almanac.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.velviria.almanac.base.algorithmic.AlmanacHelper;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy;
import com.velviria.almanac.util.res.ResourceHelper;
import com.velviria.almanac.weather.R;
import com.velviria.almanac.weather.util.WeatherUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.almanac.display.DateUtils;

import app.util3.DensityUtils;

import oms.mmc.util.ActivityUtil;

import weather.WeatherUtils2;

/**
 * Layout state lives in fields shared by setData, onMeasure and onDraw; onDraw recomputes the
 * curve band and scale on every pass.
 */
public class WeatherLineChartView extends View {
    private TextPaint textPaint;
    private float textSize;
    private Paint holidayTextPaint;

    private float dateTextSize;
    private Paint dateTextPaint;
    private float tempTextSize;
    private float weatherTextSize;
    private TextPaint lunarTextPaint;
    private Paint gridPaint;
    private Paint curvePaint;
    private Paint bitmapPaint;
    private Paint badgePaint;

    /**
     * One column per element; null makes onDraw draw nothing and leaves the measured width at the
     * horizontal padding. The list reference is stored as given.
     */
    private List<WeatherDaliy> data;
    /**
     * Vertical gap unit used between the stacked labels and around the curve band.
     */
    private float marginSize;

    private Path highPath;
    private Path lowPath;
    /**
     * These defaults only hold until setData, which replaces both with the range of a given
     * non-empty list.
     */
    private float maxTemp = 50;
    private float minTemp = 0;
    /**
     * Pixels per degree for both curves, set during the first column of each draw.
     */
    private float lineScale;
    private float lineOffset;
    /**
     * Lower edge (larger y) of the curve band, marginSize plus 20dp above the first column's night
     * icon; the coldest low is drawn here.
     */
    private float highBaseY;
    /**
     * Upper edge of the curve band, marginSize plus 20dp below the first column's day icon; the
     * warmest high is drawn here.
     */
    private float lowBaseY;

    /**
     * Width of one column; the content is data.size() columns wide.
     */
    private float itemWidth;
    private float itemHeight;

    public WeatherLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first because initPaints copies weatherTextSize and dateTextSize
        // into the paints.
        initAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(weatherTextSize);
        textPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        lunarTextPaint = new TextPaint();
        lunarTextPaint.setTextSize(DensityUtils.dpToPx(getContext(), 12f));
        lunarTextPaint.setColor(Color.WHITE);
        lunarTextPaint.setColor(Color.WHITE);
        lunarTextPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        lunarTextPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);

        /**
         * 假日小贴士
         */
        holidayTextPaint = new Paint();
        holidayTextPaint.setTextSize(DensityUtils.dpToPx(getContext(), 10f));
        holidayTextPaint.setColor(Color.WHITE);

        badgePaint = new Paint();
        badgePaint.setColor(Color.RED);


        dateTextPaint = new Paint();
        dateTextPaint.setTextSize(dateTextSize);
        dateTextPaint.setColor(Color.WHITE);
        dateTextPaint.setTextAlign(Paint.Align.CENTER);
        dateTextPaint.setAntiAlias(true);


        // Stroke paint for the column separators drawn at the start of onDraw.
        gridPaint = new Paint();
        gridPaint.setColor(Color.TRANSPARENT);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(ActivityUtil.dpToPx(getContext(), 1f));

        // Shared by both polylines; only its colour is set again before each path is drawn.
        curvePaint = new Paint();
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(ActivityUtil.dpToPx(getContext(), 1f));
        curvePaint.setAntiAlias(true);

        highPath = new Path();
        lowPath = new Path();
    }


    /**
     * Orientation 0 measures width and any other value measures height; EXACTLY returns the given
     * size unchanged. Example: 7 items, itemWidth 80 and no padding give 560, which AT_MOST 400
     * clamps to 400 and UNSPECIFIED keeps as 560.
     */
    public int measureSize(int mode, int originSize, int oritation) {
        int size = originSize;
        if (mode != MeasureSpec.EXACTLY) {
            int result = 0;
            switch (oritation) {
                case 0:
                    if (data == null) {
                        result = getPaddingLeft() + getPaddingRight();
                    } else {
                        result = (int) (getPaddingLeft() + (data.size() * itemWidth) + getPaddingRight());
                    }
                    break;
                default:
                    result = (int) (getPaddingTop() + itemHeight + getPaddingBottom());
                    break;
            }
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(result, originSize);
            } else {
                size = result;
            }
        }
        return size;
    }


    /**
     * Each dimension falls back to a dimen resource when the attribute is absent; textSize reads
     * the same attribute as weatherTextSize. The TypedArray is recycled only after every value is
     * copied out.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeatherLineChartViewStyle);
        weatherTextSize = typedArray.getDimension(R.styleable.WeatherLineChartViewStyle_weatherTextSize, ResourceHelper.getDimensionPixelSize(R.dimen.mmc_text_size_14));
        dateTextSize = typedArray.getDimension(R.styleable.WeatherLineChartViewStyle_dateTextSize, ResourceHelper.getDimensionPixelSize(R.dimen.mmc_text_size_14));
        textSize = typedArray.getDimension(R.styleable.WeatherLineChartViewStyle_weatherTextSize, ResourceHelper.getDimensionPixelSize(R.dimen.mmc_text_size_14));
        tempTextSize = typedArray.getDimension(R.styleable.WeatherLineChartViewStyle_tempTextSize, ResourceHelper.getDimensionPixelSize(R.dimen.mmc_text_size_14));
        itemWidth = typedArray.getDimension(R.styleable.WeatherLineChartViewStyle_itemWidth, ResourceHelper.getDimensionPixelSize(R.dimen.mmc_text_size_80));
        itemHeight = typedArray.getDimension(R.styleable.WeatherLineChartViewStyle_itemHigh, ResourceHelper.getDimensionPixelSize(R.dimen.mmc_text_size_250));
        marginSize = typedArray.getDimension(R.styleable.WeatherLineChartViewStyle_marginSize, ResourceHelper.getDimensionPixelSize(R.dimen.mmc_text_size_10));
        typedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paths are fields, so they are reset each pass or they would keep points from earlier
        // draws.
        if (data != null) {
            highPath.reset();
            lowPath.reset();

            // 绘制分隔线
            for (int i = 1; i < data.size(); i++) {
                canvas.drawLine(itemWidth * i, 0, itemWidth * i, itemHeight, gridPaint);
            }

            Resources res = getResources();
            String packageName = getContext().getPackageName();
            Rect temp = new Rect();
            // The loop condition reads the field list, but inside the body the name data is
            // shadowed by the current day's AlmanacData, so every data.x below refers to that
            // almanac entry.
            for (int i = 0; i < data.size(); i++) {

                float baseX = itemWidth * i + itemWidth / 2;
                float drawX;
                float drawY;

                WeatherDaliy weatherDaliy = data.get(i);
                // One millisecond value parsed from the yyyy-MM-dd date drives the day label, the
                // MM-dd text and the almanac lookup.
                long timeInMillis = DateUtils.parseDate("yyyy-MM-dd", weatherDaliy.date);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(timeInMillis);
                AlmanacData data = AlmanacHelper.getFullAlmanacData(getContext(), c);

                String dayTitle = WeatherUtils.formatDayLabel(timeInMillis);
                textPaint.getTextBounds(dayTitle, 0, dayTitle.length(), temp);
                drawX = baseX - temp.left;
                drawY = marginSize + DensityUtils.dpToPx(getContext(), 3f);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(dayTitle, drawX, drawY, textPaint);

                // formatTimestamp is given seconds, hence the division by 1000.
                String date = DateUtils.formatTimestamp(timeInMillis / 1000, "MM-dd");
                dateTextPaint.getTextBounds(date, 0, date.length(), temp);
                drawX = baseX - temp.left;
                // From here drawY accumulates downward, each element placed relative to the
                // previous one.
                drawY = marginSize + drawY;

                canvas.drawText(date, drawX, drawY, dateTextPaint);


                // The badge is a 7dp circle at the date baseline, one full date width right of the
                // date's anchor x, with a one-character label shifted half its width left and a
                // quarter width down. If both flags are set, the second badge paints over the
                // first at the same spot.
                if (data.isPublicHoliday) {
                    badgePaint.setColor(Color.parseColor("#34C77B"));
                    canvas.drawCircle(drawX + dateTextPaint.measureText(date), drawY, DensityUtils.dpToPx(getContext(), 7f), badgePaint);
                    canvas.drawText("休", drawX + dateTextPaint.measureText(date) - holidayTextPaint.measureText("休") / 2, drawY + holidayTextPaint.measureText("休") / 4, holidayTextPaint);
                }

                if (data.isTiaoXiu) {
                    badgePaint.setColor(Color.parseColor("#E04F4C"));
                    canvas.drawCircle(drawX + dateTextPaint.measureText(date), drawY, DensityUtils.dpToPx(getContext(), 7f), badgePaint);
                    canvas.drawText("班", drawX + dateTextPaint.measureText(date) - holidayTextPaint.measureText("班") / 2, drawY + holidayTextPaint.measureText("班") / 4, holidayTextPaint);
                }


                String text = weatherDaliy.text_day;
                textPaint.getTextBounds(text, 0, text.length(), temp);
                drawX = baseX - temp.left;
                float dayTextX = drawX;
                //农历
                canvas.save();
                // The layout is exactly as wide as the lunar text, and the translate centres it on
                // drawX a third of marginSize below the date; save and restore undo the translate.
                StaticLayout layout = new StaticLayout(data.lunarDayStr, lunarTextPaint, (int) lunarTextPaint.measureText(data.lunarDayStr), Layout.Alignment.ALIGN_NORMAL, 0.8f, 0.0f, false);
                canvas.translate(drawX - (int) lunarTextPaint.measureText(data.lunarDayStr) / 2, drawY + marginSize / 3);
                layout.draw(canvas);
                canvas.restore();

                int id = 0;
                try {
                    // An unparsable code leaves id at 0, which is still passed to
                    // getWeatherIconRes.
                    id = Integer.parseInt(weatherDaliy.code_day);
                } catch (Exception e) {
                }
                android.graphics.Bitmap sourceIcon = BitmapFactory.decodeResource(res, WeatherUtils2.getWeatherIconRes(getContext(), id));

                Matrix matrix = new Matrix();
                float scaleWidth = 0.7f;
                float scaleHeight = 0.7f;
                // Icons are scaled to 70% in both directions into a new bitmap before drawing.
                matrix.postScale(scaleWidth, scaleHeight);
                android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(sourceIcon, 0, 0, sourceIcon.getWidth(), sourceIcon.getHeight(), matrix, true);
                matrix.reset();

                int width = 0;
                if (bitmap != null) {
                    width = bitmap.getHeight();
                }

                // The icon's scaled height is used to centre it horizontally at baseX.
                drawX = baseX - width / 2;

                // The day icon top sits a third of marginSize plus 23dp below the date baseline.
                drawY = drawY + marginSize / 3;

                drawY = drawY + DensityUtils.dpToPx(getContext(), 23f);

                // top of the day icon, also used for the curve base line
                float dayIconY = drawY;

                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, drawX, drawY, bitmapPaint);
                }

                // The day description starts 6dp below the day icon.
                drawY = drawY + bitmap.getHeight() + DensityUtils.dpToPx(getContext(), 6f);


                text = weatherDaliy.text_day;

                textPaint.setColor(Color.WHITE);
                // 天气描述
                canvas.save();

                // Wraps the day description to one column width, translated to the x the lunar day
                // was centred on.
                StaticLayout textlayout = new StaticLayout(text, textPaint, (int) itemWidth, Layout.Alignment.ALIGN_NORMAL, 0.8f, 0.0f, false);
                canvas.translate(dayTextX, drawY);
                textlayout.draw(canvas);
                canvas.restore();

                canvas.save();
                String text2 = weatherDaliy.text_night;
                textPaint.getTextBounds(text2, 0, text2.length(), temp);
                StaticLayout textlayout2 = new StaticLayout(text2, textPaint, (int) itemWidth, Layout.Alignment.ALIGN_NORMAL, 0.8f, 0.0f, false);

                drawX = baseX - temp.left;
                // The night description is anchored from the bottom, with its top marginSize plus
                // half its own height above itemHeight, then drawn 4dp lower.
                drawY = itemHeight - marginSize - textlayout2.getHeight() / 2;

                textPaint.setColor(Color.WHITE);
                // 天气描述

                canvas.translate(drawX, drawY + DensityUtils.dpToPx(getContext(), 4f));
                textlayout2.draw(canvas);
                canvas.restore();

                int id2 = 0;
                try {
                    id2 = Integer.parseInt(weatherDaliy.code_night);
                } catch (Exception e) {
                }

                int weatherIconRes = WeatherUtils2.getWeatherIconRes(getContext(), id2);
                // A zero resource id for the night code is replaced by a fixed fallback icon
                // before decoding.
                if (weatherIconRes == 0) {
                    weatherIconRes = R.mipmap.wel_code_99;
                }

                sourceIcon = BitmapFactory.decodeResource(res, weatherIconRes);

                matrix = new Matrix();
                scaleWidth = 0.7f;
                scaleHeight = 0.7f;
                matrix.postScale(scaleWidth, scaleHeight);
                Bitmap bitmap2 = Bitmap.createBitmap(sourceIcon, 0, 0, sourceIcon.getWidth(), sourceIcon.getHeight(), matrix, true);
                matrix.reset();

                // The night icon sits directly above the night description's top, centred at baseX
                // by its height.
                drawY = drawY - (bitmap2 != null ? bitmap2.getHeight() : 0);
                drawX = baseX - (bitmap2 != null ? bitmap2.getHeight() : 0) / 2;

                bitmapPaint.setFilterBitmap(true);
                if (bitmap2 != null) {
                    canvas.drawBitmap(bitmap2, drawX, drawY, bitmapPaint);
                }


                // compute path
                if (i == 0) {
                    // The band edges come from the first column only, so every column shares the
                    // same band and scale.
                    highBaseY = drawY - marginSize - DensityUtils.dpToPx(getContext(), 20f);
                    lowBaseY = dayIconY + bitmap.getHeight() + marginSize + DensityUtils.dpToPx(getContext(), 20f);
                    // This is the band height plus 50px. lineScale turns it into pixels per
                    // degree. For example, a 200px band with temperatures from 10 to 30 gives 250
                    // / 20 = 12.5px per degree. If the two extremes are equal and not below 0, no
                    // branch matches and lineScale keeps its previous value, which starts at 0.
                    lineOffset = highBaseY - lowBaseY+50;
                    // For two negative extremes, abs(min) - abs(max) equals max - min; for
                    // example, -2 and -10 give 10 - 2 = 8.
                    if (maxTemp < 0 && minTemp < 0) {
                        lineScale = lineOffset / (Math.abs(minTemp) - Math.abs(maxTemp));
                    } else if (maxTemp > 0 && minTemp < 0) {
                        lineScale = lineOffset / (maxTemp - minTemp);
                    } else if (maxTemp != minTemp) {
                        lineScale = lineOffset / (maxTemp - minTemp);
                    }

                }

                // A missing high or low falls back to the range extreme. Here floats are parsed,
                // while setData used integer parsing, so a value like 25.5 is plotted but was not
                // counted in the range.
                float dayTempValue = TextUtils.isEmpty(weatherDaliy.high) ? maxTemp : parseTemp(weatherDaliy.high, maxTemp);
                float lowTempValue = TextUtils.isEmpty(weatherDaliy.low) ? minTemp : parseTemp(weatherDaliy.low, minTemp);

                // The warmest high lands on lowBaseY, and cooler highs move down by 0.7 of their
                // scaled distance. Example: maxTemp 30, high 25 and lineScale 12.5 give 5 * 12.5 *
                // 0.7 = 43.75px below lowBaseY.
                float curveHigh = lowBaseY + (maxTemp - dayTempValue) * lineScale * 0.7f;
                // The coldest low lands exactly on highBaseY and warmer lows move up. Example:
                // minTemp 10, low 14 and lineScale 12.5 give 4 * 12.5 * 0.7 = 35px above
                // highBaseY.
                float curveLow = highBaseY - (lowTempValue == minTemp ? 0 : lineScale * (lowTempValue - minTemp)) * 0.7f;

                // Holds the x of the column centre, shared by both polylines and their dots.
                float curveHighBaseY = itemWidth / 2;
                if (i == 0) {
                    // The first column starts each path and later columns extend it with straight
                    // segments, so the curves are polylines; the high curve is shifted 10dp down.
                    highPath.moveTo(curveHighBaseY, curveHigh + DensityUtils.dpToPx(getContext(), 10f));
                    lowPath.moveTo(curveHighBaseY, curveLow);
                } else {
                    curveHighBaseY = curveHighBaseY + itemWidth * i;
                    highPath.lineTo(curveHighBaseY, curveHigh + DensityUtils.dpToPx(getContext(), 10f));
                    lowPath.lineTo(curveHighBaseY, curveLow);
                }

                textPaint.setColor(Color.WHITE);
                canvas.drawCircle(curveHighBaseY, curveHigh + DensityUtils.dpToPx(getContext(), 10f), 5, textPaint);
                // An empty high shows the day description in its place, half a margin above the
                // dot.
                canvas.drawText(TextUtils.isEmpty(weatherDaliy.high) ? weatherDaliy.text_day : WeatherUtils2.withCelsius(weatherDaliy.high), curveHighBaseY, curveHigh - marginSize / 2 + DensityUtils.dpToPx(getContext(), 10f), textPaint);

                textPaint.setColor(Color.WHITE);
                canvas.drawCircle(curveHighBaseY, curveLow, 5, textPaint);
                // Low labels sit one margin below their dot, and an empty low likewise shows the
                // day description.
                canvas.drawText(TextUtils.isEmpty(weatherDaliy.low) ? weatherDaliy.text_day : WeatherUtils2.withCelsius(weatherDaliy.low), curveHighBaseY, curveLow + marginSize, textPaint);
            }


            // Both paths are stroked after the loop, so the lines lie over the column content
            // drawn earlier.
            curvePaint.setColor(Color.WHITE);
            canvas.drawPath(highPath, curvePaint);

            curvePaint.setColor(Color.WHITE);
            canvas.drawPath(lowPath, curvePaint);
        }

        // The drawing cache is switched back on after each draw; setData switches it off first.
        setDrawingCacheEnabled(true);
    }

    /**
     * Returns the fallback for unparsable text; a null value would raise NullPointerException,
     * which is not caught, but onDraw only calls this after an isEmpty check.
     */
    private static float parseTemp(String value, float fallback) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The result of super.onMeasure is overwritten by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // In measureSize, 0 selects width and 1 selects height.
        int width = measureSize(widthMode, widthSize, 0);
        int height = measureSize(heightMode, heightSize, 1);

        setMeasuredDimension(width, height);
    }

    /**
     * Sets the data for the chart.
     *
     * @param data the daily forecasts to draw
     */
    public void setData(List<WeatherDaliy> data) {
        // A null or empty list leaves maxTemp and minTemp from the previous call.
        this.data = data;
        if (this.data != null && !this.data.isEmpty()) {
            Integer[] highs = new Integer[this.data.size()];
            Integer[] lows = new Integer[this.data.size()];

            int high = 20;
            int low = 15;

            // high and low are parsed in order within one try: if high fails neither changes, and
            // if only low fails the new high is kept. A failed value repeats the previous day's
            // value, or 20 and 15 for the first day.
            for (int i = 0; i < this.data.size(); i++) {
                WeatherDaliy weatherDaliy = this.data.get(i);
                try {
                    high = Integer.parseInt(weatherDaliy.high);
                    low = Integer.parseInt(weatherDaliy.low);
                } catch (Exception e) {
                }

                highs[i] = high;
                lows[i] = low;
            }

            // Highest of all highs and lowest of all lows. Example: highs 25, 30, 28 and lows 15,
            // 12, 18 give maxTemp 30 and minTemp 12.
            maxTemp = Collections.max(Arrays.asList(highs));
            minTemp = Collections.min(Arrays.asList(lows));
        }

        // Turning the cache off drops the cached image so the new data is drawn; requestLayout
        // follows because the width depends on the list size.
        setDrawingCacheEnabled(false);

        invalidate();
        requestLayout();
    }
}
