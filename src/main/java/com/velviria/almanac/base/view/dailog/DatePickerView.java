/*
 * Shows a wheel-based date and time picker that works in either the solar calendar or the lunar
 * calendar, with year, month, day, hour and minute wheels. initViews inflates the layout, builds
 * the month and day label tables, and attaches one adapter per wheel with this view as the
 * listener. Every wheel change, and every public setter, goes through setDateTime, which rebuilds
 * the month list and day count for the chosen year and month and then repositions all wheels. In
 * lunar mode a month value above 12 means the leap copy of month value-12, and the month wheel
 * then holds 13 entries. setDateType converts the shown date between the two calendars through
 * LunarUtil.
 */
package com.velviria.almanac.base.view.dailog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarUtil;
import com.velviria.almanac.base.R;

import java.util.Calendar;

import oms.mmc.widget.WheelView;
import oms.mmc.widget.wheel.NumericWheelAdapter;

public class DatePickerView extends FrameLayout implements WheelView.OnChangedListener, WheelView.OnScrollListener {
    // PICKER ITEM
    class PickerItem2 {
        String label;
        int value;

        public PickerItem2(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }

    // Year adapter, appends the year unit to each item
    class YearAdapter extends NumericWheelAdapter {
        private int lastP, lastQ;

        public YearAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
        }

