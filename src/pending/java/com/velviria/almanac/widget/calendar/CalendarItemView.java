/*
 * Draws one month as a 6×7 grid of square day cells and turns taps into date selections.
 * onSizeChanged sizes the cells, text sizes and one hit-test Region per slot into regionGrid, and
 * onMeasure makes the view tall enough for six rows. onDraw fetches the month grid from
 * AlmanacHelper, draws each non-null day (background, today marker, number, festival or lunar
 * text, decorations, images, optional vertical text strips), then outlines every rect in
 * selectedBounds. On ACTION_UP, onDayTapped matches the point against regionGrid and updates
 * selectedBounds and selectedKeys according to dpMode. textPaint is shared and restyled by every
 * drawing step.
 */
package com.velviria.almanac.widget.calendar;

import app.almanac.color.ColorManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.velviria.almanac.base.algorithmic.AlmanacHelper;
import com.velviria.almanac.base.algorithmic.modul.CalendarDay;
import com.velviria.almanac.base.bean.DateImageBean;
import com.velviria.almanac.base.bean.DateJumpAction;
import com.velviria.almanac.expansion.TextExtKt;
import com.velviria.almanac.util.res.AlmanacPrefs;
import com.velviria.almanac.util.res.HuangLiTextHelper;
import com.velviria.almanac.widget.monthview.DayCell;
import com.velviria.almanac.widget.monthview.OnDatePickedListener;
import com.velviria.almanac.widget.monthview.cons.DPMode;
import com.velviria.alg.huangli.core.HuangLi.Festival;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics2.AnalyticsEvents;
import app.almanac.display.DateUtils;
import app.util3.ScreenUtils2;
import kotlin.text.StringsKt;

import decor.DPDecor;

/**
 * 绘制全年中的一个月
 *
 */
public class CalendarItemView extends View {
    /**
     * Shared by almost every drawing step, each of which sets its own size, color and alpha before
     * drawing, so the order of steps in drawDay matters.
     */
    protected Paint textPaint = new Paint(69);
    /**
     * Stroke paint for the selection outlines; the constructor sets its style, width and color
     * once.
     */
    protected Paint borderPaint = new Paint(5);
    /**
     * Decides in onDayTapped whether a tap replaces the selection (SINGLE), toggles it with an
     * outline (MULTIPLE) or only toggles keys with nothing redrawn (NONE).
     */
    private DPMode dpMode = DPMode.MULTIPLE;
    private OnDatePickedListener onDatePickedListener;
    private DPDecor dpDecor;

    /**
     * One Region per grid slot, rebuilt on every size change; it serves both as the tap hit-test
     * area and as the drawing bounds of the slot.
     */
    private final Region[][] regionGrid = new Region[6][7];
    /**
     * Rebuilt on each onDraw: one entry per drawn day, pairing the day with its cell bounds.
     */
    private final List<DayCell> dayCells = new ArrayList<>();
    /**
     * Reusable buffer that drawMonth clears and then refills from the month grid on every draw.
     */
    private final CalendarDay[][] dayDataGrid = new CalendarDay[6][7];
    private final float cornerRatio = 0.4F;
    /**
     * Baseline inset from the cell bottom for festival text and for the corner-placed day number.
     */
    private final int bottomPadding = dpToPx(3);
    private final int cornerRadius = dpToPx(2);
    /**
     * Lists keyed "row:col"; onDayTapped only reads the list under selectedRow:selectedCol and
     * adds or removes the tapped region there.
     */
    private final Map<String, List<Region>> regionsByKey = new HashMap<>();

    private ColorManager themeColors = ColorManager.getInstance();

    private int displayYear;
    private int displayMonth;

    private int viewWidth;
    private int viewHeight;

    private int leftGutter;
    private float numberTextSize;
    private float lunarTextSize;
    private float smallTextSize;
    private float ganzhiTextSize;
    /**
     * Cell thirds used to clip decorations; the larger two are multiples of the truncated third,
     * so with cellSize 149.43 they are 49, 98 and 147.
     */
    private int oneThirdWidth;
    private int twoThirdsWidth;
    private int threeThirdsWidth;

    /**
     * All four spacings are converted from dp at construction; the field initializers can call
     * getContext() because View's constructor has already run by then.
     */
    private int horizontalPadding = dpToPx(2.5F);
    private int verticalPadding = dpToPx(2.5F);
    private int verticalGap = dpToPx(1F);
    private int horizontalGap = dpToPx(1);

    /**
     * Each flag turns on one quarter-width vertical text strip in drawDay, from left to right:
     * ganzhi, jianChu, nianBa, huangDao.
     */
    private boolean showGanzhi;
    private boolean showJianChu;
    private boolean showNianBa;
    private boolean showHuangDao;

    /**
     * Per-day image and festival data; findDateImage matches an entry to a day by its timestamp.
     */
    private List<DateImageBean> dateImageBeans = new ArrayList<>();

