/*
 * Draws one month as a 6-by-7 grid of day cells and turns taps on those cells into selections.
 * Each cell can show a day number, a lunar line, a festival label or decor text, and either four
 * vertical almanac columns or a mode badge. onSizeChanged computes the cell rectangles and text
 * sizes that onDraw then relies on, and setDate must supply a positive year before anything is
 * drawn. While drawing, drawTodayHighlight may record a default selection into selectedBounds,
 * which drawSelections outlines later in the same pass. Taps are matched to cell regions on
 * release and handled according to the DPMode.
 */
package com.velviria.almanac.widget.calendar;

import app.almanac.color.ColorManager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import analytics2.AnalyticsEvents;
import app.util3.ScreenUtils2;
import com.velviria.almanac.base.algorithmic.AlmanacHelper;
import com.velviria.almanac.base.algorithmic.modul.CalendarDay;
import com.velviria.almanac.base.helper.AlmanacTabooHelper;
import com.velviria.almanac.base.helper.ZhaiHelper;
import com.velviria.almanac.calendar.CalendarMode;
import com.velviria.almanac.expansion.TextExtKt;
import com.velviria.almanac.util.res.AlmanacPrefs;
import com.velviria.almanac.util.res.HuangLiTextHelper;
import com.velviria.almanac.widget.monthview.DayCell;
import com.velviria.almanac.widget.monthview.OnDatePickedListener;
import com.velviria.almanac.widget.monthview.cons.DPMode;
import com.velviria.alg.huangli.core.HuangLi.Festival;
import decor.DPDecor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cell geometry lives in regionGrid, while the day data is fetched again from AlmanacHelper on
 * each draw and each tap. Selection state is split across three collections: selectedBounds holds
 * the outlines keyed by "year-month-day", selectedRegions holds region lists keyed by
 * "pageRow:pageColumn", and selectedKeys holds the day keys.
 */
public class CalendarSecondView extends View {
    /**
     * Hit and draw rectangles for the 6 rows by 7 columns, created or updated in onSizeChanged;
     * until that has run, every slot is null.
     */
    private final Region[][] regionGrid;
    /**
     * Rebuilt on every draw: onDraw clears it and drawMonth appends one entry for each non-null
     * day it paints.
     */
    private final List<DayCell> dayInfos;
    private final CalendarDay[][] dayGrid;
    /**
     * Region lists per page, keyed "pageRow:pageColumn"; ensureDayList, resetState and onTapAt
     * must all build this key in the same form.
     */
    private final Map<String, List<Region>> selectedRegions;
    private ColorManager colorScheme;
    protected final Paint textPaint;
    protected final Paint strokePaint;
    private final Paint tempPaint;
    private float density;
    private float cellTextSize;
    private float subTextSize;
    private float smallTextSize;
    private float dayNumberTextSize;
    private float halfTextHeight;
    private float lineOffset;
    /**
     * Alpha applied to days outside the shown month (offset not 0); set to 102 of 255 in
     * initPaints.
     */
    private int dimAlpha;
    private int horizontalGap;
    private int verticalGap;
    private int cornerRadius;
    private int bottomPadding;
    private OnDatePickedListener datePickedListener;
    private DPMode selectMode;
    private int viewWidth;
    private int viewHeight;
    private int pageRow;
    private int pageColumn;
    private int year;
    private int month;
    /**
     * Day of month to preselect when nothing is selected yet; -1 means no explicit day, so the
     * default day or today is used instead.
     */
    private int selectedDay;
    /**
     * Outlined cells keyed "year-month-day"; while it is empty, drawTodayHighlight is allowed to
     * add a default selection.
     */
    private final Map<String, Rect> selectedBounds;
    private final Map<String, Rect> pendingBounds;
    private final List<String> selectedKeys;
    private boolean lunarDayDisplay;
    private boolean todayDisplay;
    private boolean showGanzhi;
    private boolean showJianChu;
    private boolean showNianBa;
    private boolean showHuangDao;
    private final Rect textBounds;
    private final RectF backgroundRect;
    private final RectF tempRect;
    private final Path clipPath;
    /**
     * Eight corner radii in the top-left, top-right, bottom-right, bottom-left order used by
     * Path.addRoundRect; see initCornerRadii.
     */
    private final float[] cornerRadii;
    private DPDecor dpDecor;

