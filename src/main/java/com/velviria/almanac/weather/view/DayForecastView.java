/*
 * Draws an hourly temperature chart as a wide strip that scrolls sideways: setForecastData parses
 * the hours, finds the temperature range, marks where the weather text changes and loads one
 * scaled icon per hour, then asks for a new measure and a redraw. onMeasure sizes the width from
 * the hour count, and onDraw plots the filled curve and the time labels through drawCurve, which
 * also records each hour's point. Those points, together with moveX from setMoveX, place a marker
 * and a label bubble on the curve and the weather icons under it. Nothing is drawn until
 * setForecastData has built the icon list.
 */
package com.velviria.almanac.weather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly;
import com.velviria.almanac.weather.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.almanac.display.DateUtils;

import app.util3.DensityUtils;

import oms.mmc.util.AppConfig;

import service.ServiceLocator;

public class DayForecastView extends View {
    /**
     * These pixel defaults are replaced in the constructor by density-scaled values; bottomMargin
     * also sets the base text size and the icon row height, itemWidth sets the spacing between
     * hours, and labelWidth sets the bubble width.
     */
    private int bottomMargin = 40;
    private int topMargin = 50;
    private int labelWidth = 140;
    private int itemWidth = 180;

    /**
     * Holds one point per forecast in view pixels, filled by drawCurve and cleared by
     * setForecastData; onDraw uses it to find the segment under the marker and to place icons.
     */
    private List<PointF> points;
    private List<WeatherHourly> forecasts;
    private List<Bitmap> icons;
    /**
     * Keys are hour indices below which a weather icon is drawn; onDraw only checks whether a key
     * is present.
     */
    private HashMap<Integer, WeatherHourly> labelMap;
    private PathMeasure pathMeasure;

    private int shadowStartColor = Color.parseColor("#00000000");
    private int shadowCenterColor = Color.parseColor("#33ffffff");
    private int shadowEndColor = Color.parseColor("#99ffffff");
    private int labelColor = Color.BLACK;

    /**
     * Both are -1 until setForecastData reads a first temperature; drawCurve maps temperatures
     * between them to heights.
     */
    private int minTemperature;
    private int maxTemperature;

    private Paint textPaint = null;
    private Paint linePaint = null;

    private Paint areaPaint = null;
    private Paint labelPaint = null;
    private Paint markerPaint = null;
    private Paint iconPaint = null;
    private Paint highlightPaint = null;

    private LinearGradient mShadowGradient;
    private LinearGradient highlightGradient;

    private Bitmap backgroundBitmap;

    /**
     * Horizontal scroll offset given through setMoveX; onDraw turns it into the marker's x.
     */
    private int moveX;