    /**
     * When false, today gets no highlight fill and no white text, and is drawn like any other day.
     */
    private boolean todayDisplay = true;


    /**
     * 选中的日期对应的坐标区域
     */
    private Map<String, Rect> selectedBounds = new HashMap<>(); // 选中的背景

    /**
     * Emptied whenever a tap selects a day in SINGLE or MULTIPLE mode.
     */
    private Map<String, Rect> hoverBounds = new HashMap<>();    // hover背景

    /**
     * "year-month-day" keys toggled by taps in MULTIPLE and NONE modes; whether a key is present
     * decides between adding and removing it.
     */
    private List<String> selectedKeys = new ArrayList<>();

    private Rect tmpRect = new Rect();
    private RectF tmpRectF = new RectF();

    /**
     * Derived in onSizeChanged from the number and lunar font heights; textBlockHeight is twice
     * this value.
     */
    private float textCenterOffset;
    private float textBlockHeight;

    /**
     * Side length in pixels of each square cell; stays 0 until the first onSizeChanged.
     */
    private float cellSize = 0;

    boolean pendingFlag = false;

    private Paint imagePaint = new Paint();

    /**
     * festivalPaint copies textPaint's current style in drawFestivalText; festivalBgPaint fills
     * the translucent plate behind festival text on image days.
     */
    private TextPaint festivalPaint = new TextPaint();
    private Paint festivalBgPaint = new Paint();

    /**
     * Both start at 0. They offset drawing by whole view widths and heights and form the
     * regionsByKey lookup key, so at 0 they shift nothing.
     */
    private int selectedRow = 0;
    private int selectedCol = 0;
    /**
     * -1 means no day has been recorded yet, and drawTodayMarker then falls back to the isSelected
     * or today cell. Once recordDayClick sets it, later draws record that day number instead.
     */
    private int selectedDay = -1;

    public DPMode getDPMode() {
        return dpMode;
    }