    public CalendarSecondView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fields are assigned before init runs, because initPaints and initSpacing write into the
     * paints created here.
     */
    public CalendarSecondView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.regionGrid = new Region[6][7];
        this.dayInfos = new ArrayList<>();
        this.dayGrid = new CalendarDay[6][7];
        this.selectedRegions = new HashMap<>();
        this.colorScheme = ColorManager.getInstance();
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        this.selectMode = DPMode.MULTIPLE;
        this.pageRow = 0;
        this.pageColumn = 0;
        this.selectedDay = -1;
        this.selectedBounds = new HashMap<>();
        this.pendingBounds = new HashMap<>();
        this.selectedKeys = new ArrayList<>();
        this.lunarDayDisplay = true;
        this.todayDisplay = true;
        this.textBounds = new Rect();
        this.backgroundRect = new RectF();
        this.tempRect = new RectF();
        this.clipPath = new Path();
        this.cornerRadii = new float[8];
        this.init(context);
    }

    /**
     * Only days of the shown month (offset 0) are recorded. The bounds are copied and moved down
     * by 1 pixel, so changing the stored Rect does not alter the caller's rect. The analytics
     * event fires each time a day is recorded, and that can happen on any redraw where
     * selectedBounds starts out empty.
     */
    private void markSelected(Rect rect, CalendarDay dayData, boolean isDefault) {
        if (dayData.offset == 0) {
            String key = "";
            key = this.year + "-" + this.month + "-" + dayData.dayOfMonth;
            this.selectedDay = dayData.dayOfMonth;
            Rect selectedRect = new Rect(rect);
            selectedRect.top = rect.top + 1;

            this.selectedBounds.put(key, selectedRect);

            AnalyticsEvents.onEvent(this.getContext(), "V216_wnl_day_click");
        }
    }

    /**
     * Sets the shared textPaint to the cell text size and picks a colour by priority: today (when
     * todayDisplay is on) wins over weekend, weekend over holiday, solar term or festival, and
     * those over plain text. The returned object is textPaint itself, so callers copy it into
     * tempPaint before changing it further.
     */
    private Paint getDayPaint(CalendarDay dayData) {
        int isSpecial = !dayData.hasHoliday && !dayData.hasSolarTerm && !dayData.hasFestival ? 0 : 1;
        int isToday = !this.todayDisplay ? 0 : (!dayData.isToday ? 0 : 1);
        int isCurrentMonth = dayData.offset == 0 ? 1 : 0;
        boolean isWeekend = dayData.isWeekend;
        this.textPaint.setTextSize(this.cellTextSize);

        if (isToday != 0) {
            this.textPaint.setColor(this.colorScheme.getWhiteColor());
        } else if (isWeekend) {
            this.textPaint.setColor(this.colorScheme.getRedHighlightColor());
        } else if (isSpecial != 0) {
            this.textPaint.setColor(this.colorScheme.getPrimaryColor());
        } else {
            this.textPaint.setColor(this.colorScheme.getTextDarkColor());
        }

        // Days from the previous or next month are dimmed to dimAlpha whatever their colour.
        this.textPaint.setAlpha(isCurrentMonth != 0 ? 255 : this.dimAlpha);
        return this.textPaint;
    }

    /**
     * Nulls every slot, so when a new month has fewer filled cells than the last one, no stale
     * days from before remain.
     */
    private void clearGrid(CalendarDay[][] gridArray) {
        for (CalendarDay[] item : gridArray) {
            Arrays.fill(item, null);
        }
    }

    /**
     * Copies as many rows and columns as both arrays share and skips null rows; a null source
     * leaves target as it is. System.arraycopy copies references, so target shares the CalendarDay
     * objects with source.
     */
    private CalendarDay[][] copyGrid(CalendarDay[][] source, CalendarDay[][] target) {
        CalendarDay[] temp;
        if (source == null) {
            return target;
        }

        int limit = Math.min(source.length, target.length);

        for (int i = 0; i < limit; ++i) {
            temp = source[i];

            if (temp != null && target[i] != null) {
                System.arraycopy(temp, 0, target[i], 0, Math.min(temp.length, target[i].length));
            }
        }

        return target;
    }

    /**
     * Creates the empty region list for the current page if there is none yet; setDate calls this
     * before resetState, which reads the entry without a null check.
     */
    private void ensureDayList() {
        String key = "";
        key = pageRow + ":" + pageColumn;

        if (!this.selectedRegions.containsKey(key)) {
            this.selectedRegions.put(key, new ArrayList<>());
        }
    }

    private void clearPending() {
        this.pendingBounds.clear();
    }

    private void clearSelected() {
        this.selectedBounds.clear();
    }

    /**
     * Throws if no list exists for the current page key, so ensureDayList must have run for the
     * same pageRow and pageColumn first.
     */
    private void resetState() {
        this.selectedRegions.get(this.pageRow + ":" + this.pageColumn).clear();
    }

    /**
     * Fetches the grid for the current year and month again, so the day under the tap matches what
     * drawMonth painted from the same source. The tap point is compared in view coordinates
     * against the untranslated cell regions.
     */
    private void onTapAt(int x, int y) {
        CalendarDay[][] monthGrid = AlmanacHelper.getMonthGrid(this.getContext(), this.year, this.month);

        for (int row = 0; row < this.regionGrid.length; ++row) {
            for (int column = 0; column < this.regionGrid[row].length; ++column) {
                Region region = this.regionGrid[row][column];
                if (region != null && region.contains(x, y)) {
                    CalendarDay[] rowDays = monthGrid[row];
                    if (rowDays != null) {
                        CalendarDay dayData = rowDays[column];
                        if (dayData != null) {
                            String key = this.pageRow + ":" + this.pageColumn;
                            List<Region> list = this.selectedRegions.get(key);
                            if (list == null) {
                                list = new ArrayList<>();
                                this.selectedRegions.put(key, list);
                            }

                            // break leaves only the column loop; the row loop keeps going over the
                            // remaining rows.
                            this.onDayTapped(list, region, dayData);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel for positive input; for
     * example 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, which becomes 3.
     */
    private int dpToPx(float value) {
        return (int) (value * this.density + 0.5F);
    }

    /**
     * A year of 0 means the current date. The month is zero-based.
     */
    private void drawMonth(Canvas canvas, int offsetX, int offsetY, int year, int month) {
        int monthValue = 0;
        canvas.save();
        canvas.translate(offsetX, offsetY);
        int yearValue;
        if (year == 0) {
            Calendar now = Calendar.getInstance();
            yearValue = now.get(Calendar.YEAR);
            monthValue = now.get(Calendar.MONTH);
        } else {
            yearValue = year;
            monthValue = month;
        }

        // Month data comes from AlmanacHelper on every draw; dayGrid gets a reference copy of it
        // after being cleared.
        CalendarDay[][] monthGrid = AlmanacHelper.getMonthGrid(this.getContext(), yearValue, monthValue);
        CalendarDay[][] grid = this.dayGrid;
        this.clearGrid(grid);
        this.copyGrid(monthGrid, grid);
        Region[][] regions = this.regionGrid;

        for (int row = 0; row < monthGrid.length; ++row) {
            CalendarDay[] rowDays = monthGrid[row];
            if (rowDays != null) {
                for (int column = 0; column < rowDays.length; ++column) {
                    CalendarDay dayData = rowDays[column];
                    if (dayData != null) {
                        Region region = regions[row][column];
                        // Region.getBounds returns a new Rect, so the DayCell and drawDay each get
                        // a rectangle that is separate from the region.
                        Rect bounds = region.getBounds();
                        DayCell cell = new DayCell(dayData, bounds);
                        this.dayInfos.add(cell);
                        this.drawDay(canvas, bounds, dayData);
                    }
                }
            }
        }

        canvas.restore();
    }

    /**
     * Later steps paint over earlier ones in this order: decor background, today fill (which may
     * also record a selection), day number, lunar line, then decor text or festival label, then
     * the almanac columns or mode badge.
     */
    private void drawDay(Canvas canvas, Rect rect, CalendarDay dayData) {
        if (dayData.offset == 0 && this.dpDecor != null) {
            this.dpDecor.drawDecorBackground(canvas, rect, this.cornerRadius, this.textPaint, dayData);
        }

        this.drawTodayHighlight(canvas, rect, dayData);
        this.drawDayNumber(canvas, rect, Integer.toString(dayData.dayOfMonth), dayData, this.dayNumberTextSize, false);
        boolean isSpecial = dayData.hasHoliday || dayData.hasSolarTerm || dayData.hasFestival;
        if (this.lunarDayDisplay) {
            this.drawSubText(canvas, rect, dayData, isSpecial, dayData.isToday && this.todayDisplay);
        }

        if (this.dpDecor != null) {
            // tempPaint takes the day colour and alpha here, and the badge branch of
            // drawLunarTexts later draws with this same state without resetting it.
            this.tempPaint.set(this.getDayPaint(dayData));
            float centerX = (float) rect.centerX();
            // Decor text sits on a baseline bottomPadding (3 dp) above the cell bottom.
            float baseline = (float) rect.bottom - (float) this.bottomPadding;
            this.dpDecor.drawDecorText(canvas, this.getDecorBounds(rect), centerX, baseline, this.tempPaint, dayData, false);
        } else {
            this.drawFestivalText(canvas, rect, dayData, isSpecial);
        }

        this.drawLunarTexts(canvas, rect, dayData);
    }

    /**
     * Shifted only horizontally by the page column, whereas onDraw also shifts the grid vertically
     * by the page row. Each outline is stretched downward by horizontalGap, so it also covers the
     * gap below the cell.
     */
    private void drawSelections(Canvas canvas) {
        canvas.save();
        canvas.translate((float) (this.pageColumn * this.viewWidth), 0.0F);

        for (String key : selectedBounds.keySet()) {
            Rect bounds = selectedBounds.get(key);
            this.tempRect.set(bounds);
            tempRect.bottom += horizontalGap;
            canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, this.strokePaint);
        }

        canvas.restore();
    }

    /**
     * When no decor is set, or the decor mode is neither FoMode nor DaoMode, the cell is split
     * into four quarter-width columns. From left to right these hold ganzhi, jianChu, nianBa and
     * huangDao, each written top-down and clipped to its column. Otherwise a single badge is drawn
     * in the top-right corner instead.
     */
    private void drawLunarTexts(Canvas canvas, Rect rect, CalendarDay dayData) {
        int alpha = dayData.offset == 0 ? 255 : this.dimAlpha;
        int isToday;
        if (dayData.isToday && this.todayDisplay) {
            isToday = 1;
        } else {
            isToday = 0;
        }

        // The corner decor is clipped to the cell so it cannot spill into neighbouring cells.
        if (this.dpDecor != null && dayData.hasDecor) {
            canvas.save();
            canvas.clipRect(rect.left, rect.top, rect.right, rect.bottom);
            this.dpDecor.drawDecorCorner(canvas, rect, this.textPaint, dayData);
            canvas.restore();
        }

        if (dpDecor == null || !(dpDecor.getCalendarMode() instanceof CalendarMode.FoMode) && !(dpDecor.getCalendarMode() instanceof CalendarMode.DaoMode)) {
            String text;
            // For example, a 148-pixel-wide cell gives 37-pixel columns that start at left,
            // left+37, left+74 and left+111.
            float columnWidth = (float) rect.width() / 4.0F;
            if (showGanzhi) {
                canvas.save();
                // Each column starts again from textPaint, so colour or alpha left over from the
                // previous column does not carry into the next one.
                this.tempPaint.set(this.textPaint);
                this.tempPaint.setTextSize(this.subTextSize);
                this.tempPaint.setColor(isToday != 0 ? this.colorScheme.getWhiteColor() : this.colorScheme.getTextGrayColor());
                this.tempPaint.setAlpha(alpha);
                int left = rect.left;
                canvas.clipRect(left, rect.top, (float) left + columnWidth, rect.bottom);
                text = HuangLiTextHelper.removeHashes(dayData.ganzhi);
                // getClipBounds returns the column rectangle that was just clipped, so
                // drawVerticalText centres each glyph in that column.
                drawVerticalText(canvas, canvas.getClipBounds(), tempPaint, text);
                canvas.restore();
            }

            if (showJianChu) {
                canvas.save();
                this.tempPaint.set(this.textPaint);
                this.tempPaint.setTextSize(this.subTextSize);
                this.tempPaint.setColor(isToday != 0 ? this.colorScheme.getWhiteColor() : this.colorScheme.getHintColor());
                this.tempPaint.setAlpha(alpha);
                int left = rect.left;
                canvas.clipRect((float) left + columnWidth, rect.top, (float) left + columnWidth * 2.0F, rect.bottom);
                text = HuangLiTextHelper.removeHashes(dayData.jianChu);
                drawVerticalText(canvas, canvas.getClipBounds(), tempPaint, text);
                canvas.restore();
            }

            if (showNianBa) {
                canvas.save();
                this.tempPaint.set(this.textPaint);
                this.tempPaint.setTextSize(this.subTextSize);
                this.tempPaint.setColor(isToday != 0 ? this.colorScheme.getWhiteColor() : this.colorScheme.getSubTextColor());
                this.tempPaint.setAlpha(alpha);
                int left = rect.left;
                canvas.clipRect(left + 2.0F * columnWidth, rect.top, (float) left + columnWidth * 3.0F, rect.bottom);
                text = HuangLiTextHelper.removeHashes(dayData.nianBa);
                drawVerticalText(canvas, canvas.getClipBounds(), tempPaint, text);
                canvas.restore();
            }

            if (showHuangDao) {
                canvas.save();
                this.tempPaint.set(this.textPaint);
                this.tempPaint.setTextSize(this.subTextSize);
                // On today the text is white; on other days lucky days use the link colour and
                // unlucky days the unlucky colour.
                int color = isToday != 0 ? this.colorScheme.getWhiteColor() : (dayData.huangDaoLucky ? this.colorScheme.getLinkColor() : this.colorScheme.getUnluckyColor());
                this.tempPaint.setColor(color);
                this.tempPaint.setAlpha(alpha);
                float clipTop;
                // leave room for the top corner mark on holidays and weekends
                if (dayData.hasHoliday || dayData.isWeekend) {
                    clipTop = (float) (rect.top + dpToPx(10.0F));
                } else {
                    clipTop = (float) rect.top;
                }

                canvas.clipRect((float) rect.left + columnWidth * 3.0F, clipTop, rect.right, rect.bottom);
                text = HuangLiTextHelper.removeHashes(dayData.huangDao);
                drawVerticalText(canvas, canvas.getClipBounds(), tempPaint, text);
                canvas.restore();
            }
        } else {
            String label;
            if (this.dpDecor.getCalendarMode() instanceof CalendarMode.FoMode) {
                // FoMode shows the ZhaiHelper name for the lunar index, and DaoMode shows the
                // taboo text.
                label = ZhaiHelper.getZhaiName(dayData.lunarIndex);
            } else {
                label = AlmanacTabooHelper.getTabooText(this.getContext(), dayData.lunarIndex);
            }

            if (!TextUtils.isEmpty(label)) {
                canvas.save();
                // Only size and alpha are set here; alignment and the rest of the paint keep the
                // state copied from getDayPaint in drawDay, which is always the case on this
                // branch because dpDecor is non-null.
                this.tempPaint.setTextSize(this.smallTextSize * 0.9F);
                float textWidth = this.tempPaint.measureText(label);
                float textHeight = this.tempPaint.descent() - this.tempPaint.ascent();
                this.tempPaint.setAlpha(alpha);
                int right = rect.right;
                // A decor corner takes the top-right area, so the badge moves 15 dp to the left to
                // sit beside it.
                if (dayData.hasDecor) {
                    right -= this.dpToPx(15.0F);
                }

                float rightEdge = (float) right;
                // The badge box reaches from 2 dp past the left of the text to the right edge, and
                // from 1 pixel below the cell top to 2 dp below the text height.
                this.tempRect.set(rightEdge - textWidth - (float) this.dpToPx(2.0F), (float) rect.top + 1.0F, rightEdge, (float) rect.top + textHeight + (float) this.dpToPx(2.0F));
                // On today the filled background is skipped and only the white text is drawn.
                if (isToday == 0) {
                    this.tempPaint.setColor(-11366669);
                    this.clipPath.reset();
                    // Only the top-right and bottom-left corners are rounded, as set in
                    // initCornerRadii.
                    this.clipPath.addRoundRect(this.tempRect, this.cornerRadii, Path.Direction.CW);
                    canvas.drawPath(this.clipPath, this.tempPaint);
                }

                this.tempPaint.setColor(Color.WHITE);
                canvas.drawText(label, this.tempRect.centerX(), this.tempRect.centerY() + textHeight / 2.0F - (float) this.dpToPx(2.0F), this.tempPaint);
                canvas.restore();
            }
        }

    }

    /**
     * Draws the lunar line (solar term, first-day festival name or lunar day name) centred at
     * centerY plus lineOffset/1.6.
     */
    private void drawSubText(Canvas canvas, Rect rect, CalendarDay dayData, boolean isSpecial, boolean isToday) {
        boolean isCurrentMonth = true;
        String lunarText = this.getLunarText(dayData);
        if (!TextUtils.isEmpty(lunarText)) {
            if (dayData.offset != 0) {
                isCurrentMonth = false;
            }

            this.tempPaint.set(this.getDayPaint(dayData));
            if (isToday) {
                this.tempPaint.setColor(this.colorScheme.getWhiteColor());
            }

            this.tempPaint.setAlpha(isCurrentMonth ? 255 : this.dimAlpha);
            float baseline = (float) rect.centerY() + this.lineOffset / 1.6F;
            // Text that is too wide is cut to whole characters using the widest single glyph. For
            // example, a 150-pixel cell with a widest glyph of 40 pixels keeps int(150/40) = 3
            // characters. If even one character will not fit, nothing is drawn.
            if (this.tempPaint.measureText(lunarText) > (float) rect.width()) {
                float maxCharWidth = 0.0F;
                char[] chars = lunarText.toCharArray();
                int length = chars.length;

                for (int i = 0; i < length; ++i) {
                    char c = chars[i];
                    float charWidth = this.tempPaint.measureText(String.valueOf(c));
                    if (charWidth > maxCharWidth) {
                        maxCharWidth = charWidth;
                    }
                }

                int fitCount = (int) ((float) rect.width() / maxCharWidth);
                if (fitCount > 0) {
                    canvas.drawText(lunarText.substring(0, fitCount), (float) rect.centerX(), baseline, this.tempPaint);
                }
            } else {
                canvas.drawText(lunarText, (float) rect.centerX(), baseline, this.tempPaint);
            }

        }
    }

    /**
     * Strings longer than two characters are drawn at 70 % size, and the paint is set to fake bold
     * only for this draw.
     */
    private void drawDayNumber(Canvas canvas, Rect rect, String dayNumber, CalendarDay dayData, float textSize, boolean shiftDown) {
        if (!TextUtils.isEmpty(dayNumber)) {
            float size = textSize;
            if (dayNumber.length() > 2) {
                size = textSize * 0.7F;
            }

            int isSpecial = !dayData.hasHoliday && !dayData.hasSolarTerm && !dayData.hasFestival ? 0 : 1;
            int isToday = !this.todayDisplay ? 0 : (!dayData.isToday ? 0 : 1);
            int isCurrentMonth = dayData.offset == 0 ? 1 : 0;
            boolean isWeekend = dayData.isWeekend;
            this.textPaint.setTextSize(size);
            this.textPaint.setFakeBoldText(true);
            if (isToday != 0) {
                this.textPaint.setColor(this.colorScheme.getWhiteColor());
            } else if (isWeekend) {
                this.textPaint.setColor(this.colorScheme.getRedHighlightColor());
            } else if (isSpecial != 0) {
                this.textPaint.setColor(this.colorScheme.getTitleBlackColor());
            } else {
                // Ordinary days use the line colour, and holiday, term or festival days use the
                // title colour; the priority matches getDayPaint.
                this.textPaint.setColor(this.colorScheme.getLineColor());
            }

            // centerY + |ascent| - (descent - ascent)/2 centres the glyph box vertically. For
            // example, ascent -45 and descent 12 give centerY + 45 - 28.5 = centerY + 16.5. The 2
            // dp taken off here and another 2 dp at drawText lift the number 4 dp above centre.
            float baseline = (float) rect.centerY() + Math.abs(this.textPaint.ascent()) - (this.textPaint.descent() - this.textPaint.ascent()) / 2.0F - (float) this.dpToPx(2.0F);
            if (shiftDown) {
                baseline += (float) this.dpToPx(5.0F);
            }

            this.textPaint.setAlpha(isCurrentMonth != 0 ? 255 : this.dimAlpha);
            canvas.drawText(dayNumber, (float) rect.centerX(), baseline - (float) this.dpToPx(2.0F), this.textPaint);
            // Bold is cleared afterwards because textPaint is shared with every later text drawn
            // in the cell.
            this.textPaint.setFakeBoldText(false);
        }
    }

    /**
     * Draws nothing when there is no enabled festival, or when the festival equals the lunar text
     * that drawSubText already shows.
     */
    private void drawFestivalText(Canvas canvas, Rect rect, CalendarDay dayData, boolean isSpecial) {
        String lunarText = this.getLunarText(dayData);
        String festival = this.getFestivalName(dayData);
        if (!TextUtils.isEmpty(festival)) {
            if (lunarText == null || !festival.equals(lunarText)) {
                this.textPaint.setTextSize(this.smallTextSize);
                int isCurrentMonth = dayData.offset == 0 ? 1 : 0;

                // Same whole-character cut as in drawSubText; if no character fits, the full name
                // is kept.
                if (this.textPaint.measureText(festival) > (float) rect.width()) {
                    float maxCharWidth = 0.0F;
                    char[] chars = festival.toCharArray();

                    for (char c : chars) {
                        float charWidth = this.textPaint.measureText(String.valueOf(c));
                        if (charWidth > maxCharWidth) {
                            maxCharWidth = charWidth;
                        }
                    }

                    int fitCount = (int) ((float) rect.width() / maxCharWidth);
                    if (fitCount > 0) {
                        festival = festival.substring(0, fitCount);
                    }
                }

                // On today no background pill is drawn, so the label appears as bare white text on
                // the today fill.
                if (!dayData.isToday || !this.todayDisplay) {
                    this.textPaint.getTextBounds(festival, 0, festival.length(), this.textBounds);
                    this.backgroundRect.left = (float) rect.left + (float) this.dpToPx(1.0F);
                    // The pill is centred on the label baseline at centerY + lineOffset/1.8*2,
                    // padded 5 dp above and 1 dp below the text height, and inset 1 dp on each
                    // side.
                    this.backgroundRect.top = (float) rect.centerY() + this.lineOffset / 1.8F * 2.0F - (float) this.textBounds.height() / 2.0F - (float) this.dpToPx(5.0F);
                    this.backgroundRect.right = (float) rect.right - (float) this.dpToPx(1.0F);
                    this.backgroundRect.bottom = (float) rect.centerY() + this.lineOffset / 1.8F * 2.0F + (float) this.textBounds.height() / 2.0F - (float) this.dpToPx(1.0F);
                    if (isSpecial) {
                        this.textPaint.setColor(this.colorScheme.getHighlightBgColor());
                    } else {
                        this.textPaint.setColor(this.colorScheme.getTipBgColor());
                    }

                    this.textPaint.setAlpha(isCurrentMonth != 0 ? 255 : this.dimAlpha);
                    canvas.drawRoundRect(this.backgroundRect, (float) this.dpToPx(4.0F), (float) this.dpToPx(4.0F), this.textPaint);
                }

                // Opaque white; the alpha is then reapplied for days outside the month.
                this.textPaint.setColor(Color.WHITE);
                this.textPaint.setAlpha(isCurrentMonth != 0 ? 255 : this.dimAlpha);
                canvas.drawText(festival, rect.centerX(), (float) rect.centerY() + this.lineOffset / 1.8F * 2.0F, this.textPaint);
            }

        }
    }

    /**
     * Stacks the characters downward, moving each baseline down by that character's measured width
     * before it is drawn. This gives even steps for roughly square glyphs. The first baseline is
     * therefore one glyph width below bounds.top.
     */
    private void drawVerticalText(Canvas canvas, Rect bounds, Paint paint, String text) {
        if (!TextUtils.isEmpty(text)) {
            float textTop = bounds.top;
            int length = text.length();
            int charCount = 0;

            String currentChar;

            for (int i = 0; i < length; i = charCount) {
                currentChar = TextExtKt.charAtOrEmpty(text, i);
                charCount = i + 1;
                float charWidth = paint.measureText(text, i, charCount);
                textTop += charWidth;
                canvas.drawText(currentChar, (float) bounds.centerX(), textTop, paint);
            }
        }

    }

    /**
     * Besides filling today's cell, this chooses the default selection while drawing. It runs only
     * for days whose month equals this.month, and only while selectedBounds is empty. The first
     * match records bounds and fills selectedBounds, so no later cell in the pass is recorded.
     */
    private void drawTodayHighlight(Canvas canvas, Rect rect, CalendarDay dayData) {
        int isToday;
        if (dayData.isToday && this.todayDisplay) {
            isToday = 1;
        } else {
            isToday = 0;
        }

        if (isToday != 0) {
            this.textPaint.setColor(this.colorScheme.getHighlightColor());
            this.tempRect.set(rect);
            this.tempRect.bottom += (float) this.dpToPx(1.0F);
            // The fill reaches 1 dp below the cell.
            canvas.drawRoundRect(this.tempRect, cornerRadius, cornerRadius, this.textPaint);
        }

        if (dayData.month == this.month) {
            String message;
            if (this.selectedBounds.isEmpty()) {
                if (this.selectedDay != -1) {

                    if (this.selectedDay == dayData.dayOfMonth) {
                        message = "指定天：" + dayData.dayOfMonth;
                        this.markSelected(rect, dayData, false);
                    }
                } else if (dayData.isDefaultDay || dayData.isToday) {
                    message = "默认天：" + dayData.dayOfMonth;
                    this.markSelected(rect, dayData, true);
                }
            }
        }

    }

    /**
     * Returns the name of the first feast in list order whose type equals the given type and whose
     * preference is enabled. Returns "" when the preference is off or when no feast matches.
     */
    private String findFeastName(List<Festival> list, int type) {
        int size = list.size();

        for (int i = 0; i < size; ++i) {
            Festival feast = list.get(i);
            int festivalType = feast.festivalType;
            if (type == 0 && festivalType == 0 && AlmanacPrefs.isWnlInternationEnabled(this.getContext())) {
                return feast.name;
            }

            if (type == 4 && festivalType == 4 && AlmanacPrefs.isWnlFoEnabled(this.getContext())) {
                return feast.name;
            }

            if (type == 3 && festivalType == 3 && AlmanacPrefs.isWnlDaoEnabled(this.getContext())) {
                return feast.name;
            }

            if (type == 1 && festivalType == 1 && AlmanacPrefs.isWnlNativeEnabled(this.getContext())) {
                return feast.name;
            }

            if (type == 2 && festivalType == 2 && AlmanacPrefs.isWnlTraditionalEnabled(this.getContext())) {
                return feast.name;
            }
        }

        return "";
    }

    /**
     * Festival types are tried in the order 2, 4, 3, 1, 0, and the first non-empty name wins; a
     * null or empty feast list gives "".
     */
    private String getFestivalName(CalendarDay dayData) {
        List<Festival> feasts = dayData.feasts;
        if (feasts != null && !feasts.isEmpty()) {
            String name = this.findFeastName(feasts, 2);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }

            name = this.findFeastName(feasts, 4);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }

            name = this.findFeastName(feasts, 3);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }

            name = this.findFeastName(feasts, 1);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }

            name = this.findFeastName(feasts, 0);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }

        return "";
    }

    /**
     * A solar term takes precedence. Otherwise the first lunar day shows lunarFestivalName and any
     * other day shows lunarDayName.
     */
    private String getLunarText(CalendarDay dayData) {
        if (dayData.solarTermIndex != -1) {
            return dayData.solarTermName;
        } else {
            return dayData.lunarDay == 1 ? dayData.lunarFestivalName : dayData.lunarDayName;
        }
    }

    /**
     * Builds the band the decor text goes in, at the same height as the festival pill. Its height
     * is measured from one sample character at smallTextSize. This changes the text size on the
     * shared textPaint.
     */
    private Rect getDecorBounds(Rect rect) {
        this.textPaint.setTextSize(this.smallTextSize);
        this.textPaint.getTextBounds("十", 0, 1, this.textBounds);
        Rect bounds = new Rect();
        bounds.left = rect.left + this.dpToPx(1.0F);
        bounds.top = (int) ((float) rect.centerY() + this.lineOffset / 1.8F * 2.0F - (float) this.textBounds.height() / 2.0F - (float) this.dpToPx(4.0F));
        bounds.bottom = (int) ((float) rect.centerY() + this.lineOffset / 1.8F * 2.0F + (float) this.textBounds.height() / 2.0F - (float) this.dpToPx(1.5F));
        bounds.right = rect.right - this.dpToPx(1.0F);
        return bounds;
    }

    /**
     * The map key "year-month-day" ties the tapped day to its outline in selectedBounds and its
     * entry in selectedKeys.
     */
    private void onDayTapped(List<Region> list, Region region, CalendarDay dayData) {
        String key = "";
        key = this.year + "-" + this.month + "-" + dayData.dayOfMonth;
        // SINGLE replaces the whole selection with this cell, redraws, and notifies the listener
        // with an analytics event if a listener is set.
        if (this.selectMode == DPMode.SINGLE) {
            list.clear();
            list.add(region);
            this.clearPending();
            this.clearSelected();
            this.selectedBounds.put(key, region.getBounds());
            this.invalidate();
            OnDatePickedListener listener = this.datePickedListener;
            if (listener != null) {
                AnalyticsEvents.onEvent(this.getContext(), "V668_wnl_day_jump");
                listener.onDatePicked(dayData, false, true, null);
            }
        } else if (this.selectMode == DPMode.MULTIPLE) {
            // MULTIPLE toggles the cell: a second tap removes its region, key and outline.
            if (list.contains(region)) {
                list.remove(region);
                this.selectedKeys.remove(key);
                this.selectedBounds.remove(key);
                this.invalidate();
            } else {
                this.selectedKeys.add(key);
                list.add(region);
                this.clearPending();
                this.selectedBounds.put(key, region.getBounds());
                this.invalidate();
            }
        } else {
            // NONE toggles the region and key but neither changes selectedBounds nor redraws, so
            // no outline appears.
            if (this.selectMode == DPMode.NONE) {
                if (list.contains(region)) {
                    list.remove(region);
                    this.selectedKeys.remove(key);
                } else {
                    list.add(region);
                    this.selectedKeys.add(key);
                }
            }

        }
    }

    /**
     * initPaints must run first, because the other two steps use density, which it sets.
     */
    private void init(Context context) {
        this.initPaints(context);
        this.initCornerRadii();
        this.initSpacing();
    }

    private void initPaints(Context context) {
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.tempPaint.setTextAlign(Paint.Align.CENTER);
        Resources resources = context.getResources();
        // With no resources, density falls back to 1, so dp values are used as pixels.
        if (resources != null) {
            this.density = resources.getDisplayMetrics().density;
        } else {
            this.density = 1.0F;
        }

        // Outlines are 1 dp wide.
        this.strokePaint.setStrokeWidth(this.density);
        this.strokePaint.setColor(-3761296);
        // 102 of 255 is about 40 % opacity.
        this.dimAlpha = 102;
    }

    private void initCornerRadii() {
        // Not rounded through dpToPx, so at density 2.75 the radius is 11.0 pixels.
        float radius = this.density * 4.0F;
        this.cornerRadii[0] = 0.0F;
        this.cornerRadii[1] = 0.0F;
        this.cornerRadii[2] = radius;
        this.cornerRadii[3] = radius;
        this.cornerRadii[4] = 0.0F;
        this.cornerRadii[5] = 0.0F;
        this.cornerRadii[6] = radius;
        this.cornerRadii[7] = radius;
    }

    private void initSpacing() {
        this.verticalGap = this.dpToPx(1.0F);
        this.horizontalGap = this.dpToPx(1.0F);
        this.cornerRadius = this.dpToPx(2.0F);
        this.bottomPadding = this.dpToPx(3.0F);
    }

    /**
     * A call with all three values zero is ignored. Any other call clears the outlines and the
     * current page's region list, and redraws.
     */
    public void setDate(int year, int month, int selectedDay) {
        if (year != 0 || month != 0 || selectedDay != 0) {
            this.clearSelected();
            this.year = year;
            this.month = month;
            this.selectedDay = selectedDay;
            this.ensureDayList();
            this.resetState();
            this.invalidate();
        }
    }

    public DPMode getDPMode() {
        return this.selectMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.dayInfos.clear();
        // No drawing happens until setDate has given a positive year.
        if (this.year <= 0) {
            return;
        }

        // The month is drawn shifted by the page offsets: columns times view width, and rows times
        // view height.
        int offsetX = this.viewWidth * this.pageColumn;
        int offsetY = this.pageRow * this.viewHeight;
        this.drawMonth(canvas, offsetX, offsetY, this.year, this.month);
        this.drawSelections(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is the width times 6/7 for the grid, plus a 36 dp header and seven vertical
        // gaps. For example, a width of 1080 gives a grid of int(925.7) = 925.
        int gridHeight = (int) ((float) width * 6.0F / 7.0F);
        int headerHeight = ScreenUtils2.dpToPx(36.0F);
        this.setMeasuredDimension(width, headerHeight + gridHeight + this.verticalGap * 7);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        this.viewWidth = width;
        this.viewHeight = height;
        // Cells split the width left after six gaps. For example, a width of 1080 with 3-pixel
        // gaps gives (1080 - 18)/7 = 151.
        int cellWidth = (width - this.horizontalGap * 6) / 7;
        int cellHeight = (height - this.verticalGap * 5) / 6;
        // All text sizes scale with the view width: the day number is width/18, the cell text
        // width/35, the small text width/38, and the almanac column text a fixed fraction of the
        // cell width.
        this.dayNumberTextSize = (float) width / 18.0F;
        this.subTextSize = cellWidth * 0.21276596F;
        this.textPaint.setTextSize(this.dayNumberTextSize);
        float dayNumberHeight = this.textPaint.descent() - this.textPaint.ascent();
        float widthValue = (float) this.viewWidth;
        this.cellTextSize = widthValue / 35.0F;
        this.smallTextSize = widthValue / 38.0F;
        this.textPaint.setTextSize(this.cellTextSize);
        float cellTextHeight = this.textPaint.descent() - this.textPaint.ascent();
        float baselineShift = Math.abs(this.textPaint.ascent() + this.textPaint.descent()) / 2.0F;
        float lunarHalfHeight = cellTextHeight / 2.0F + baselineShift;
        // halfTextHeight averages the lunar half-height (half the cell text height plus the
        // baseline shift) with half the day-number height. lineOffset, twice that value, sets the
        // spacing between the text lines in a cell.
        this.halfTextHeight = (lunarHalfHeight + dayNumberHeight / 2.0F) / 2.0F;
        this.lineOffset = 2.0F * this.halfTextHeight;

        for (int row = 0; row < this.regionGrid.length; ++row) {
            for (int column = 0; column < this.regionGrid[row].length; ++column) {
                int gapX = this.horizontalGap * column;
                int gapY = this.verticalGap * row;
                // The left edge is column*(cellWidth + gap); for example, column 2 with 151-pixel
                // cells and 3-pixel gaps starts at 308 and ends at 459.
                int left = column * cellWidth + gapX;
                int top = row * cellHeight + gapY;
                Region region = this.regionGrid[row][column];
                if (region == null) {
                    region = new Region();
                    this.regionGrid[row][column] = region;
                }

                region.set(left, top, cellWidth + left, cellHeight + top);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap acts on release. Returning true for every event keeps
        // the gesture routed here until the UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.onTapAt((int) event.getX(), (int) event.getY());
        }

        return true;
    }

    /**
     * A non-null decor replaces the festival label with decor text and can switch the almanac
     * columns to a mode badge.
     */
    public void setDPDecor(DPDecor decor) {
        this.dpDecor = decor;
    }

    public void setDPMode(DPMode mode) {
        this.selectMode = mode;
    }

    /**
     * Turns the lunar line off or on at the next draw; like the other setters here, it does not
     * call invalidate.
     */
    public void setLunarDayDisplay(boolean display) {
        this.lunarDayDisplay = display;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.datePickedListener = listener;
    }

    public void setShowGanzhi(boolean show) {
        this.showGanzhi = show;
    }

    public void setShowHuangDao(boolean show) {
        this.showHuangDao = show;
    }

    public void setShowJianChu(boolean show) {
        this.showJianChu = show;
    }

    public void setShowNianBa(boolean show) {
        this.showNianBa = show;
    }

    /**
     * When off, today is drawn like any other day, and no day is given white text or the highlight
     * fill.
     */
    public void setTodayDisplay(boolean display) {
        this.todayDisplay = display;
    }

    public interface OnDateChangeListener {
    }
}