    public DayForecastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // dp2px overwrites the pixel defaults above before initFromAttributes runs, which uses
        // bottomMargin as the base text size.
        bottomMargin = DensityUtils.dp2px(context, 14f);
        labelWidth = DensityUtils.dp2px(context, 70f);
        topMargin = DensityUtils.dp2px(context, 20f);
        itemWidth = DensityUtils.dp2px(context, 58f);
        initFromAttributes(context, attrs);
    }

    private void drawBackground(Canvas canvas) {

    }

    private void drawTimeLabel(Canvas canvas, int i) {

        // A parse failure anywhere in here is logged and that hour's label is skipped, while the
        // curve still draws.
        try {
            String s = forecasts.get(i).time;
            // Keeps the part after the 'T'; for a value ending in "T14:00:00+01:00", sub is
            // "14:00:00+01:00".
            String sub = s.substring(s.indexOf("T") + 1, forecasts.get(i).time.length());
            String time = "";
            // The zone offset is cut at '+', or at the last '-' for negative offsets, giving
            // "14:00:00"; with neither sign, time stays empty, the substring below throws and the
            // label is skipped.
            if (sub.contains("+")) {
                time = s.substring(s.indexOf("T") + 1, s.indexOf("+"));
            } else if (sub.contains("-")) {
                time = s.substring(s.indexOf("T") + 1, s.lastIndexOf("-"));
            }
            // Drops the seconds, so "14:00:00" becomes "14:00".
            time = time.substring(0, time.lastIndexOf(":"));
            long timeMillsSeconds = DateUtils.parseDate("HH:mm", time);
            Calendar nowCalendar = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillsSeconds);
            // Only the hour of day is compared, so the label for the hour the clock is in is
            // replaced with the fixed text "现在".
            if (nowCalendar.get(Calendar.HOUR_OF_DAY) == calendar.get(Calendar.HOUR_OF_DAY)) {
                textPaint.setTextSize(DensityUtils.dp2px(getContext(), 14f));
                time = "现在";
            } else {
                textPaint.setTextSize(DensityUtils.dp2px(getContext(), 14f));
            }
            // The left edge of the text sits at the hour's x, 2dp above the bottom of the canvas.
            canvas.drawText(time, itemWidth * i + textPaint.measureText(""), canvas.getHeight() - DensityUtils.dp2px(getContext(), 2f), textPaint);
        } catch (Exception e) {
            AppConfig.log("日志", e.getLocalizedMessage());
        }
    }

    private void drawCurve(Canvas canvas) {
        // path is the line; path1 runs along the same points and then closes down to the bottom
        // margin to form the shaded area.
        Path path = new Path();
        Path path1 = new Path();
        for (int i = 0; i < forecasts.size(); i++) {
            float f = 0f;
            try {
                // A temperature that is not a number is plotted as 0.
                f = Float.parseFloat(forecasts.get(i).temperature);
            } catch (Exception e) {

            }
            // The warmest hour gives 0 and the coldest gives 1, so colder hours are drawn lower.
            // When every hour has the same temperature the range is 0, and all of them give 0.
            float proportion = maxTemperature == minTemperature ? 0f : (maxTemperature - f) / ((1f * maxTemperature - (1f * minTemperature)));
            // Only 30% of about half the height is used, pushed down by twice topMargin. With a
            // height of 400, "你" 42px wide and topMargin 60, the warmest hour sits at y 120 and
            // the coldest at 120 + 221 × 0.3 = 186.3.
            float s = proportion * ((float) this.getHeight() / 2 + textPaint.measureText("你") / 2) * 0.3f + topMargin * 2;
            float x = itemWidth * i + textPaint.measureText("");
            if (i == 0) {
                path1.moveTo(x, s);
                path.moveTo(x, s);
            } else {
                path.lineTo(x, s);
                path1.lineTo(x, s);
            }
            if (i == forecasts.size() - 1) {
                // After the last point the area drops to the bottom margin and returns to the left
                // edge; close() then joins it to the first point.
                path1.lineTo(x, getHeight() - bottomMargin);
                path1.lineTo(textPaint.measureText(""), getHeight() - bottomMargin);
            }
            // Points are collected only until there is one per forecast, so later frames reuse
            // them and the list is not appended to again. setForecastData empties the list, so new
            // data collects its own points on the next frame.
            if (points.size() != forecasts.size()) {
                if (i == forecasts.size() - 1) {
                    points.add(new PointF(x, s));
                } else {
                    points.add(new PointF(x, s));
                }
            }
            // Labels are drawn inside the same loop, one per hour, at the same x as its point.
            drawTimeLabel(canvas, i);
        }
        path1.close();
        // The area is drawn first and the line second, so the stroke sits on top of the fill.
        canvas.drawPath(path1, areaPaint);
        canvas.drawPath(path, linePaint);
        pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // 获取自定义属性集
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DayForecastView, 0, 0);

        // 读取属性值
        int textColor = a.getColor(R.styleable.DayForecastView_dfv_textColor,
                Color.WHITE);
        // Each colour falls back to the default shown when the attribute is not set in the layout.
        int lineColor = a.getColor(R.styleable.DayForecastView_dfv_lineColor, Color.WHITE);
        shadowStartColor = a.getColor(R.styleable.DayForecastView_dfv_shadowStartColor, Color.parseColor("#00000000"));
        shadowCenterColor = a.getColor(R.styleable.DayForecastView_dfv_shadowCenterColor, Color.parseColor("#33ffffff"));
        shadowEndColor = a.getColor(R.styleable.DayForecastView_dfv_shadowEndColor, Color.parseColor("#99ffffff"));
        labelColor = a.getColor(R.styleable.DayForecastView_dfv_labelColor, Color.BLACK);

        a.recycle();
        topMargin = DensityUtils.dp2px(getContext().getApplicationContext(), 20f);
        labelMap = new HashMap<>();
        areaPaint = new Paint();
        // Shared by the area and line paints, so both are rounded at each joint with a 20px
        // radius.
        CornerPathEffect cornerEffect = new CornerPathEffect(20);
        areaPaint.setStrokeJoin(Paint.Join.ROUND);
        areaPaint.setDither(true);
        areaPaint.setPathEffect(cornerEffect);
        areaPaint.setAntiAlias(true);

        textPaint = new Paint();
        highlightPaint = new Paint();
        linePaint = new Paint();
        iconPaint = new Paint();
        labelPaint = new Paint();
        markerPaint = new Paint();

        forecasts = new ArrayList<>();
        points = new ArrayList<>();

        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2f));
        // bottomMargin is already 14dp here, the same size drawTimeLabel sets later.
        textPaint.setTextSize(bottomMargin);
        textPaint.setAntiAlias(true);

        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setPathEffect(cornerEffect);
        linePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint.setAntiAlias(true);

        markerPaint.setColor(lineColor);
        markerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        markerPaint.setAntiAlias(true);

        labelPaint.setAntiAlias(true);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(DensityUtils.dp2px(getContext(), 14f));
        minTemperature = -1;
        maxTemperature = -1;

        // Decoded and scaled like the hour icons; onDraw uses only its width, to centre each icon.
        backgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.wel_code_6);
        Matrix matrix = new Matrix();
        matrix.postScale(0.6f, 0.6f); //长和宽放大缩小的比例
        backgroundBitmap = Bitmap.createBitmap(backgroundBitmap, 0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), matrix, true);
    }

    private void initShadowGradient() {
        int colors[] = {shadowStartColor, shadowCenterColor, shadowEndColor};//分別為開始顏色，中間夾雜的顏色，结束颜色
        //设置颜色渐变范围
        float positions[] = {0f, 0.5f, 1f};
        // Runs from the start colour at y 400 (the measured height) up to the end colour at y 0,
        // so the area is faintest at the bottom; CLAMP extends the end colours outside that range.
        mShadowGradient = new LinearGradient(0, 400, 0, 0, colors, positions, Shader.TileMode.CLAMP);
        // Called from onDraw on every frame, so the area paint always has this shader before
        // drawCurve fills with it.
        areaPaint.setShader(mShadowGradient);
    }

    public void setForecastData(List<WeatherHourly> forecastData, String key) {
        try {

            // An empty list makes get(0) throw here, so the method returns before anything is
            // changed.
            String s = forecastData.get(0).temperature + "°" + forecastData.get(0).text;
            // The bubble starts as wide as the first hour's "temperature°text" plus one "你" of
            // padding; onDraw measures it again on each frame.
            labelWidth = (int) (labelPaint.measureText(s) + labelPaint.measureText("你"));
            boolean canAdd = false;
            // flagSize is the index where the next run of equal weather text starts; canAdd turns
            // true once the last run has been marked and stops any further scan.
            int flagSize = -1;
            // Keys of earlier data are dropped, so icons are placed only by the runs of this data.
            labelMap.clear();
            for (int i = 0; i < forecastData.size(); i++) {
                // The first entry starts min and max afresh, so earlier data does not widen the
                // range.
                if (i == 0) {
                    // Integer parsing means a non-integer temperature throws; the method then
                    // returns with labelMap cleared, before icons, forecasts and points are
                    // replaced.
                    maxTemperature = Integer.parseInt(forecastData.get(i).temperature);
                    minTemperature = Integer.parseInt(forecastData.get(i).temperature);
                }
                if (Integer.parseInt(forecastData.get(i).temperature) > maxTemperature) {
                    maxTemperature = Integer.parseInt(forecastData.get(i).temperature);
                }
                if (Integer.parseInt(forecastData.get(i).temperature) < minTemperature) {
                    minTemperature = Integer.parseInt(forecastData.get(i).temperature);
                }
                // For texts A,A,B,B,B: at i 0 the scan finds B at j 2, adds key 1 and sets
                // flagSize to 2; i 1 is skipped; at i 2 the scan reaches the last index with no
                // change, adds key 3 and sets canAdd. A final run of one hour, as in A,B, gets no
                // key.
                if (flagSize == -1 || i >= flagSize) {
                    String temp = forecastData.get(i).text;
                    for (int j = i + 1; j < forecastData.size(); j++) {
                        if (!canAdd) {
                            if (!temp.equals(forecastData.get(j).text)) {
                                String temp1 = forecastData.get(j).text;
                                // The key is the midpoint index between the run's start and the
                                // first hour with different text.
                                labelMap.put((i + j) / 2, forecastData.get(j));
                                flagSize = j;
                                break;
                            } else {
                                if (temp.equals(forecastData.get(j).text) && j == forecastData.size() - 1) {
                                    labelMap.put((i + j) / 2, forecastData.get(j));
                                    canAdd = true;
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Icons of earlier data are dropped, so the list holds one icon per new forecast.
            if (icons != null) {
                icons.clear();
            }
            for (int i = 0; i < forecastData.size(); i++) {
                int type = 0;
                try {
                    // A missing or non-numeric code falls back to type 0.
                    type = Integer.parseInt(forecastData.get(i).code);
                } catch (Exception e) {
                    type = 0;
                }
                // The provider's result is decoded as a drawable resource, then scaled to 60% in
                // both directions.
                Bitmap mBitmap = BitmapFactory.decodeResource(getContext().getResources(), ServiceLocator.getInstance().getWeatherProvider().getWeatherIcon(getContext(), type));
                Matrix matrix = new Matrix();
                matrix.postScale(0.6f, 0.6f); //长和宽放大缩小的比例
                Bitmap newbmp = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
                // The list is created on the first icon, and once it exists onDraw starts drawing.
                if (icons == null) {
                    icons = new ArrayList<>();
                }
                icons.add(newbmp);
            }
            // forecasts is replaced only after every icon has been built, the old points are
            // dropped, then a new measure (the width follows the count) and a redraw are requested.
            this.forecasts = forecastData;
            points.clear();
            requestLayout();
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icons == null) {
            return;
        }
        drawBackground(canvas);
        initShadowGradient();
        drawCurve(canvas);
        // moveX becomes a fraction of the view width, and the screen width less 90dp, times that
        // fraction, is added. With a width of 4000, moveX 400, a 1080px screen and 90dp = 270px:
        // proportion 0.1, so getX = labelWidth/2 + 400 + 81.
        float proportion = (1f * moveX / this.getWidth());
        float getX = labelWidth / 2 + moveX + (getContext().getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getContext(), 90f)) * proportion;
        // Clamped so the whole bubble stays on the canvas, at least half a label from each edge.
        if (getX <= (textPaint.measureText(""))) {
            getX = (textPaint.measureText("")) + labelWidth / 2;
        }
        if (getX > canvas.getWidth() - labelWidth / 2) {
            getX = canvas.getWidth() - labelWidth / 2;
        }

        int flag = 0;
        float trueValue = 0;
        // Looks for the segment that contains getX; the last point is only reached as the right
        // end of a segment, so a getX exactly on it matches nothing.
        for (int i = 0; i < points.size(); i++) {
            if ((i + 1) < points.size()) {
                if (getX == points.get(i).x) {
                    flag = i;
                    trueValue = points.get(i).y;
                    break;
                } else if (getX > points.get(i).x && getX < points.get(i + 1).x) {
                    flag = i;
                    // The segment under the marker is filled again with a brighter gradient, from
                    // its two points down to the bottom margin.
                    int highlightGradientColors[] = {Color.parseColor("#00000000"), Color.parseColor("#22ffffff"), Color.parseColor("#AAffffff")};
                    float highlightGradientPoss[] = {0f, 0.5f, 1f};
                    highlightGradient = new LinearGradient(0, 400, 0, 0, highlightGradientColors, highlightGradientPoss, Shader.TileMode.CLAMP);
                    Path path = new Path();
                    path.moveTo(points.get(i).x, points.get(i).y);
                    path.lineTo(points.get(i + 1).x, points.get(i + 1).y);
                    path.lineTo(points.get(i + 1).x, getHeight() - bottomMargin);
                    path.lineTo(points.get(i).x, getHeight() - bottomMargin);
                    path.close();
                    highlightPaint.setShader(highlightGradient);
                    canvas.drawPath(path, highlightPaint);

                    // trueValue is the y on the segment, negated, and abs below restores it. For
                    // points (0,100) and (100,200) with getX 40: k = 1, trueValue = 1 × (0 − 40) −
                    // 100 = −140, so the marker sits at y 140.
                    float k = (points.get(i).y - points.get(i + 1).y) / (points.get(i).x - points.get(i + 1).x);
                    trueValue = k * (points.get(i).x - getX) - points.get(i).y;
                    break;
                }
            }
        }
        // The value stays 0 when no segment matched, and then the frame ends here with no marker,
        // label or icons.
        float pjo = Math.abs(trueValue);
        if (pjo == 0) {
            return;
        }
        canvas.drawCircle(getX, pjo, 10, markerPaint);
        // The bubble is topMargin tall and ends 20px above the point; its width is the labelWidth
        // from the previous frame or from setForecastData, because it is measured again only
        // below.
        canvas.drawRoundRect(new RectF(getX - labelWidth / 2, pjo - topMargin - 20, getX + labelWidth / 2, pjo - 20), 100, 100, markerPaint);
        // The text comes from the hour at the start of the matched segment.
        String content = forecasts.get(flag).temperature + "°C" + forecasts.get(flag).text;
        labelWidth = (int) ((int) labelPaint.measureText(content) + labelPaint.measureText("你"));
        // The x works out to getX minus half the text width, which centres the text; the y is the
        // bubble's middle plus half a "你" width less 3px, used as an approximate baseline.
        canvas.drawText(content, ((getX - labelWidth / 2) + (getX + labelWidth / 2)) / 2 - labelPaint.measureText(content) / 2, ((pjo - topMargin - 20) + (pjo - 20)) / 2 + labelPaint.measureText("你") / 2 - 3, labelPaint);

        for (int i = 0; i < points.size(); i++) {
            if ((i + 1) < points.size()) {
                // Icon i goes midway between points i and i+1, 3 × bottomMargin above the bottom,
                // centred by the width of backgroundBitmap.
                if (labelMap.get(i) != null) {
                    canvas.drawBitmap(icons.get(i), Math.abs((points.get(i).x + points.get(i + 1).x) / 2) - backgroundBitmap.getWidth() / 2, getHeight() - 3 * bottomMargin, iconPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed in pixels, ignores the measure specs and matches the 400 used by
        // both gradients.
        int height = 400;
        // n hours need n − 1 spacings; 24 hours at an itemWidth of 174px give 4002px.
        int width = (int) (itemWidth * (forecasts.size() - 1) + textPaint.measureText(""));
        setMeasuredDimension( width, height);
    }

    public void setMoveX(int moveX) {
        // Only a redraw is requested, since the measured size does not depend on moveX.
        this.moveX = moveX;
        invalidate();
    }
}