    /**
     * 处理点击后选择的时间
     */
    private void onDayTapped(int tapX, int tapY) {
        // Scans all 42 slots; the month grid is fetched again for every slot and checked before
        // the region test, so taps on empty (null) slots do nothing.
        for (int i = 0; i < regionGrid.length; i++) {
            for (int k = 0; k < regionGrid[i].length; k++) {
                Region r = regionGrid[i][k];
                final CalendarDay[][] days = AlmanacHelper.getMonthGrid(getContext(), displayYear, displayMonth);
                if (days[i][k] != null) {
                    boolean contains = r.contains(tapX, tapY);
                    if (contains) {
                        Region hitRegion = r;
                        // The list is looked up under selectedRow:selectedCol, not under the
                        // tapped slot's own position.
                        List<Region> hoveredRegions = regionsByKey.get(selectedRow + ":" + selectedCol);
                        if (days[i] == null)
                            continue;
                        CalendarDay selDay = days[i][k];

                        if (selDay == null)
                            continue;

                        // SINGLE replaces every stored outline with the tapped cell, redraws, and
                        // passes the listener the day together with the jump action of its date
                        // image, if there is one.
                        if (dpMode == DPMode.SINGLE) {
                            hoveredRegions.add(hitRegion);
                            // The key joins the displayed year and month with the day number, so
                            // day 9 becomes "displayYear-displayMonth-9", the same format
                            // recordDayClick uses.
                            String key = displayYear + "-" + displayMonth + "-" + selDay.dayOfMonth;
                            clearHoverBounds();
                            clearSelectedBounds();
                            selectedBounds.put(key, hitRegion.getBounds());
                            invalidate();

                            if (onDatePickedListener != null) {
                                DateImageBean item = findDateImage(selDay);
                                AnalyticsEvents.onEvent(getContext(), "V668_wnl_day_jump");
                                DateJumpAction action = item != null ? item.getJump_data() : null;
                                onDatePickedListener.onDatePicked(selDay, false, true, action);
                            }
                        } else if (dpMode == DPMode.MULTIPLE) {
                            if (hoveredRegions.contains(hitRegion)) {
                                hoveredRegions.remove(hitRegion);
                            } else {
                                hoveredRegions.add(hitRegion);
                            }
                            String key = displayYear + "-" + displayMonth + "-" + selDay.dayOfMonth;

                            if (selectedKeys.contains(key)) {
                                selectedKeys.remove(key);
                                selectedBounds.remove(key);
                                invalidate();
                            } else {
                                selectedKeys.add(key);
                                clearHoverBounds();
                                selectedBounds.put(key, hitRegion.getBounds());
                                invalidate();
                            }
                        } else if (dpMode == DPMode.NONE) {
                            if (hoveredRegions.contains(hitRegion)) {
                                hoveredRegions.remove(hitRegion);
                            } else {
                                hoveredRegions.add(hitRegion);
                            }
                            String key = displayYear + "-" + displayMonth + "-" + selDay.dayOfMonth;
                            if (selectedKeys.contains(key)) {
                                selectedKeys.remove(key);
                            } else {
                                selectedKeys.add(key);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Nulls every slot so no day from the previous draw is left behind.
     */
    private void clearSlots(CalendarDay[][] calendarDays) {
        for (CalendarDay[] item : calendarDays) {
            Arrays.fill(item, null);
        }
    }

    /**
     * Copies row by row for dst's own sizes (6×7 here), so src needs at least that many rows and
     * columns, or arraycopy throws. Returns dst for chaining.
     */
    private CalendarDay[][] copySlots(CalendarDay[][] src, CalendarDay[][] dst) {
        for (int i = 0; i < dst.length; ++i) {
            System.arraycopy(src[i], 0, dst[i], 0, dst[i].length);
        }
        return dst;
    }

    private void clearHoverBounds() {
        hoverBounds.clear();
    }

    private void clearSelectedBounds() {
        selectedBounds.clear();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 2.5dp at density 3 gives 7.5 +
     * 0.5 = 8. If reading the display metrics throws, the trace is printed and the dp value is
     * only truncated, not scaled.
     */
    private int dpToPx(float dp) {
        try {
            dp = dp * getContext().getResources().getDisplayMetrics().density + 0.5f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) dp;
    }

    /**
     * Takes effect on the next tap; selections already stored are kept.
     */
    public void setDPMode(DPMode dpMode) {
        this.dpMode = dpMode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.onDatePickedListener = listener;
    }

    /**
     * Without a decor object, festival text, corner decorations and day images are all skipped,
     * and only the number and vertical strips are drawn.
     */
    public void setDPDecor(DPDecor decor) {
        this.dpDecor = decor;
    }

    /**
     * None of these setters invalidates the view, so the change only shows on the next draw.
     */
    public void setShowGanzhi(boolean showGanzhi) {
        this.showGanzhi = showGanzhi;
    }

    public void setShowJianChu(boolean showJianChu) {
        this.showJianChu = showJianChu;
    }

    public void setShowNianBa(boolean showNianBa) {
        this.showNianBa = showNianBa;
    }

    public void setShowHuangDao(boolean showHuangDao) {
        this.showHuangDao = showHuangDao;
    }

    public void setTodayDisplay(boolean todayDisplay) {
        this.todayDisplay = todayDisplay;
    }

    public CalendarItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * CENTER alignment means every x passed to drawText on textPaint is the center of the text.
     * The border paint is fully set up here.
     */
    public CalendarItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(1));
        borderPaint.setColor(Color.parseColor("#C69B70"));
    }

    /**
     * Always clears first, so a null list or date images being turned off in prefs leaves the view
     * with no images. It does not redraw.
     */
    public void setBitmapList(List<DateImageBean> bitmapList) {
        dateImageBeans.clear();
        if (!AlmanacPrefs.isDateImageEnabled(getContext())) return;
        if (null == bitmapList) return;

        dateImageBeans.addAll(bitmapList);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;

        leftGutter = (int) (w * 0.2f);

        cellSize = (w - horizontalGap * 6 - horizontalPadding * 2) / 7.0f;


        oneThirdWidth = (int) (cellSize / 3.0f);
        twoThirdsWidth = oneThirdWidth * 2;
        threeThirdsWidth = oneThirdWidth * 3;

        // All text sizes scale with the cell. drawDay later overwrites numberTextSize and
        // lunarTextSize for each day.
        numberTextSize = cellSize * 0.38297874f;
        lunarTextSize = cellSize * 0.23404256F;
        smallTextSize = cellSize * 0.19148937F;
        ganzhiTextSize = cellSize * 0.21276596F;

        textPaint.setTextSize(numberTextSize);

        // Because the paint holds the lunar size when ascent and descent are read,
        // ascentDescentOffSet belongs to the lunar font. It is averaged with half of each font
        // height.
        float numHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        textPaint.setTextSize(lunarTextSize);
        float lunarHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        float ascentDescentOffSet = Math.abs(textPaint.ascent() + textPaint.descent()) / 2;
        textCenterOffset = (ascentDescentOffSet + lunarHeight / 2 + numHeight / 2) / 2;
        textBlockHeight = 2 * textCenterOffset;

        int initStartX, initStartY;
        for (int i = 0; i < regionGrid.length; i++) {
            for (int k = 0; k < regionGrid[i].length; k++) {
                // Slot (i, k) starts at k·(cellSize + hGap) + hPadding horizontally, so slot k = 1
                // starts at 149.43 + 3 + 8 ≈ 160. Vertical positions use the same formula with the
                // vertical gap and padding.
                initStartX = (k * horizontalGap + horizontalPadding);
                initStartY = (i * verticalGap + verticalPadding);

                int left = (int) (k * cellSize + initStartX);
                int top = (int) (i * cellSize + initStartY);

                Region region = new Region();
                region.set(left, top, (int) (left + cellSize), (int) (top + cellSize));

                regionGrid[i][k] = region;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cleared before the early return, so dayCells is empty whenever nothing is drawn.
        dayCells.clear();

        if (displayYear <= 0) return;

        // With selectedRow and selectedCol both 0, the month is drawn without translation.
        final int startX = viewWidth * selectedCol;
        final int startY = viewHeight * selectedRow;
        drawMonth(canvas, startX, startY, displayYear, displayMonth);

        drawSelectedBounds(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (((width - horizontalGap * 6 - horizontalPadding * 2) * 6 / 7.0f)) + verticalGap * (6 - 1) + verticalPadding * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                onDayTapped((int) event.getX(), (int) event.getY());
                break;

        }
        return true;
    }

    /**
     * 选择区域绘制
     */
    private void drawSelectedBounds(Canvas canvas) {
        // Draws every stored rect, including ones recordDayClick added during the same drawMonth
        // pass.
        for (String k : selectedBounds.keySet()) {
            drawSelectionBox(canvas, selectedBounds.get(k), true);
        }
    }

    /**
     * 绘制一个月份
     */
    private void drawMonth(Canvas canvas, int x, int y, int year, int month) {
        // A year of 0 is replaced by the current year and month from Calendar. Each non-null day
        // is drawn inside its region's bounds and recorded in dayCells.
        canvas.save();

        canvas.translate(x, y);

        Calendar today = Calendar.getInstance();

        if (year == 0) {
            year = today.get(Calendar.YEAR);
            month = today.get(Calendar.MONTH);
        }

        final CalendarDay[][] days = AlmanacHelper.getMonthGrid(getContext(), year, month);

        final Region[][] rg = regionGrid;

        CalendarDay[][] dd = dayDataGrid;
        clearSlots(dd);

        dd = copySlots(days, dd);

        for (int row = 0; row < dd.length; row++) {
            for (int col = 0; col < dd[row].length; col++) {
                if (days[row][col] == null)
                    continue;

                CalendarDay day = days[row][col];
                dayCells.add(new DayCell(day, rg[row][col].getBounds()));
                drawDay(canvas, rg[row][col].getBounds(), day);
            }
        }

        canvas.restore();
    }

    /**
     * 日期单元格的显示效果绘制
     */
    private void drawDay(Canvas canvas, Rect bounds, CalendarDay day) {
        // Order: background (current-month days may be drawn by the decor instead), today marker,
        // then either the decor's background bitmap (which ends the method) or the number,
        // festival text, decorations and strips.
        boolean intercepted = false;

        if (day.monthOffset == 0 && dpDecor != null)
            intercepted = dpDecor.drawBackground(canvas, bounds, cornerRadius, textPaint, day);

        if (!intercepted) {
            drawDayBackground(canvas, bounds);
        }
        drawTodayMarker(canvas, bounds, day);

        DateImageBean photoItem = findDateImage(day);

        // When the date image has a background bitmap, the decor draws the rest of the cell and
        // the method returns, so no number, festival text or vertical strips are drawn.
        boolean handleBg = (null != dpDecor && photoItem != null && photoItem.getBgBitmap() != null);
        if (handleBg) {
            textPaint.setAlpha(day.monthOffset != 0 ? 0x66 : 255);
            textPaint.setTextSize(smallTextSize);
            dpDecor.drawBackgroundBitmap(canvas, bounds, cornerRadius, textPaint, day, photoItem.getBgBitmap());

            return;
        }

        // A foreground image shrinks the text to make room: at cellSize 149.43 the number drops
        // from about 57.2 to 38.2 px. The sizes are reset for the next day that has no image.
        boolean handleCustom = (null != dpDecor && photoItem != null && photoItem.getBitmap() != null);

        if (handleCustom) {
            numberTextSize = cellSize * 0.25531915F;
            lunarTextSize = cellSize * 0.14893617F;
        } else {
            numberTextSize = cellSize * 0.38297874F;
            lunarTextSize = cellSize * 0.23404256F;

        }

        if (null != dpDecor) {
            // preparePaint restyles and returns the same textPaint object, so this assignment
            // keeps the shared paint.
            textPaint = preparePaint(day);

            float drawTextX = bounds.centerX();
            float drawTextY = bounds.bottom - bottomPadding;

            if (handleCustom) {
                // With an image, festival text starts at the left edge plus the gap and the image
                // is centered in the cell.
                drawTextX = bounds.left + horizontalGap;
                drawDayImage(canvas, bounds, bounds.centerX(), bounds.centerY(), photoItem.getBitmap());
            }

            drawFestivalText(canvas, bounds, drawTextX, drawTextY, day, handleCustom);
        }

        drawDayNumber(canvas, bounds, String.valueOf(day.dayOfMonth), day, handleCustom);
        drawDayDecor(canvas, bounds, day);

        boolean inToday = day.isToday && todayDisplay;

        // The cell is split into four quarter-width columns, and each enabled strip clips to its
        // own column between save and restore.
        float fw = bounds.width() / 4F;

        if (showGanzhi) {
            canvas.save();

            textPaint.setTextSize(ganzhiTextSize);

            textPaint.setColor(inToday ? themeColors.getWhiteColor() : themeColors.getTextGrayColor());

            textPaint.setAlpha(day.monthOffset != 0 ? 0x66 : 255);

            canvas.clipRect(bounds.left, bounds.top, bounds.left + fw, bounds.bottom);
            String text = HuangLiTextHelper.removeHashes(day.ganzhi);
            drawVerticalText(canvas, canvas.getClipBounds(), textPaint, text);

            canvas.restore();
        }
        if (showJianChu) {

            canvas.save();
            textPaint.setTextSize(ganzhiTextSize);

            textPaint.setColor(inToday ? themeColors.getWhiteColor() : themeColors.getHintColor());
            textPaint.setAlpha(day.monthOffset != 0 ? 0x66 : 255);
            canvas.clipRect(bounds.left + fw, bounds.top, bounds.left + fw * 2F, bounds.bottom);
            String text = HuangLiTextHelper.removeHashes(day.jianChu);
            drawVerticalText(canvas, canvas.getClipBounds(), textPaint, text);
            canvas.restore();
        }

        if (showNianBa) {
            canvas.save();
            textPaint.setTextSize(ganzhiTextSize);
            textPaint.setColor(inToday ? themeColors.getWhiteColor() : themeColors.getDividerColor());

            textPaint.setAlpha(day.monthOffset != 0 ? 0x66 : 255);
            canvas.clipRect(bounds.left + fw * 2F, bounds.top, bounds.left + fw * 3F, bounds.bottom);
            String text = HuangLiTextHelper.removeHashes(day.nianBa);
            drawVerticalText(canvas, canvas.getClipBounds(), textPaint, text);

            canvas.restore();
        }

        if (showHuangDao) {
            canvas.save();
            textPaint.setTextSize(ganzhiTextSize);
            // On today the text is white; otherwise good days and other days get different theme
            // colors.
            int prevColor = inToday ? themeColors.getWhiteColor() : (day.isGoodDay ? themeColors.getLineColor() : themeColors.getTextDarkColor());

            textPaint.setColor(prevColor);
            textPaint.setAlpha(day.monthOffset != 0 ? 0x66 : 255);

            float topY = bounds.top;
            // Holidays and weekends start the huangDao strip 10dp lower.
            if (day.isHoliday || day.isWeekend) {
                topY = bounds.top + dpToPx(10);
            }

            canvas.clipRect(bounds.left + fw * 3F, topY, bounds.right, bounds.bottom);
            String text = HuangLiTextHelper.removeHashes(day.huangDao);

            drawVerticalText(canvas, canvas.getClipBounds(), textPaint, text);
            canvas.restore();
        }
    }

    /**
     * The rect grows by horizontalGap on every side so the outline sits in the gap around the
     * cell. The canvas is shifted by selectedCol whole view widths.
     */
    private void drawSelectionBox(Canvas canvas, Rect bounds, boolean pendingFlag) {
        canvas.save();

        canvas.translate(selectedCol * viewWidth, 0.f);

        RectF rect = new RectF(bounds);
        rect.top -= horizontalGap;
        rect.bottom += horizontalGap;
        rect.left -= horizontalGap;
        rect.right += horizontalGap;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);

        canvas.restore();
    }

    private void drawDayBackground(Canvas canvas, Rect bounds) {
        // Paints the plain background with textPaint, which changes its color; later steps set
        // their own colors.
        textPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(bounds), cornerRadius, cornerRadius, textPaint);
    }

    /**
     * 绘制每天的背景图
     */
    private void drawDayImage(Canvas canvas, Rect bounds, float drawTextX, float drawTextY, Bitmap photoBitmap) {
        // A bitmap wider than the cell is drawn at cell width plus 20 px with its aspect ratio
        // kept, 5dp below the top, horizontally centered, and clipped to the cell. A 200×100
        // bitmap in a 149 px cell becomes 169×84.5. Any Throwable is printed and not rethrown.
        canvas.save();
        canvas.clipRect(bounds);
        try {
            imagePaint.setAlpha(textPaint.getAlpha());

            int spacing = 20;
            int width = photoBitmap.getWidth();
            if (photoBitmap.getWidth() > bounds.width()) {
                width = bounds.width() + spacing;
            }

            float height = photoBitmap.getHeight() * width / (float) photoBitmap.getWidth();

            float marginTop = ScreenUtils2.dpToPx(5.0F);
            float x = bounds.centerX() - width / 2F;
            float y = bounds.top + marginTop;
            float y1 = y + height;

            canvas.drawBitmap(photoBitmap, new Rect(0, 0, photoBitmap.getWidth(), photoBitmap.getHeight()), new RectF(x, y, x + width, y1), imagePaint);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        canvas.restore();
    }

    private void drawDayDecor(Canvas canvas, Rect bounds, CalendarDay day) {
        // Each decor is clipped to its own area: left is the first third across and the top two
        // thirds down; top is the middle third across and the top third down; right is the last
        // third across and the middle third down; full is the whole cell. Only the left decor sets
        // a text size, and the others use whatever size is current.
        RectF rect = new RectF(bounds);
        if (day == null) return;

        if (dpDecor != null && day.hasLeftDecor) {
            canvas.save();
            textPaint.setTextSize(lunarTextSize);
            canvas.clipRect(rect.left, rect.top, rect.left + oneThirdWidth, rect.top + twoThirdsWidth
            );
            dpDecor.drawLeftDecor(canvas, canvas.getClipBounds(), textPaint, day);
            canvas.restore();
        }

        if (dpDecor != null && day.hasTopDecor) {
            canvas.save();
            canvas.clipRect(rect.left + oneThirdWidth, rect.top, rect.left + twoThirdsWidth, (bounds.top + oneThirdWidth));
            dpDecor.drawTopDecor(canvas, canvas.getClipBounds(), textPaint, day);
            canvas.restore();
        }

        if (dpDecor != null && day.hasFullDecor) {
            canvas.save();
            canvas.clipRect(rect.left, rect.top, rect.right, rect.bottom);
            dpDecor.drawFullDecor(canvas, bounds, textPaint, day);
            canvas.restore();
        }

        if (dpDecor != null && day.hasRightDecor) {
            canvas.save();
            canvas.clipRect(rect.left + twoThirdsWidth, rect.top + oneThirdWidth, rect.left + threeThirdsWidth, rect.top + twoThirdsWidth);
            dpDecor.drawRightDecor(canvas, canvas.getClipBounds(), textPaint, day);
            canvas.restore();
        }
    }

    private void drawDayNumber(Canvas canvas, Rect bounds, String text, CalendarDay day, boolean customSet) {
        // Color precedence, from lowest to highest: default, then festival/holiday/marked, then
        // weekend, then today (white). Other-month days get alpha 0x66.
        int textColor;
        if (TextUtils.isEmpty(text))
            return;

        boolean hasFestival = day.isHoliday || day.isFestival || day.isMarked;
        boolean inToday = day.isToday && todayDisplay;
        boolean thisMonth = day.monthOffset == 0;

        boolean isWeekend = day.isWeekend;

        textPaint.setTextSize(numberTextSize);
        textPaint.setFakeBoldText(true);

        textColor = (hasFestival ? themeColors.getHighlightColor() : themeColors.getBackgroundColor());

        if (isWeekend) {
            textColor = themeColors.getSubTextColor();
        }

        if (inToday) {
            textColor = themeColors.getWhiteColor();
        }

        textPaint.setColor(textColor);

        float drawTextX = bounds.centerX();
        // Centers the text vertically: centerY + |ascent| - (text height)/2 puts the middle of the
        // glyphs at the cell center, and it is then raised by 2dp.
        float drawTextY = (bounds.centerY() + Math.abs(textPaint.ascent()) - (textPaint.descent() - textPaint.ascent()) / 2) - dpToPx(2);

        if (customSet) {
            // Because the paint is center-aligned, subtracting half the text width puts the right
            // edge of the number horizontalPadding inside the cell's right edge.
            drawTextX = bounds.right - (textPaint.measureText(text) / 2F) - horizontalPadding;
            drawTextY = bounds.bottom - bottomPadding;

        }
        textPaint.setAlpha(thisMonth ? 255 : 0x66);
        canvas.drawText(text, drawTextX, drawTextY, textPaint);
        textPaint.setFakeBoldText(false);
    }

    private Paint preparePaint(CalendarDay day) {

        boolean hasFestival = day.isHoliday || day.isFestival || day.isMarked;
        boolean inToday = day.isToday && todayDisplay;
        boolean thisMonth = day.monthOffset == 0;

        boolean isWeekend = day.isWeekend;

        textPaint.setTextSize(lunarTextSize);


        textPaint.setColor(hasFestival ? themeColors.getPrimaryColor() : themeColors.getTitleBlackColor());

        if (isWeekend) {
            textPaint.setColor(themeColors.getSubTextColor());
        }

        if (inToday) {
            textPaint.setColor(themeColors.getWhiteColor());

        }

        textPaint.setAlpha(thisMonth ? 255 : 0x66);

        return textPaint;
    }

    private void drawFestivalText(Canvas canvas, Rect bounds, float drawTextX, float bottomY, CalendarDay day,
            boolean handleCustomSet) {
        festivalPaint.setAlpha(textPaint.getAlpha());
        festivalPaint.setTextAlign(Paint.Align.LEFT);
        festivalPaint.setTextSize(textPaint.getTextSize());
        festivalPaint.setColor(textPaint.getColor());

        festivalBgPaint.setColor(Color.parseColor("#80ffffff"));
        festivalPaint.setStyle(textPaint.getStyle());
        festivalBgPaint.setStyle(Paint.Style.FILL);

        String text = getFestivalName(day);
        if (TextUtils.isEmpty(text))
            return;

        text.length();
        final int max = 4;

        if (handleCustomSet) {
            float halfHeight = (festivalPaint.descent() - festivalPaint.ascent()) / 2;

            if (text.length() > max) {
                // 超过四个字时分两行显示
                float yShift = bounds.bottom - halfHeight * 2 - ScreenUtils2.dpToPx(2.0F);

                RectF rectF = new RectF();
                rectF.left = drawTextX;
                rectF.top = yShift - halfHeight - ScreenUtils2.dpToPx(3.0F);
                rectF.bottom = bounds.bottom;
                rectF.bottom = rectF.bottom - ScreenUtils2.dpToPx(2.0F) + 3;
                if (text.contains("\n")) {
                    // Text with a newline is split there and each part is cut to 4 characters. The
                    // plate width comes from whichever line reaches 4 characters, and otherwise
                    // from the first line.
                    String[] split = text.split("\n");
                    String text1 = split[0];
                    String text2 = split[1];
                    if (text1.length() >= max) {
                        rectF.right = drawTextX + festivalPaint.measureText(text1.substring(0, max)) + 3;

                    } else if (text2.length() >= max) {
                        rectF.right = drawTextX + festivalPaint.measureText(text2.substring(0, max)) + 3;

                    } else {
                        rectF.right = drawTextX + festivalPaint.measureText(text.substring(0, text1.length()))
                                + 3;
                    }
                    canvas.drawRoundRect(rectF, 2, 2, festivalBgPaint);
                    String text_1 = text1.substring(0, Math.min(text1.length(), max));
                    String text_2 = text2.substring(0, Math.min(text2.length(), max));
                    canvas.drawText(text_1, drawTextX + 3, yShift, festivalPaint);

                    canvas.drawText(text_2, drawTextX + 3, bottomY - 2, festivalPaint);

                } else {
                    rectF.right = drawTextX + festivalPaint.measureText(text.substring(0, max)) + 3;

                    canvas.drawRoundRect(rectF, 2, 2, festivalBgPaint);
                    // Without a newline, "ABCDEF" draws "ABCD" on the upper line and "EF" on the
                    // lower line; text is capped at 8 characters.
                    int min = Math.min(text.length(), max * 2);
                    String text_2 = text.substring(max, min);
                    String text_1 = text.substring(0, max);

                    canvas.drawText(text_1, drawTextX + 3, yShift, festivalPaint);

                    canvas.drawText(text_2, drawTextX + 3, bottomY - 2, festivalPaint);
                }

            } else {
                // Text of 4 characters or fewer goes on one line above the bottom, with any
                // newlines removed.
                int min = Math.min(text.length(), max);
                RectF rectF = new RectF();
                rectF.left = drawTextX;
                rectF.right = drawTextX + festivalPaint.measureText(text.substring(0, min)) + ScreenUtils2.dpToPx(2.0F);
                rectF.top = bottomY - halfHeight - ScreenUtils2.dpToPx(3.0F);
                rectF.bottom = bounds.bottom;
                rectF.bottom = rectF.bottom - ScreenUtils2.dpToPx(2.0F) + 3;
                canvas.drawRoundRect(rectF, 2, 2, festivalBgPaint);

                String text1 = text;
                if (text1.contains("\n")) {
                    text1 = text1.replace("\n", "");
                }

                canvas.drawText(text1.substring(0, min), drawTextX + 3, bottomY - 2, festivalPaint);
            }
        } else {
            float step = textPaint.measureText(text);
            int availWidth = (int) bounds.width();
            if (step > availWidth) {

                char[] chars = text.toCharArray();

                float sub = 0f;
                for (char ch : chars) {
                    float strLen = textPaint.measureText(String.valueOf(ch));
                    sub = Math.max(sub, strLen);
                }

                // The text is cut to floor(cell width ÷ widest glyph) characters: a 149 px cell
                // with a widest glyph of 35 px keeps 4 characters.
                canvas.drawText(text.substring(0, (int) (bounds.width() / sub)), drawTextX, bottomY, textPaint);
            } else {
                canvas.drawText(text, bounds.centerX(), bottomY, textPaint);
            }

        }
    }

    private String getFestivalName(CalendarDay day) {
        // Priority: the date image's festival text (when date images are enabled, with \r and
        // "..." removed), then the first feast whose type is enabled in prefs, then altText when
        // textMode is 1, and otherwise lunarText.
        if (AlmanacPrefs.isDateImageEnabled(getContext())) {
            DateImageBean item = findDateImage(day);
            if (item != null && !TextUtils.isEmpty(item.getFestival())) {
                return item.getFestival().replace("\r", "").replace("...", "");
            }
        }

        // 按设置取第一个要显示的节日
        List<Festival> newFestival = new ArrayList<>();
        // The loop stops at the first feast whose type is enabled, so the order of feasts decides
        // which one wins, not the order of the checks.
        for (Festival festival : day.feasts) {
            if (AlmanacPrefs.isShowFoFestival(getContext()) && festival.festivalType == 2) {
                newFestival.add(festival);
                break;
            } else if (AlmanacPrefs.isShowOtherFestival(getContext()) && festival.festivalType == 1) {
                newFestival.add(festival);
                break;
            } else if (AlmanacPrefs.isShowBahaFestival(getContext()) && festival.festivalType == 0) {
                newFestival.add(festival);
                break;
            } else if (AlmanacPrefs.isShowIshtaiFestival(getContext()) && festival.festivalType == 4) {
                newFestival.add(festival);
                break;
            } else if (AlmanacPrefs.isShowIslamFestival(getContext()) && festival.festivalType == 3) {
                newFestival.add(festival);
                break;
            }

        }

        if (!newFestival.isEmpty()) {
            return newFestival.get(0).name;
        }

        return day.textMode == 1 ? day.altText : day.lunarText;
    }

    private void drawVerticalText(Canvas canvas, Rect bounds, Paint paint, String text) {
        // Stacks one character per line going down. Each baseline moves down by that character's
        // width, so glyph width serves as line height, and characters below the clip are cut off.
        float drawY = bounds.top;
        for (int i : StringsKt.getIndices(text)) {
            String ch = TextExtKt.charAt(text, i);
            drawY = drawY + paint.measureText(text, i, i + 1);
            canvas.drawText(ch, bounds.centerX(), drawY, paint);
        }
    }

    private void drawTodayMarker(Canvas canvas, Rect bounds, CalendarDay day) {
        // The second block runs only while no outline is stored. It records the remembered day
        // number, or by default the isSelected or today cell. Since recording fills
        // selectedBounds, at most one day is recorded per draw.
        if (day.isToday && todayDisplay) {
            textPaint.setColor(themeColors.getHighlightBgColor());
            canvas.drawRoundRect(new RectF(bounds), cornerRadius, cornerRadius, textPaint);
        }

        if (day.month == displayMonth && selectedBounds.isEmpty()) {
            if (this.selectedDay != -1) {
                if (this.selectedDay == day.dayOfMonth) {
                    new StringBuilder().append("\u6307\u5b9a\u5929\uff1a").append(day.dayOfMonth);
                    recordDayClick(bounds, day, false);
                }
            } else if (day.isSelected || day.isToday) { // 日期, 默认选中当前日期
                new StringBuilder().append("\u9ed8\u8ba4\u5929\uff1a").append(day.dayOfMonth);
                recordDayClick(bounds, day, true);
            }
        }
    }

    private DateImageBean findDateImage(CalendarDay calendarDay) {
        // Linear scan where the first bean on the same calendar day wins. The time string is
        // seconds, multiplied by 1000 and normalized, and an empty time maps to 0 millis.
        for (DateImageBean photoItem : dateImageBeans) {
            Calendar calendar = Calendar.getInstance();
            long photoTime = TextUtils.isEmpty(photoItem.getTime()) ? 0 : DateUtils.normalizeMillis(Long.parseLong(photoItem.getTime()) * 1000);
            calendar.setTimeInMillis(photoTime);

            if (DateUtils.isSameDay(calendarDay.calendar, calendar)) {
                return photoItem;
            }
        }

        return null;
    }

    private void recordDayClick(Rect bounds, CalendarDay day, boolean pendingFlag) {
        // Days from neighbouring months are ignored. Otherwise the cell outline is stored under
        // the same key format as taps, selectedDay is remembered for later draws, and an analytics
        // event is logged.
        if (day.monthOffset != 0)
            return;

        String key = displayYear + "-" + displayMonth + "-" + day.dayOfMonth;
        selectedDay = day.dayOfMonth;
        selectedBounds.put(key, bounds);

        AnalyticsEvents.onEvent(getContext(), "V216_wnl_day_click");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Empties the cache when the view leaves the window.
        drawableCache.evictAll();
    }

    /**
     * LruCache with the default per-entry size of 1, so it holds at most 20 views.
     */
    private LruCache<String, View> drawableCache = new LruCache<>(20);

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

}