        /**
         * The unit is read on every call, so a later setYearUnit shows up at the next redraw
         * without rebuilding the adapter.
         */
        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index) + getYearUnit(DatePickerView.this);
        }

        @Override
        public void setMaxValue(int i) {
            this.lastP = i;
            super.setMaxValue(i);
        }

        @Override
        public void setMinValue(int i) {
            this.lastQ = i;
            super.setMinValue(i);
        }

        public void setLabels(String[] dayAdapterLabels) {
        }
    }

    /**
     * Dialog TIME SELECT: Month adapter
     * <p>
     * Provides with text representation of Month items
     */
    private class MonthAdapter extends oms.mmc.widget.wheel.TextWheelAdapter {
        private Context context;
        private PickerItem2[] items;

        /**
         * Picks the solar or lunar table from dateType at construction, so initViews must build
         * monthItems and lunarMonthItems before creating this adapter.
         */
        protected MonthAdapter(Context context) {
            super(context);

            this.context = context;
            this.items = getDateTypeOf(DatePickerView.this) == Solar ? getMonthItems(DatePickerView.this) : getLunarMonthItems(DatePickerView.this);
        }

        @Override
        public int getItemsCount() {
            return items != null ? items.length : 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            if (index >= 0 && items != null && index < items.length) {
                return items[index].label;
            }

            return null;
        }

        public PickerItem2 getItem(int index) {
            return items[index];
        }

        /**
         * Returns 0, the first month, when no item carries the value, so an unknown month lands
         * the wheel on the first entry.
         */
        public int indexOfValue(int value) {
            for (int i = 0; i < items.length; i++) {
                PickerItem2 item = items[i];
                if (item.value == value)
                    return i;
            }
            return 0;
        }

        public void useSolarMonths() {
            items = getMonthItems(DatePickerView.this);
            notifyDataChanged();
        }

        /**
         * Splices a leap entry in right after its ordinary month. For month 4: items 0 to 3 are
         * months 1 to 4, item 4 is the fourth leap label with value 16, and items 5 to 12 are
         * months 5 to 12. This assumes the lunar table has 12 entries and the leap array holds a
         * label at month-1.
         */
        public void setLeapMonth(int month) {
            if (month > 0) {
                PickerItem2[] items = new PickerItem2[13];
                System.arraycopy(getLunarMonthItems(DatePickerView.this), 0, items, 0, month);
                String label = context.getResources().getStringArray(R.array.oms_mmc_leap_month)[month - 1];
                items[month] = new PickerItem2(label, month + 12);
                System.arraycopy(getLunarMonthItems(DatePickerView.this), month, items, month + 1, getLunarMonthItems(DatePickerView.this).length - month);
                this.items = items;
            } else {
                this.items = getLunarMonthItems(DatePickerView.this);
            }
            notifyDataChanged();
        }
    }

    /**
     * Extends YearAdapter so the dayAdapter field, typed as NumericWheelAdapter, can be cast to
     * reach setLabels and the overridden setMaxValue.
     */
    private class DayAdapter extends YearAdapter {
        private String[] dayLabels;

        DayAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
        }

        /**
         * Text comes from the label array set by setDateTime, not from the numeric range. Indexes
         * outside it yield null. The day unit is appended only in solar mode, because lunar day
         * names are used as they are.
         */
        @Override
        public CharSequence getItemText(int index) {
            if (dayLabels == null || index < 0 || index >= dayLabels.length) {
                return null;
            }

            String unit = getDateTypeOf(DatePickerView.this) == Solar? getDayUnit(DatePickerView.this): "";
            String day = dayLabels[index];
            CharSequence sequence = day + unit;
            if (sequence instanceof CharSequence) {
                return sequence;
            } else {
                return sequence.toString();
            }
        }

        @Override
        public void setLabels(String[] labels) {
            dayLabels = labels;
        }
    }

    class HourAdapter extends NumericWheelAdapter {
        public HourAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
        }

        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index);
        }
    }


    class MinuteAdapter extends NumericWheelAdapter {

        public MinuteAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
        }
    }

    ///////////////////////////////////////////
    ////////////////new field: bellow
    ///////////////////////////////////////////
    private static final int Solar = 1;
    private static final int Lunar = 2;
    private PickerItem2[] monthItems;
    private PickerItem2[] lunarMonthItems;
    private String[] dayNames;
    private String[] lunarDayNames;
    private int maxYear = 2100;
    private String yearUnit = "", dayUnit = "";
    private NumericWheelAdapter yearAdapter;
    private MonthAdapter monthAdapter;
    private NumericWheelAdapter dayAdapter;
    private NumericWheelAdapter hourAdapter;
    private NumericWheelAdapter minuteAdapter;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private WheelView hourView;
    private WheelView minuteView;
    private int dateType = Solar;
    // year, month and day wheels shown; hour and minute hidden
    private long dateOpts = 0xFFF00L;

    ///////////////////////////////////////////
    ////////////////methods: bellow
    ///////////////////////////////////////////
    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));

        initViews();
    }

    private static int getDateTypeOf(DatePickerView datePicker){
        return datePicker.dateType;
    }

    private static String getDayUnit(DatePickerView datePicker){
        return datePicker.dayUnit;
    }

    private static String getYearUnit(DatePickerView datePicker){
        return datePicker.yearUnit;
    }

    private static PickerItem2[] getMonthItems(DatePickerView datePickerView){
        return datePickerView.monthItems;
    }

    private static PickerItem2[] getLunarMonthItems(DatePickerView datePickerView){
        return datePickerView.lunarMonthItems;
    }

    /**
     * Copies the first days names, so days must not exceed the source length: 31 for solar, and
     * the length of the lunar resource array for lunar.
     */
    private String[] getDayLabels(int days) {
        String[] labels = new String[days];
        String[] sources = dateType == Solar ? dayNames : lunarDayNames;
        System.arraycopy(sources, 0, labels, 0, labels.length);
        return labels;
    }

    /**
     * The order matters here: the wheels are looked up before updateVisibility, the label tables
     * exist before the adapters read them, and the adapters exist before applyItemStyle and
     * setViewAdapter use them.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.alc_base_timepicker, this);
        Context context = getContext();

        yearView = (WheelView) findViewById(R.ViewIds.alc_timepick_year);
        monthView = (WheelView) findViewById(R.ViewIds.alc_timepick_month);
        dayView = (WheelView) findViewById(R.ViewIds.alc_timepick_day);
        hourView = (WheelView) findViewById(R.ViewIds.alc_timepick_hour);
        minuteView = (WheelView) findViewById(R.ViewIds.alc_timepick_minute);

        updateVisibility();

        String[] array = context.getResources().getStringArray(R.array.oms_mmc_calendar_month);
        monthItems = new PickerItem2[array.length];
        for (int i = 0; i < array.length; i++) {
            monthItems[i] = new PickerItem2(array[i], i + 1);
        }

        array = context.getResources().getStringArray(R.array.oms_mmc_lunar_month);
        lunarMonthItems = new PickerItem2[array.length];
        for (int i = 0; i < array.length; i++) {
            lunarMonthItems[i] = new PickerItem2(array[i], i + 1);
        }

        int MAX_DAY = 31, MIN_DAY = 1;
        dayNames = new String[MAX_DAY];
        for (int i = MIN_DAY; i <= MAX_DAY; i++) {
            dayNames[i - 1] = String.valueOf(i);
        }
        lunarDayNames = context.getResources().getStringArray(R.array.oms_mmc_lunar_day);

        // Wheel position p maps to year 1901+p, and every getter and setter relies on this offset.
        // For example, 2024 is position 123.
        yearAdapter = new YearAdapter(context, 1901, maxYear);
        monthAdapter = new MonthAdapter(context);

        // Starts at 31 days. setDateTime narrows this to the real length of the chosen month.
        dayAdapter = new DayAdapter(context, MIN_DAY, MAX_DAY);
        hourAdapter = new HourAdapter(context, 0, 23);
        minuteAdapter = new MinuteAdapter(context, 0, 59);

        applyItemStyle();

        yearView.setViewAdapter(yearAdapter);
        yearView.addListener(this);
        yearView.setCyclic(true);

        monthView.setViewAdapter(monthAdapter);
        monthView.addListener(this);
        monthView.setCyclic(true);

        dayView.setViewAdapter(dayAdapter);
        dayView.addListener(this);
        dayView.setCyclic(true);
        hourView.setViewAdapter(hourAdapter);
        hourView.addListener(this);
        hourView.setCyclic(true);

        minuteView.setViewAdapter(minuteAdapter);
        minuteView.addListener(this);
        minuteView.setCyclic(true);

    }

    private void setViewVisible(View v, boolean visible){
        v.setVisibility(visible ? VISIBLE : GONE);
    }

    private void applyItemStyle() {
        int itemStyle = R.layout.alc_base_timepicker_item;
        int textId = R.ViewIds.alc_timepick_item_text;
        yearAdapter.setItemResource(itemStyle);
        yearAdapter.setItemTextResource(textId);

        monthAdapter.setItemResource(itemStyle);
        monthAdapter.setItemTextResource(textId);

        dayAdapter.setItemResource(itemStyle);
        dayAdapter.setItemTextResource(textId);

        hourAdapter.setItemResource(itemStyle);
        hourAdapter.setItemTextResource(textId);

        minuteAdapter.setItemResource(itemStyle);
        minuteAdapter.setItemTextResource(textId);
    }

    // a wheel is shown only when all four bits of its nibble in dateOpts are set
    private void updateVisibility(){
        WheelView theWV;
        theWV = yearView;
        // For example, 0xFFFFF shows all five wheels, and 0xFF000 shows only year and month.
        setViewVisible(theWV, (dateOpts & 0xF0000L) == 0xF0000L);
        theWV = monthView;
        setViewVisible(theWV, (dateOpts & 0xF000L) == 0xF000L);
        theWV = dayView;
        setViewVisible(theWV, (dateOpts & 0xF00L) == 0xF00L);
        theWV = hourView;
        setViewVisible(theWV, (dateOpts & 0xF0L) == 0xF0L);
        theWV = minuteView;
        setViewVisible(theWV, (dateOpts & 0xFL) == 0xFL);
    }

    @Override
    public void onChanged(WheelView wheel, int oldVal, int newVal) {
        int y, m, d, h, mi;
        y = yearView.getCurrentItem() + 1901;
        PickerItem2 item = monthAdapter.getItem(monthView.getCurrentItem());
        m = item.value;
        d = dayView.getCurrentItem() + 1;
        h = hourView.getCurrentItem();
        mi = minuteView.getCurrentItem();
        setDateTime(y, m, d, h, mi);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        int y, m, d, h, mi;
        y = yearView.getCurrentItem() + 1901;
        PickerItem2 item = monthAdapter.getItem(monthView.getCurrentItem());
        m = item.value;
        d = dayView.getCurrentItem() + 1;
        h = hourView.getCurrentItem();
        mi = minuteView.getCurrentItem();
        setDateTime(y, m, d, h, mi);
    }

    public int getDateType() {
        return this.dateType;
    }

    public int getDayOfMonth() {
        return this.dayView.getCurrentItem() + 1;
    }

    public WheelView getDayWheelView() {
        return dayView;
    }

    public int getHourOfDay() {
        return this.hourView.getCurrentItem();
    }

    public WheelView getHourView() {
        return this.hourView;
    }

    public int getMinute() {
        return this.minuteView.getCurrentItem();
    }

    public WheelView getMinuteView() {
        return this.minuteView;
    }

    /**
     * This is the wheel position plus one. In a lunar year with a leap month, positions after the
     * leap entry run one ahead of the month number, and setDateType corrects for that.
     */
    public int getMonthOfYear() {
        return this.monthView.getCurrentItem() + 1;
    }

    public WheelView getMonthWheelView() {
        return monthView;
    }

    /**
     * 由当前日期的各自View的currentItem 转化成Calendar
     *
     * @return Calendar
     */
    public Calendar getTimeCalendar() {
        int year, monthOfYear, dayOfMonth, hourOfDay, minute;
        year = getYear();
        monthOfYear = getMonthOfYear();
        dayOfMonth = getDayOfMonth();
        hourOfDay = getHourOfDay();
        minute = getMinute();

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, monthOfYear - 1, dayOfMonth, hourOfDay, minute);
        return calendar;
    }

    public long getTimeInMillions(){
        return getTimeCalendar().getTimeInMillis();
    }

    public int getYear() {
        return this.yearView.getCurrentItem() + 1901;
    }

    public WheelView getYearWheelView() {
        return yearView;
    }

    public void setDate(int year, int month, int day) {
        setDateTime(year, month, day, getHourOfDay(), getMinute());
    }

    public void setDate(int year, int month, int day, int hour, int minute) {
        setDateTime(year, month, day, hour, minute);
    }

    /**
     * Solar mode allows years up to maxYear, and lunar mode up to maxYear-1. The month list is
     * rebuilt before the month wheel is positioned, so indexOfValue searches the list for this
     * year.
     */
    public void setDateTime(int year, int month, int day, int hour, int minute) {
        int nonLeapYear = dateType == Solar ? maxYear : maxYear - 1;
        yearAdapter.setMaxValue(nonLeapYear);
        yearView.setCurrentItem(year - 1901);

        int days;
        if (dateType == Solar) {
            // The day is pinned to 1 before asking for the maximum, so the current day (say 31)
            // cannot roll the month over. February 2024 gives 29.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            monthAdapter.useSolarMonths();
        } else {
            int leapMonth = LunarUtil.getLeapMonth(year);
            monthAdapter.setLeapMonth(leapMonth);
            // A leap value that does not match this year's leap month falls back to the plain month.
            if (month > 12 && (month - 12) != leapMonth) {
                month -= 12;
            }

            // Only a value that still names this year's leap month takes the leap length, and
            // every other value uses the ordinary month length.
            if (month > 12 && (month - 12) == leapMonth) {
                days = LunarUtil.getLeapMonthDays(year);
            } else {
                days = LunarUtil.getMonthDays(year, month);
            }
        }

        monthView.setCurrentItem(monthAdapter.indexOfValue(month));

        // check for month days overflow of month like 2 (Feb)
        if (day > days)
            day = days;

        // refresh the day labels only when a day count is available
        if(days!=-1){
            ((YearAdapter)dayAdapter).setLabels(getDayLabels(days));
            ((YearAdapter)dayAdapter).setMaxValue(days);
        }


        // The day position is day-1 after the clamp above, and hour and minute positions equal
        // their values because both ranges start at 0.
        dayView.setCurrentItem(day - 1);
        hourView.setCurrentItem(hour);
        minuteView.setCurrentItem(minute);
    }

    public long getDateOpts() {
        return dateOpts;
    }

    /**
     * The new bit mask takes effect at once through updateVisibility.
     */
    public void setDateOpts(long opts) {
        this.dateOpts = opts;
        updateVisibility();
    }

    /**
     * Conversion runs only when the type really changes. dateType is assigned first, so the
     * setDate call below already follows the new calendar's path.
     */
    public void setDateType(int type) {
        int prevType = this.dateType;
        this.dateType = type;

        if (prevType != this.dateType) {
            if (prevType == Solar) {
                // Reads the wheels as a solar date and reloads them as the matching lunar date.
                Lunar lunar = LunarUtil.solarToLunar(getYear(), getMonthOfYear(), getDayOfMonth());
                setDate(lunar.getLunarYear(), lunar.getLunarMonth(), lunar.getLunarDay());
            } else if (prevType == Lunar) {
                int year = getYear();
                int month = getMonthOfYear();
                int day = getDayOfMonth();

                int leapMonth = LunarUtil.getLeapMonth(year);
                // Wheel month leapMonth+1 is the leap entry itself. For leapMonth 4, wheel month 5
                // becomes 4 after the shift below and then 16 once the leap offset is added, while
                // wheel month 6 becomes the ordinary month 5.
                boolean isLeapPosition = (leapMonth > 0 && month == leapMonth + 1);
                if (leapMonth != 0 && month > leapMonth) {// 12个月
                    month -= 1;
                }
                if (isLeapPosition) {
                    month += 12;
                }

                Calendar calendar = LunarUtil.lunarToSolar(year, month, day);
                setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
    }

    /**
     * Like setYearUnit, this causes no redraw, and the unit is read the next time an item's text
     * is built.
     */
    public void setDayUnit(String dayUnit) {
        this.dayUnit = dayUnit;
    }

    /**
     * This affects only later setDateTime calls, because the year adapter's maximum is reset
     * there. The adapter built in initViews used the default.
     */
    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    public int getMaxYear() {
        return maxYear;
    }

    public void setYearUnit(String yearUnit) {
        this.yearUnit = yearUnit;
    }

}
