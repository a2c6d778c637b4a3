/*
 * Draws one month as a grid of seven rows by six columns. Column 0 holds weekday headers with
 * icons, and columns 1 to 5 hold the weeks. Each day cell shows its number, an optional info
 * badge, a vertical lunar label and optional decorator marks or downloaded images. onSizeChanged
 * computes the cell regions, and onMeasure derives the height from the width. Each onDraw rebuilds
 * the list of drawn day cells, which handleClick and the SVGA overlay code then use to map taps
 * and images to cells. setDate chooses the month, and setBitmapList supplies per-day images that
 * load asynchronously into the beans and trigger redraws or add SVGA child views to a FrameLayout
 * parent.
 */
package com.velviria.almanac.widget.calendar;

import app.almanac.color.ColorManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.alg.lunar.Lunar;
import com.velviria.almanac.base.R;
import com.velviria.almanac.base.algorithmic.AlmanacHelper;
import com.velviria.almanac.base.algorithmic.modul.CalendarDay;
import com.velviria.almanac.base.bean.DateImageBean;
import com.velviria.almanac.base.bean.DateImageResp;
import com.velviria.almanac.base.bean.DateJumpAction;
import com.velviria.almanac.util.ImageLoadUtils;
import com.velviria.almanac.util.res.AlmanacPrefs;
import com.velviria.almanac.util.res.BitmapHelper;
import com.velviria.almanac.util.res.ResourceHelper;
import com.velviria.almanac.widget.monthview.DayCell;
import com.velviria.almanac.widget.monthview.OnDatePickedListener;
import com.velviria.almanac.widget.monthview.cons.DPMode;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import image.BitmapCallback;

import kotlin.text.StringsKt;

import oms.mmc.util.AppConfig;

import analytics2.AnalyticsEvents;

import app.almanac.display.DateUtils;

import app.textutil.SpanUtils;

import decor.DPDecor;

public class CalendarHorseView extends View {

    /**
     * Starts at 1 and is replaced in the constructor. Field initializers below that call dpToPx
     * run before that replacement, so they still see 1.
     */
    private float density = 1;

    private final float ratio = 0.4f;
    private int width;
    private int height;

    /**
     * These are computed during field initialization, before the real density is read, so they are
     * plain pixel counts: dpToPx(2) gives (int)(2 + 0.5) = 2 px and dpToPx(3) gives 3 px.
     */
    private final int cornerRadius = dpToPx(2);
    private final int bottomPadding = dpToPx(3);

    private int year;
    private int month;

    private int wholeCell;
    private int thirdCell;
    private int twoThirdCell;

    /**
     * The same density-1 rule applies here: paddingX and paddingY are 3 px, and columnGap and
     * rowGap are 1 px. onSizeChanged uses rowGap as the horizontal gap between columns and
     * columnGap as the vertical gap between rows.
     */
    private int paddingX = dpToPx(2.5F);
    private int paddingY = dpToPx(2.5F);
    private int columnGap = dpToPx(1);
    private int rowGap = dpToPx(1);

    protected Paint textPaint;
    protected Paint strokePaint;
    protected Paint infoPaint;
    private DPDecor decorator;
    private float halfTextHeight;
    private float textBlockHeight;

    private ColorManager colorTheme = ColorManager.getInstance();

    /**
     * Indexed as [vertical row 0..6][horizontal column 0..5]. Column 0 holds the weekday headers
     * and columns 1..5 hold the weeks. onSizeChanged fills it.
     */
    private final Region[][] cellRegions = new Region[7][6];
    /**
     * Holds only the displayed month's cells from the latest onDraw. handleClick and
     * findRectForBean search it, so both reflect the last frame only.
     */
    private final List<DayCell> cells = new ArrayList<>();
    private  int rowOffset = 0;
    private int columnOffset = 0;
    private float dayTextSize;
    private float markTextSize;
    private float lunarTextSize;
    private float infoTextSize;
    private boolean lunarDayDisplay;

    //默认选中的天
    private int selectedDay = -1;
    private OnDatePickedListener onDatePickedListener;

    private Paint weekPaint;
    private Bitmap horseBitmap;
    private boolean todayDisplay = true;
    /**
     * Keys are "year-month-day" strings built from the displayed year and month, and values are
     * the cell rects outlined in drawSelections. A non-empty map stops drawHighlight from choosing
     * a default day.
     */
    private Map<String, Rect> selectedRects = new HashMap<>();
    /**
     * Only handleClick touches this list, toggling keys in NONE mode.
     */
    private List<String> multiSelected = new ArrayList<>();
    /**
     * Width of one cell in pixels, set in onSizeChanged. The text sizes and the week-header layout
     * are fractions of it.
     */
    private float cellSize = 0;
    private final RectF tempRect = new RectF();
    private final Rect srcRect = new Rect();
    private List<Bitmap> weekIcons = new ArrayList<>();
    private Map<String,Object> imageCache = new HashMap<>();
    /**
     * Per-day image data from setBitmapList. Each bean's time is a seconds-since-epoch string that
     * is matched to a day by calendar date. Downloaded bitmaps are stored back on the beans
     * themselves.
     */
    private List<DateImageBean> imageBeans = new ArrayList<DateImageBean>();
    /**
     * Animated overlays added as siblings inside the parent FrameLayout. They are removed whenever
     * the month or the image list changes.
     */
    private final List<SVGAImageView> svgaViews = new ArrayList<>();

    /**
     * With this default, handleClick reacts to no taps, because only NONE and SINGLE are handled
     * there.
     */
    private DPMode mode = DPMode.MULTIPLE;


    private enum SlideMode {
        VER, HOR
    }

    public CalendarHorseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CalendarHorseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density is read first so that dpToPx in the following lines, such as the stroke width,
        // uses the real screen density.
        density = getContext().getResources().getDisplayMetrics().density;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(1));
        strokePaint.setColor(Color.parseColor("#b0230f"));
        infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        weekPaint.setColor(Color.parseColor("#1B1E27"));
        for (int i = 0; i < 7; i++) {
            // drawWeekHeader indexes this list by weekday, so all seven icons must decode; index 0 is
            // Sunday.
            int resId = ResourceHelper.getDrawableId(getContext(),"calendar_icon_" + i);
            weekIcons.add(BitmapFactory.decodeResource(ResourceHelper.getResources(), resId));
        }
    }

    // 行列互换
    private CalendarDay[][] transpose(CalendarDay[][] tmpDays) {
        // Swaps rows and columns. The source must be at least 6 by 7, since it is read as
        // tmpDays[j][k] with j < 6 and k < 7. The result is always 7 by 6, matching the first
        // index of cellRegions.
        CalendarDay[][] days = new CalendarDay[7][6];
        for (int k = 0; k < days.length; k++) {
            for (int j = 0; j < days[k].length; j++) {
                days[k][j] = tmpDays[j][k];
            }
        }
        return days;
    }

    private void clearSelection() {
        selectedRects.clear();
    }


    private void resetLayout() {
    }


    /**
     * Finds every drawn cell that contains the tap point and belongs to the displayed year and
     * month. A tap in a gap between cells, or before the first draw, matches nothing.
     */
    private void handleClick(int x, int y) {
        for (int i = 0; i < cells.size(); i++) {
            DayCell cc = cells.get(i);
            Rect rect = cc.rect;
            CalendarDay temp = cc.day;
            if (rect.contains(x, y) && temp.year == year && temp.month == month) {

                if (mode == DPMode.NONE) {
                    // NONE mode toggles the day's key, so tapping the same day twice adds it and
                    // then removes it. No redraw is requested.
                    String x_y_z = year + "-" + month + "-" + temp.day;
                    if (multiSelected.contains(x_y_z))
                        multiSelected.remove(x_y_z);
                    else
                        multiSelected.add(x_y_z);
                } else if (mode == DPMode.SINGLE) {
                    String x_y_z = year + "-" + month + "-" + temp.day;
                    // SINGLE mode replaces any earlier selection with this cell and redraws. The
                    // listener receives the day plus the jump action of that day's image bean, or
                    // null when there is none.
                    clearSelection();
                    selectedRects.put(x_y_z, rect);
                    invalidate();
                    if (onDatePickedListener != null) {
                        AnalyticsEvents.onEvent(getContext(), "V216_rhc_day_jump");
                        DateImageBean imageBean = findBeanForDay(temp);
                        DateJumpAction action = (imageBean != null) ? imageBean.getJump_data() : null;
                        onDatePickedListener.onDatePicked(temp, false,true,action);
                    }
                }
            }
        }
    }

    /**
     * Rounds half up for positive values: with density 2.0, 2.5 dp gives (int)(5.5) = 5 px.
     */
    private int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * Any exception thrown while drawing is caught and logged here, and the rest of the month is
     * then not drawn in that frame.
     */
    private void drawMonth(Canvas canvas, int cx, int cy, int year, int month) {
        try {
            canvas.save();
            canvas.translate(cx, cy);
            Calendar calendar = Calendar.getInstance();
            // Year 0 means no date has been set. The current year and month then pick the grid
            // only; the fields stay 0, so comparisons with the month field in drawDay and
            // drawHighlight still use 0.
            if (year == 0) {
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
            }
            CalendarDay[][] monthGrid = AlmanacHelper.getMonthGrid(getContext(), year, month);
            // After transposing, the first index is the weekday position 0..6 (the vertical row)
            // and the second is the week 0..5.
            monthGrid = transpose(monthGrid);
            Region[][] cellRegions = this.cellRegions;
            // weekHead shifts which weekday heads the first row. With weekHead 1, position 0 gets
            // index 0 (Sunday). With weekHead 2, position 0 gets index 1 and position 6 wraps to
            // (6 + 2 - 1) % 7 = 0.
            int weekHead = AlmanacPrefs.getWeekHead(getContext());
            for (int position = 0; position < 7; position++) {
                drawWeekHeader(canvas, (position + weekHead - 1) % 7, cellRegions[position][0].getBounds());
            }
            for (int row = 0; row < monthGrid.length; row++) {
                for (int j = 0; j < monthGrid[row].length; j++) {
                    CalendarDay temp = monthGrid[row][j];
                    // Only days of the displayed month (monthType 0) are drawn, so adjacent-month
                    // slots stay empty. Week j goes to column j + 1 because column 0 holds the
                    // headers.
                    if (temp != null && temp.monthType == 0) {
                        if (j + 1 < monthGrid[row].length) {
                            drawDay(canvas, cellRegions[row][j + 1].getBounds(), temp);
                        } else {
                            // 最后一列的日期放到第二行的空位上
                            if (row == 0) {
                                // A sixth-week day in weekday row 0 or 1 reuses the first week's
                                // slot in that row, which is empty because it belongs to the
                                // previous month. For example, in a 31-day month whose day 1 sits
                                // at position 5, day 31 falls in week 5 at position 0 and is drawn
                                // at region [0][1]. Sixth-week days in rows 2..6 are not drawn.
                                drawDay(canvas, cellRegions[0][1].getBounds(), temp);
                            } else {
                                if (row == 1) {
                                    drawDay(canvas, cellRegions[1][1].getBounds(), temp);
                                }
                            }
                        }
                    }
                }
            }
            canvas.restore();
        } catch (Exception e) {
            AppConfig.d("出错了", e);
        }
    }

    /**
     * Draw order matters: the background comes first, then the highlight, then either a full
     * background image (which ends the cell) or the marks, day number, info badge and lunar label
     * on top.
     */
    private void drawDay(Canvas canvas, Rect rect, CalendarDay temp) {
        // Only cells of the displayed month are recorded for taps and overlays.
        if (temp.month == month)
            cells.add(new DayCell(temp, rect));
        boolean isCurrentMonth = temp.monthType == 0;
        boolean dayDecorated = false;
        if (isCurrentMonth && decorator != null) {
            dayDecorated = decorator.drawDecorBackground(canvas, rect, cornerRadius, textPaint, temp);
        }
        // A true result from the decorator means it painted its own background. The same flag
        // switches the info and lunar labels to translucent boxes.
        if (!dayDecorated) drawDayBackground(canvas, rect);
        drawHighlight(canvas, rect, temp);
        DateImageBean dateImageBean = findBeanForDay(temp);
        if (decorator != null && dateImageBean != null && dateImageBean.getBgBitmap() != null) {
            // A background image replaces all text for the cell. Alpha 102 (about 40%) dims days
            // outside the current month.
            textPaint.setAlpha(isCurrentMonth ? 255 : 102);
            decorator.drawBackgroundImage(canvas, rect, cornerRadius, textPaint, temp, dateImageBean.getBgBitmap());
            return;
        }

        final boolean showImages = decorator != null && decorator.hasDayImage(temp) && dateImageBean != null && dateImageBean.getBitmap() != null;
        // With an image or the horse icon, the number shrinks and moves to the corner: at cellSize
        // 60 px the size is 14 px instead of 26 px.
        if (showImages||temp.isHorseDay) {
            dayTextSize = cellSize * 0.23333333f;
        } else {
            dayTextSize = cellSize * 0.43333334f;
        }


        if (decorator != null) {
            Paint drawPaint = configureDayPaint(temp);
            if (!showImages && temp.isHorseDay) {
                // Decoded once from the bundled resource, with the requested size 100 by 70, when
                // loadHorseImage has not supplied a downloaded image.
                if (horseBitmap == null) {
                    horseBitmap = BitmapHelper.decodeSampledResource(ResourceHelper.getResources(), R.drawable.calendar_icon_horse, 100, 70);
                }
                decorator.drawDayImage(canvas, rect, rect.centerX(), rect.centerY(), drawPaint, horseBitmap, true);
            } else if (dateImageBean != null && dateImageBean.getBitmap() != null) {
                decorator.drawDayImage(canvas, rect, rect.centerX(), rect.centerY(), drawPaint, dateImageBean.getBitmap(), false);
            }
            // The detail text sits 12 dp plus rowGap right of the cell's left edge, on the same
            // baseline as the corner day number.
            final float DetailX = rect.left + rowGap + dpToPx(12);
            final float DetailY = rect.bottom - bottomPadding;
            decorator.drawDayDetail(canvas, rect, DetailX, DetailY, drawPaint, temp, showImages || temp.isHorseDay);
        }
        drawDayNumber(canvas, rect, String.valueOf(temp.day), temp, showImages);
        drawInfoText(canvas, rect, temp, dayDecorated);
        drawLunarText(canvas, rect, temp, dayDecorated);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows from width alone, and the height spec is ignored. Cells are 5/6 as tall
        // as wide, in 7 rows with 6 gaps. At width 400 px, the cell width is (400 - 5 - 6) / 6 =
        // 64.83, so the height is ceil(64.83 × 5/6 × 7 + 6 + 6) = 391.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = (int) Math.ceil((width - rowGap * 5 - paddingX * 2) / 6.0F * 5 / 6.0F * 7.0F + paddingY * 2 + columnGap * 6.0F);
        setMeasuredDimension(width, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cleared first because drawDay appends to it; otherwise taps would also match cells from
        // earlier frames.
        cells.clear();
        int cx = 0 + width * columnOffset;
        int cy = 0 + rowOffset * height;
        drawMonth(canvas, cx, cy, year, month);
        // Selection outlines are drawn after the month so they sit above the cell content.
        drawSelections(canvas);
    }

    private void drawSelections(Canvas canvas) {
        for (String key : selectedRects.keySet()) {
            Rect rect = selectedRects.get(key);
            drawRectOutline(canvas, rect, true);
        }
    }

    /**
     * Outlines extend rowGap beyond each side of the cell, into the gap. drawMonth's translation
     * has already been restored when this runs, so only its horizontal part is reapplied here.
     */
    private void drawRectOutline(Canvas canvas, Rect rect, boolean stroke) {
        if (stroke) {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(colorTheme.getHighlightColor());
            strokePaint.setStrokeWidth(dpToPx(1));
        }
        canvas.save();
        int offsetX = columnOffset * width;
        canvas.translate(offsetX, 0);
        tempRect.set(rect);
        tempRect.top -= rowGap;
        tempRect.bottom += rowGap;
        tempRect.left -= rowGap;
        tempRect.right += rowGap;
        canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, strokePaint);
        canvas.restore();
    }

    private void drawDayBackground(Canvas canvas, Rect rect) {
        // textPaint is shared by all steps, and each later step sets its own color before drawing.
        textPaint.setColor(Color.WHITE);
        tempRect.set(rect);
        canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, textPaint);
    }

    private void drawDayNumber(Canvas canvas, Rect rect, String day, CalendarDay temp, boolean showDetail) {
        if (TextUtils.isEmpty(day))
            return;
        // Color precedence: holiday or normal color first, then a rest day overrides it, then
        // today overrides everything.
        boolean holiday = temp.isHoliday || temp.isHorseDay || temp.isFestival;
        boolean today = temp.isToday && todayDisplay;
        boolean beforeToday = (temp.monthType == 0);
        boolean rest = temp.isRestDay;

        textPaint.setTextSize(dayTextSize);
        textPaint.setFakeBoldText(true);
        if (holiday) {
            textPaint.setColor(colorTheme.getHolidayDayColor());
        } else {
            textPaint.setColor(colorTheme.getDayColor());
        }
        if (rest) {
            textPaint.setColor(colorTheme.getRestDayColor());
        }
        if (today) {
            textPaint.setColor(colorTheme.getTodayTextColor());
        }

        float startX = rect.centerX();
        // This baseline centers the glyph box on the cell center, raised by 2 dp. With ascent -20
        // and descent 5, startY = centerY + 20 - 12.5 - 2 dp.
        float startY = rect.centerY() + Math.abs(textPaint.ascent()) - (textPaint.descent() - textPaint.ascent()) / 2 - dpToPx(2);

        if (showDetail || temp.isHorseDay) {
            startX = rect.right - textPaint.measureText(day) / 2 - paddingX;
            startY = rect.bottom - bottomPadding;
        }

        // setColor above also resets alpha, so dimming must come after it. monthType 0 days are
        // opaque and others are drawn at 40%.
        textPaint.setAlpha(beforeToday ? 255 : 102);
        canvas.drawText(day, startX, startY, textPaint);
        // Bold is cleared because textPaint is shared with backgrounds, marks and headers.
        textPaint.setFakeBoldText(false);
    }

    private void drawInfoText(Canvas canvas, Rect rect, CalendarDay temp, boolean customDay) {
        boolean today = temp.isToday && todayDisplay;
        infoPaint.setTextSize(infoTextSize);
        infoPaint.setFakeBoldText(false);
        infoPaint.setColor(today ? colorTheme.getTodayTextColor() : colorTheme.getInfoTextColor());

        String info = temp.infoText;

        if (TextUtils.isEmpty(info))
            return;

        // targetY is the offset that centers the glyphs on a point. The text is right-aligned with
        // paddingX to spare and placed two paddings plus that offset below the top.
        float targetY = Math.abs(infoPaint.ascent()) - (infoPaint.descent() - infoPaint.ascent()) / 2;
        float startY = rect.top + paddingY + (targetY + paddingY);
        float textWidth = infoPaint.measureText(info);
        float startX = rect.right - textWidth - paddingX;
        // The first space-separated token must be an integer. A value of 1 gets a filled and
        // outlined badge, while any other value on a decorator-drawn day gets a translucent fill.
        // A non-numeric token throws, and drawMonth's catch then stops the month's drawing.
        if (Integer.parseInt(info.split(" ")[0]) == 1) {
            strokePaint.setColor(Color.parseColor("#3355D46B"));
            strokePaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(startX - 2, rect.top + paddingY - 3, startX + textWidth + 2, startY + 3, 2, 2, strokePaint);
            strokePaint.setColor(Color.parseColor("#557BD4"));
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(dpToPx(0.5F));
            canvas.drawRoundRect(startX - 2, rect.top + paddingY - 3, startX + textWidth + 2, startY + 3, 2, 2, strokePaint);
        } else if (customDay) {
            strokePaint.setColor(Color.parseColor("#80FFFFFF"));
            strokePaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(startX - 2, rect.top + paddingY - 3, startX + textWidth + 2, startY + 3, 2, 2, strokePaint);
        }
        canvas.drawText(info, startX, startY, infoPaint);
        // Resetting strokePaint keeps the badge's fill style and color from carrying over.
        // drawRectOutline and drawLunarText set the style, color and width they need before
        // drawing.
        strokePaint.reset();
    }

    /**
     * Draws the lunar month and day as a vertical column along the cell's left edge, one character
     * per line.
     */
    private void drawLunarText(Canvas canvas, Rect rect, CalendarDay temp, boolean customDay) {
        try {
            boolean today = temp.isToday && todayDisplay;
            boolean festive = temp.lunarDay == 1 || temp.lunarDay == 15;
            infoPaint.setTextSize(lunarTextSize);
            infoPaint.setFakeBoldText(false);
            infoPaint.setStrokeWidth(1.0F);
            infoPaint.setColor(today ? colorTheme.getTodayTextColor() : colorTheme.getHighlightColor());

            String lunar = Lunar.getLunarMonthString(temp.lunarMonth) + Lunar.getLunarDayString(temp.lunarDay);
            Paint.FontMetrics fontMetrics = infoPaint.getFontMetrics();
            // Each character advances by the font height minus 2 px, and the column is centered.
            // With 4 characters at 12 px steps in a 50 px cell, startY = top + 1 and the baselines
            // fall at top + 13, 25, 37 and 49.
            float textRealHeight = (fontMetrics.descent - fontMetrics.ascent) - 2;
            // The box width comes from the first character only, so it fits when all characters
            // share that width. The box adds 3 px on each side.
            float fileWidth = infoPaint.measureText(lunar.substring(0, 1));
            float lunarWidth = textRealHeight * lunar.length();
            float startY = rect.top + (rect.bottom - rect.top - lunarWidth) / 2f;
            tempRect.set(rect.left + paddingX - 3, startY - 1, rect.left + paddingX + fileWidth + 3, startY + lunarWidth + 5);
            // For today the fill is transparent so today's background shows through, and the
            // border takes today's text color.
            if (festive && !customDay) {
                //农历初一、十五的标记
                strokePaint.setStyle(Paint.Style.FILL);
                strokePaint.setColor(today ? Color.TRANSPARENT : Color.parseColor("#FFF56B"));
                canvas.drawRoundRect(tempRect, 2, 2, strokePaint);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(2);
                strokePaint.setColor(today ? colorTheme.getTodayTextColor() : colorTheme.getHighlightColor());
                canvas.drawRoundRect(tempRect, 2, 2, strokePaint);
            }
            if (customDay) {
                strokePaint.setStyle(Paint.Style.FILL);
                strokePaint.setColor(today ? Color.TRANSPARENT : Color.parseColor("#80FFFFFF"));
                canvas.drawRoundRect(tempRect, 2, 2, strokePaint);
            }
            // startY returns to the column's top. The loop adds one step before each character, so
            // the first baseline lands one line below it.
            startY = rect.top + (rect.bottom - rect.top - lunarWidth) / 2f;
            for (int i : StringsKt.getIndices(lunar)) {
                String mm = SpanUtils.charAtOrEmpty(lunar, (Integer) i);
                startY = startY + textRealHeight;
                canvas.drawText(mm, rect.left + paddingX, startY, infoPaint);
            }
        } catch (Exception e) {
            AppConfig.d("HorseCalendarView", e);
        }
    }

    /**
     * Draws one header cell: a colored rounded background, the weekday name near the top, the
     * short name near the bottom and the icon between them. index must be 0..6 because it also
     * indexes weekIcons. Indexes 0 and 6 use the red text color.
     */
    private void drawWeekHeader(Canvas canvas, int index, Rect rect) {
        canvas.save();
        // The clip keeps text and icon from spilling into neighbouring cells.
        canvas.clipRect(rect);
        String weekText = "";
        String weekEn = "";
        Bitmap icon;
        weekPaint.setColor(Color.parseColor("#1B1E27"));
        switch (index) {
            case 0:
                textPaint.setColor(Color.parseColor("#FFCC80"));
                weekPaint.setColor(Color.parseColor("#B0230F"));
                weekText = "星期日";
                weekEn = "AHAD";
                break;
            case 1:
                textPaint.setColor(Color.parseColor("#CCFF99"));
                weekText = "星期一";
                weekEn = "ISNIN";
                break;
            case 2:
                textPaint.setColor(Color.parseColor("#FF9999"));
                weekText = "星期二";
                weekEn = "SELASA";
                break;
            case 3:
                textPaint.setColor(Color.parseColor("#99CCFF"));
                weekText = "星期三";
                weekEn = "RABU";
                break;
            case 4:
                textPaint.setColor(Color.parseColor("#FFCC99"));
                weekText = "星期四";
                weekEn = "KHAMIS";
                break;
            case 5:
                textPaint.setColor(Color.parseColor("#99FFCC"));
                weekText = "星期五";
                weekEn = "JUMAAT";
                break;
            case 6:
                weekPaint.setColor(Color.parseColor("#B0230F"));
                textPaint.setColor(Color.parseColor("#FFCC80"));
                weekText = "星期六";
                weekEn = "SABTU";
                break;
        }

        tempRect.set(rect);
        canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, textPaint);

        float desityTextSize = cellSize * 0.2f;
        weekPaint.setTextSize(desityTextSize);
        // x is centered in 0..cellSize rather than around rect.centerX(). Header cells are in
        // column 0, whose left edge is at paddingX.
        float startX = (cellSize - weekPaint.measureText(weekText)) / 2;
        // The first baseline uses textPaint's metrics at whatever size it last had, not
        // weekPaint's, and then drops by two bottom paddings.
        float startY = rect.top + Math.abs(textPaint.ascent()) - (textPaint.descent() - textPaint.ascent()) / 2 + bottomPadding * 2;
        canvas.drawText(weekText, startX, startY, weekPaint);
        float iconTop = startY - 5;

        startX = (cellSize - weekPaint.measureText(weekEn)) / 2 + dpToPx(2);
        startY = rect.bottom - bottomPadding;
        canvas.drawText(weekEn, startX, startY, weekPaint);

        icon = weekIcons.get(index);
        startX = rect.left + dpToPx(3);
        float offset = desityTextSize;
        // The icon spans from 5 px above the first baseline down to one header text size above the
        // second baseline, plus 10 px. It is inset 3 dp from both the left and right edges.
        startY = startY - offset + 10;
        //星期图标画在两行文字之间
        srcRect.set(0, 0, icon.getWidth(), icon.getHeight());
        tempRect.set(startX, iconTop, rect.right - dpToPx(3), startY);
        // textPaint's alpha applies to the bitmap. The header colors set above are all opaque.
        canvas.drawBitmap(icon, srcRect, tempRect, textPaint);
        canvas.restore();
    }

    /**
     * A linear scan that returns the first bean on the same calendar day. A blank time counts as
     * epoch 0. Times are seconds, so "60" becomes 60000 ms.
     */
    private DateImageBean findBeanForDay(CalendarDay temp) {
        for (int j = 0; j < imageBeans.size(); j++) {
            final DateImageBean bean = imageBeans.get(j);
            Calendar calendar = Calendar.getInstance();
            long time = TextUtils.isEmpty(bean.getTime()) ? 0 : (Long.parseLong(bean.getTime()) * 1000);
            calendar.setTimeInMillis(time);
            boolean sameDay = DateUtils.isSameDay(temp.calendar, calendar);
            if (sameDay) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Replaces all image data. Beans, cache and overlays are cleared first; then the horse image
     * loads and, on success or failure, loadImages starts the per-day downloads. A null response
     * clears everything and loads nothing. The redraw comes only when per-day bitmaps arrive.
     */
    public void setBitmapList(DateImageResp resp) {
        imageBeans.clear();
        if (resp != null && resp.getDefault() != null) {
            imageBeans.addAll(resp.getDefault());
        }
        imageCache.clear();
        removeSvgaViews();
        loadHorseImage(resp);
    }

    /**
     * Only views whose parent is a FrameLayout are detached, but the list is emptied either way.
     */
    private void removeSvgaViews() {
        for (SVGAImageView view : svgaViews) {
            if (view.getParent() instanceof FrameLayout) {
                ((FrameLayout) view.getParent()).removeView(view);
            }
        }
        svgaViews.clear();
    }

    private void loadHorseImage(DateImageResp resp) {
        if (resp == null) {
            return;
        }
        // A downloaded image replaces horseBitmap, which drawDay otherwise decodes from resources.
        // loadImages runs only from this callback, so the two downloads happen one after the
        // other.
        ImageLoadUtils.INSTANCE.loadBitmap(getContext(), resp.getHorseImage(), false, new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                horseBitmap = bitmap;
                loadImages();
            }

            @Override
            public void onFail() {
                loadImages();
            }
        });
    }


    /**
     * Maps a bean's day to the rect recorded in the last onDraw. Returns null when that day was
     * not drawn then, for example before the first draw.
     */
    private Rect findRectForBean(DateImageBean bean) {
        for (int j = 0; j < cells.size(); j++) {
            DayCell cc = cells.get(j);
            Rect rect = cc.rect;
            CalendarDay temp = cc.day;
            Calendar calendar = Calendar.getInstance();
            long time = TextUtils.isEmpty(bean.getTime()) ? 0 : (Long.parseLong(bean.getTime()) * 1000);
            calendar.setTimeInMillis(time);
            boolean sameDay = DateUtils.isSameDay(calendar, temp.calendar);
            if (sameDay) {
                return rect;
            }
        }
        return null;
    }

    /**
     * Starts a download for each bean that has no bitmap yet, has at least one URL and falls in
     * the displayed year and month.
     */
    private void loadImages() {
        if (imageBeans == null)
            return;
        for (int i = 0; i < imageBeans.size(); i++) {
            DateImageBean bean = imageBeans.get(i);
            if (bean.getBgBitmap() != null || bean.getBitmap() != null) continue;
            if (TextUtils.isEmpty(bean.getImage_url()) && TextUtils.isEmpty(bean.getBackground_img_isimaic())) {
                continue;
            }
            Calendar calendar = Calendar.getInstance();
            long time = TextUtils.isEmpty(bean.getTime()) ? 0 : (Long.parseLong(bean.getTime()) * 1000);
            calendar.setTimeInMillis(time);
            // month is compared with Calendar.MONTH, so it is zero-based here, as in drawMonth's
            // fallback.
            boolean current = (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH));
            if (!current) continue;
            // The background URL wins when both are set. A bean with only image_url gets setBitmap
            // and is drawn as a day image; one with a background URL gets setBgBitmap and is drawn
            // as a full-cell background. Either URL ending in .svga is played as an overlay
            // instead. SVGA beans keep null bitmaps, so every call decodes them again after the
            // old overlays have been removed.
            boolean src = TextUtils.isEmpty(bean.getBackground_img_isimaic());
            String url = TextUtils.isEmpty(bean.getBackground_img_isimaic()) ? bean.getImage_url() : bean.getBackground_img_isimaic();
            if (url != null && url.endsWith(".svga")) {
                loadSvga(bean, url);
            } else {
                ImageLoadUtils.INSTANCE.loadBitmap(getContext(), url, false, new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (src) {
                            bean.setBitmap(bitmap);
                        } else {
                            bean.setBgBitmap(bitmap);
                        }
                        // The bean itself holds the bitmap; the list, which may have been replaced
                        // meanwhile, is not written to.
                        // postInvalidate may be called from any thread, including the loader's
                        // callback thread.
                        CalendarHorseView.this.postInvalidate();
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        }
    }

    private void loadSvga(DateImageBean bean, String url){
        try {
            for (int i = 0; i < imageBeans.size(); i++) {
                final DateImageBean item = imageBeans.get(i);
                // Every bean sharing the given bean's time string triggers a decode of the given
                // bean's SVGA URL (as loadImages chose it). Exceptions raised here are logged.
                if (TextUtils.equals(bean.getTime(), item.getTime())) {
                    // The shared parser is initialised with this view's context before each
                    // decode. onError does nothing, so a failed decode simply adds no overlay.
                    SVGAParser svgaParser = SVGAParser.Companion.shareParser();
                    svgaParser.init(this.getContext());
                    svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                            addSvgaView(item,svgaVideoEntity);
                        }
                    }, null);
                }
            }
        } catch (Exception exception) {
            AppConfig.d("HorseCalendarView", exception);
        }
    }

    /**
     * The overlay is added only when this view's parent is a FrameLayout and the bean's day was
     * drawn in the last frame. Cell coordinates become margins in the parent, so the overlay lines
     * up when this view sits at the parent's top-left without padding.
     */
    private void addSvgaView(DateImageBean bean, SVGAVideoEntity svgaVideoEntity){
        if (getParent() instanceof FrameLayout){
            FrameLayout parent = (FrameLayout) getParent();
            Rect rect = findRectForBean(bean);
            if (rect != null){
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(rect.width(),rect.height());
                layoutParams.topMargin = rect.top;
                layoutParams.leftMargin = rect.left;
                SVGAImageView childView = new SVGAImageView(getContext());
                childView.setScaleType(ImageView.ScaleType.FIT_XY);
                childView.setVideoItem(svgaVideoEntity);
                // Shows frame 0 and starts playback.
                childView.stepToFrame(0,true);
                parent.addView(childView,layoutParams);
                svgaViews.add(childView);
            }
        }
    }

    /**
     * All three values being zero is ignored, keeping the current month. Otherwise the selection
     * is cleared so drawHighlight picks the given day on the next draw. Overlays from the old
     * month are removed, and images for the new month start loading. setDate(y, 4, 9) selects the
     * cell with day 9 of month index 4.
     */
    public void setDate(int year, int month, int day) {
        if (year == 0 && month == 0 && day == 0)
            return;
        clearSelection();
        this.year = year;
        this.month = month;
        this.selectedDay = day;
        resetLayout();
        removeSvgaViews();
        loadImages();
        invalidate();
    }

    /**
     * Today's background is painted whatever the selection. A default selection is chosen only
     * while selectedRects is empty: a preset selectedDay picks that day number, otherwise a day
     * flagged isDefaultDay or isToday is picked, even with todayDisplay off. Once one is stored,
     * later cells and frames skip this.
     */
    private void drawHighlight(Canvas canvas, Rect rect, CalendarDay temp) {
        boolean isToday = temp.isToday && todayDisplay;
        boolean dayIndex = temp.day == selectedDay;
        if (isToday) {
            textPaint.setColor(colorTheme.getTodayBackgroundColor());
            tempRect.set(rect);
            canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, textPaint);
        }
        boolean currentMonth = temp.month == month;
        if (currentMonth) {
            if (selectedRects.isEmpty()) {
                if (selectedDay != -1) {
                    if (dayIndex) {
                        selectDay(rect, temp, false);
                    }
                } else {
                    if (temp.isDefaultDay || temp.isToday) {
                        selectDay(rect, temp, true);
                    }
                }
            }
        }
    }

    /**
     * Prepares the shared textPaint for decorator marks and returns that same object, so the
     * decorator's drawing must finish before drawDayNumber changes it. Color precedence matches
     * drawDayNumber, and alpha is set last because setColor resets it.
     */
    private Paint configureDayPaint(CalendarDay temp) {
        boolean holiday = temp.isHoliday || temp.isHorseDay || temp.isFestival;
        boolean today = temp.isToday && todayDisplay;
        boolean currentMonth = temp.monthType == 0;
        boolean rest = temp.isRestDay;
        textPaint.setTextSize(markTextSize);
        if (holiday) {
            textPaint.setColor(colorTheme.getHolidayMarkColor());
        } else {
            textPaint.setColor(colorTheme.getMarkColor());
        }
        if (rest) {
            textPaint.setColor(colorTheme.getRestDayColor());
        }
        if (today) {
            textPaint.setColor(colorTheme.getTodayTextColor());
        }
        textPaint.setAlpha(currentMonth ? 255 : 102);
        return textPaint;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only the base View state is kept. Year, month and selection are not saved, so the owner
        // must call setDate again after recreation.
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // width and height also serve as per-page offsets in onDraw and drawRectOutline.
        width = w;
        height = h;
        // Cells are 5/6 as tall as wide, so at w = 400 px a cell is 64.83 by 54.03 px. The thirds
        // are truncated ints: thirdCell 21, twoThirdCell 42 and wholeCell 63.
        float uCellWidth = (w - rowGap * 5 - paddingX * 2) / 6.0F;
        float uCellHeight = 5.0F * uCellWidth / 6.0F;
        cellSize = uCellWidth;
        thirdCell = (int) (uCellWidth / 3.0f);
        twoThirdCell = thirdCell * 2;
        wholeCell = thirdCell * 3;

        dayTextSize = 0.43333334F * cellSize;
        // The small labels use 0.11666667 × 64.83 ≈ 7.56 px, against 28.09 px for the day number.
        infoTextSize = lunarTextSize = markTextSize = 0.11666667F * cellSize;

        textPaint.setTextSize(dayTextSize);
        float dayTextHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        // textPaint leaves this method at markTextSize, which is the size drawWeekHeader's first
        // baseline uses on the first frame.
        textPaint.setTextSize(markTextSize);
        float textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        halfTextHeight = (Math.abs(textPaint.ascent() + textPaint.descent()) / 2 + textHeight / 2 + dayTextHeight / 2) / 2;
        textBlockHeight = halfTextHeight * 2;
        // Despite the names, row runs across (x) and col runs down (y). Region [col][row] stores
        // left, top, right and bottom as x, y, x + width and y + height. At the sizes above, row 1
        // and col 2 give left (int)(1 + 3 + 64.83) = 68 and top (int)(2 + 3 + 108.06) = 113.
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                int rowOffsetY = rowGap * row + paddingX;
                int dateOffsetY = columnGap * col + paddingY;
                rowOffsetY = (int) (rowOffsetY + row * (uCellWidth));
                dateOffsetY = (int) (dateOffsetY + col * (uCellHeight));
                Region region = new Region();
                region.set(rowOffsetY, dateOffsetY, (int) (rowOffsetY + uCellWidth), (int) (dateOffsetY + uCellHeight));
                cellRegions[col][row] = region;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed so the gesture keeps arriving here. Only ACTION_UP acts,
        // treating each release as a tap even after movement.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

            }
            break;
            case MotionEvent.ACTION_MOVE: {


            }
            break;
            case MotionEvent.ACTION_UP: {
                handleClick((int) event.getX(), (int) event.getY());
            }
            break;
        }
        return true;
    }


    /**
     * Without a decorator, cells get only backgrounds, highlight, number, info and lunar text.
     * Background and day images are never drawn.
     */
    public void setDPDecor(DPDecor decor) {
        decorator = decor;
    }

    public void setLunarDayDisplay(boolean lunarDayDisplay) {
        this.lunarDayDisplay = lunarDayDisplay;
    }

    /**
     * Turning this off removes today's colors and background, but drawHighlight can still select
     * today by default.
     */
    public void setTodayDisplay(boolean todayDisplay) {
        this.todayDisplay = todayDisplay;
    }

    public interface OnDateChangeListener {

    }

    /**
     * Adjacent-month days are ignored. Otherwise the rect is stored under the year-month-day key,
     * selectedDay is updated and a click event is logged. This runs from drawHighlight during
     * drawing, so the event fires each time a default is picked into an empty selection.
     */
    private void selectDay(Rect rect, CalendarDay temp, boolean dayAsDefault) {
        boolean isAdjacentMonth = temp.monthType != 0;
        if (isAdjacentMonth) return;
        String MDY = year + "-" + month + "-" + temp.day;
        selectedDay = temp.day;
        selectedRects.put(MDY, rect);
        AnalyticsEvents.onEvent(getContext(), "V216_rhc_day_click");
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.onDatePickedListener = listener;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
    }

    /**
     * Only NONE and SINGLE change tap behaviour. Switching modes does not clear existing
     * selections.
     */
    public void setDPMode(DPMode dpMode) {
        this.mode = dpMode;
    }

    public DPMode getDPMode() {
        return mode;
    }
}
