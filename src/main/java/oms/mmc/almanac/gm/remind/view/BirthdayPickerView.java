/*
 * A picker with five wheels (year, month, day, hour and minute) that works in solar or lunar mode,
 * chosen by dateType. Every wheel change and every scroll end goes through setDateTime. That
 * method rebuilds the month list, recomputes the length of the chosen month and clamps the day to
 * fit it. Month items carry a value field, and in lunar mode a leap month is added with value
 * month + 12, so a wheel position and a month number can differ. The bit masks in dateOpts decide
 * which wheels are shown. The adapters read the month arrays and date type through the static
 * accessors.
 */
package oms.mmc.almanac.gm.remind.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarUtil;

import java.util.Calendar;

import oms.mmc.almanac.gm.remind.R;
import oms.mmc.widget.WheelView;
import oms.mmc.widget.wheel.NumericWheelAdapter;
import oms.mmc.widget.wheel.WheelTextAdapter;

public class BirthdayPickerView extends FrameLayout implements WheelView.OnWheelChangedListener, WheelView.OnWheelScrollListener {

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private NumericWheelAdapter yearAdapter;
    private BirthdayPickerView.DateItemAdapter monthAdapter;
    private NumericWheelAdapter dayAdapter;
    private NumericWheelAdapter hourAdapter;
    private NumericWheelAdapter minuteAdapter;
    /**
     * Month items for each mode are built once in initViews from string arrays, and each value is
     * the 1-based month number.
     */
    private BirthdayPickerView.DateItem[] solarMonths;
    private BirthdayPickerView.DateItem[] lunarMonths;
    /**
     * Solar labels are the numerals 1 to 31, and lunar labels come from resources; getDayLabels
     * trims either array to the month length.
     */
    private String[] dayLabels;
    private String[] lunarDayLabels;
    /**
     * A value of 1 selects solar months and Calendar day counts; any other value goes through
     * LunarUtil, and setDateType converts between 1 and 2.
     */
    private int dateType = 1;
    /**
     * With this default, the year, month and day masks in updateVisibility all match and the hour
     * and minute masks do not, so only the date wheels show.
     */
    private long dateOpts = 1048320L;

    public BirthdayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The picker fills its parent both ways.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.initViews();
    }

    // Accessors used by the wheel adapters
    static DateItem[] getSolarMonthsOf(BirthdayPickerView view) {
        return view.solarMonths;
    }

    static int getDateTypeOf(BirthdayPickerView view) {
        return view.dateType;
    }

    static DateItem[] getLunarMonthsOf(BirthdayPickerView view) {
        return view.lunarMonths;
    }

    /**
     * Copies the first max labels of the current mode's array, e.g. max 30 in solar mode gives "1"
     * to "30". If max is larger than the source array, arraycopy throws IndexOutOfBoundsException.
     */
    private String[] getDayLabels(int max) {
        String[] labels = new String[max];
        System.arraycopy(this.dateType == 1 ? this.dayLabels : this.lunarDayLabels, 0, labels, 0, max);
        return labels;
    }

    /**
     * The order matters here. The wheels are looked up after inflation, and the month arrays are
     * filled before DateItemAdapter's constructor reads them. Each adapter gets its item layout
     * before it is attached to a wheel.
     */
    private void initViews() {
        View.inflate(this.getContext(), R.layout.remind_layout_timepicker, this);
        Context context = this.getContext();
        this.yearWheel = (WheelView)this.findViewById(R.id.alc_timepick_year);
        this.monthWheel = (WheelView)this.findViewById(R.id.alc_timepick_month);
        this.dayWheel = (WheelView)this.findViewById(R.id.alc_timepick_day);
        this.hourWheel = (WheelView)this.findViewById(R.id.alc_timepick_hour);
        this.minuteWheel = (WheelView)this.findViewById(R.id.alc_timepick_minute);
        // Applies the default dateOpts as soon as the wheels exist.
        this.updateVisibility();
        String[] solarMonthNames = context.getResources().getStringArray(R.array.oms_mmc_calendar_month);

        this.solarMonths = new DateItem[solarMonthNames.length];
        for(int i = 0; i < solarMonthNames.length; ++i) {
            this.solarMonths[i] = new DateItem(solarMonthNames[i], i + 1);
        }

        String[] lunarMonthNames = context.getResources().getStringArray(R.array.oms_mmc_lunar_month);

        this.lunarMonths = new DateItem[lunarMonthNames.length];
        for(int i = 0; i < lunarMonthNames.length; ++i) {
            this.lunarMonths[i] = new DateItem(lunarMonthNames[i], i + 1);
        }

        this.dayLabels = new String[31];
        for(int i = 1; i <= 31; ++i) {
            this.dayLabels[i - 1] = String.valueOf(i);
        }

        this.lunarDayLabels = context.getResources().getStringArray(R.array.oms_mmc_lunar_day);
        // The year range 1901 to 2100 matches the +1901 offset used by getYear and setDateTime.
        // The day wheel starts at 1 to 31 until setDateTime narrows it.
        this.yearAdapter = new YearWheelAdapter(this, context, 1901, 2100);
        this.monthAdapter = new BirthdayPickerView.DateItemAdapter(context);
        this.dayAdapter = new MonthDayWheelAdapter(this, context, 1, 31);
        this.hourAdapter = new HourWheelAdapter(this, context, 0, 23);
        this.minuteAdapter = new MinuteWheelAdapter(this, context, 0, 59);
        this.applyItemStyle();
        this.yearWheel.setViewAdapter(this.yearAdapter);
        // Each wheel reports changes back to this view and wraps around at its ends.
        this.yearWheel.addChangingListener(this);
        this.yearWheel.setCyclic(true);
        this.monthWheel.setViewAdapter(this.monthAdapter);
        this.monthWheel.addChangingListener(this);
        this.monthWheel.setCyclic(true);
        this.dayWheel.setViewAdapter(this.dayAdapter);
        this.dayWheel.addChangingListener(this);
        this.dayWheel.setCyclic(true);
        this.hourWheel.setViewAdapter(this.hourAdapter);
        this.hourWheel.addChangingListener(this);
        this.hourWheel.setCyclic(true);
        this.minuteWheel.setViewAdapter(this.minuteAdapter);
        this.minuteWheel.addChangingListener(this);
        this.minuteWheel.setCyclic(true);
    }

    private void setViewVisible(View v, boolean visible) {
        // Hidden wheels take no space.
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void applyItemStyle() {
        int resource = R.layout.alc_base_timepicker_item;
        int text = R.id.alc_timepick_item_text;
        this.yearAdapter.setItemResource(resource);
        this.yearAdapter.setItemTextResource(text);
        this.monthAdapter.setItemResource(resource);
        this.monthAdapter.setItemTextResource(text);
        this.dayAdapter.setItemResource(resource);
        this.dayAdapter.setItemTextResource(text);
        this.hourAdapter.setItemResource(resource);
        this.hourAdapter.setItemTextResource(text);
        this.minuteAdapter.setItemResource(resource);
        this.minuteAdapter.setItemTextResource(text);
    }

    /**
     * A wheel is shown only when every bit of its mask is set in dateOpts.
     */
    private void updateVisibility() {
        this.setViewVisible(this.yearWheel, (this.dateOpts & 983040L) == 983040L);
        this.setViewVisible(this.monthWheel, (this.dateOpts & 61440L) == 61440L);
        this.setViewVisible(this.dayWheel, (this.dateOpts & 3840L) == 3840L);
        this.setViewVisible(this.hourWheel, (this.dateOpts & 240L) == 240L);
        this.setViewVisible(this.minuteWheel, (this.dateOpts & 15L) == 15L);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Reads the month from the item value rather than the position, so a lunar leap month
        // stays encoded as month + 12. Re-applying the date refreshes the month list and day
        // count, e.g. moving from a 31-day month to February clamps day 31 to 28 or 29.
        int month = this.monthAdapter.getItem(this.monthWheel.getCurrentItem()).value;
        this.setDateTime(this.yearWheel.getCurrentItem() + 1901, month, this.dayWheel.getCurrentItem() + 1, this.hourWheel.getCurrentItem(), this.minuteWheel.getCurrentItem());
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Does the same refresh as onChanged once a scroll ends.
        int month = this.monthAdapter.getItem(this.monthWheel.getCurrentItem()).value;
        this.setDateTime(this.yearWheel.getCurrentItem() + 1901, month, this.dayWheel.getCurrentItem() + 1, this.hourWheel.getCurrentItem(), this.minuteWheel.getCurrentItem());
    }

    public int getDateType() {
        return dateType;
    }

    public int getDayOfMonth() {
        return this.dayWheel.getCurrentItem() + 1;
    }

    public WheelView getDayWheelView() {
        return this.dayWheel;
    }

    public int getHourOfDay() {
        return this.hourWheel.getCurrentItem();
    }

    public WheelView getHourView() {
        return this.hourWheel;
    }

    public int getMinute() {
        return this.minuteWheel.getCurrentItem();
    }

    public WheelView getMinuteView() {
        return this.minuteWheel;
    }

    /**
     * Returns position + 1, not the item value. In a lunar year with leap month 4, the leap month
     * sits at position 4 and reads as 5, and every later month reads one higher; setDateType
     * undoes this shift.
     */
    public int getMonthOfYear() {
        return this.monthWheel.getCurrentItem() + 1;
    }

    public WheelView getMonthWheelView() {
        return this.monthWheel;
    }

    /**
     * Builds the date from the wheel values as they read. Seconds and milliseconds are zero
     * because clear() runs first.
     */
    public Calendar getTimeCalendar() {
        int year = this.getYear();
        int month = this.getMonthOfYear();
        int day = this.getDayOfMonth();
        int hour = this.getHourOfDay();
        int minute = this.getMinute();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar;
    }

    public long getTimeInMillions() {
        return this.getTimeCalendar().getTimeInMillis();
    }

    public int getYear() {
        return this.yearWheel.getCurrentItem() + 1901;
    }

    public WheelView getYearWheelView() {
        return this.yearWheel;
    }

    /**
     * Keeps the hour and minute the wheels already show.
     */
    public void setDate(int y, int m, int d) {
        this.setDateTime(y, m, d, this.getHourOfDay(), this.getMinute());
    }

    /**
     * Shows or hides the wheels at once for the new mask.
     */
    public void setDateOpts(long opts) {
        this.dateOpts = opts;
        this.updateVisibility();
    }

    public void setDateTime(int year, int month, int day, int hour, int minute) {
        // Lunar mode caps the year at 2099, one below the solar limit.
        yearAdapter.setMaxValue(dateType == 1 ? 2100 : 2099);
        // The year index is year - 1901, e.g. 1990 goes to index 89.
        this.yearWheel.setCurrentItem(year - 1901);
        int maxday;
        if(this.dateType == 1) {
            Calendar calendar = Calendar.getInstance();
            // MONTH is zero-based, hence month - 1.
            // Day 1 keeps a current day such as 31 from rolling February into March.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            this.monthAdapter.useSolarMonths();
        } else {
            // A leap month above 0 makes insertLeapMonth add a thirteenth item; otherwise the
            // plain twelve lunar months are used.
            int leapMonth = LunarUtil.getLeapMonth(year);
            this.monthAdapter.insertLeapMonth(leapMonth);
            // A leap value that does not match this year's leap month falls back to the plain month.
            if(month > 12 && month - 12 != leapMonth) {
                month -= 12;
            }
            // leap months are encoded as month + 12
            if(month > 12 && month - 12 == leapMonth) {
                maxday = LunarUtil.getLeapMonthDays(year);
            } else {
                maxday = LunarUtil.getMonthDays(year, month);
            }
        }

        // indexOfValue falls back to position 0 when the value is not found, so an unknown month
        // selects the first item.
        this.monthWheel.setCurrentItem(this.monthAdapter.indexOfValue(month));
        // Clamps the day, e.g. a solar February 31 in 2023 becomes day 28.
        if(day > maxday) {
            day = maxday;
        }

        // The day labels and range are replaced only when the day count is not -1.
        if(maxday != -1) {
            // The cast holds because dayAdapter is built as a MonthDayWheelAdapter, whose
            // setLabels stores the labels.
            RangeWheelAdapter dayRangeAdapter = (RangeWheelAdapter)this.dayAdapter;
            dayRangeAdapter.setLabels(this.getDayLabels(maxday));
            dayRangeAdapter.setMaxValue(maxday);
        }

        // The day index is day - 1, and the hour and minute indexes equal their values.
        this.dayWheel.setCurrentItem(day - 1);
        this.hourWheel.setCurrentItem(hour);
        this.minuteWheel.setCurrentItem(minute);
    }

    /**
     * The new type is stored before converting, so setDate builds the target mode's months and day
     * count. The wheel values are still read as a date in the old mode. A change to any type other
     * than 1 or 2 converts nothing.
     */
    public void setDateType(int dateType) {
        int oldDateType = this.dateType;
        this.dateType = dateType;
        if(oldDateType != dateType) {
            if(oldDateType == 1) {
                // The solar date is converted to lunar, and the resulting lunar month number is
                // passed to setDate.
                Lunar lunar = LunarUtil.solarToLunar(this.getYear(), this.getMonthOfYear(), this.getDayOfMonth());
                this.setDate(lunar.getLunarYear(), lunar.getLunarMonth(), lunar.getLunarDay());
            } else if(oldDateType == 2) {
                int year = this.getYear();
                int month = this.getMonthOfYear();
                int day = this.getDayOfMonth();
                int leapMonth = LunarUtil.getLeapMonth(year);
                // Maps the wheel position back to a month number. With leap month 4, position 5 is
                // the leap month: isLeapMonth is true, month drops to 4 and 16 is passed on.
                // Position 7 drops to month 6.
                boolean isLeapMonth = leapMonth > 0 && month == leapMonth + 1;
                if(leapMonth != 0 && month > leapMonth) {
                    --month;
                }

                Calendar calendar = LunarUtil.lunarToSolar(year, isLeapMonth ? month + 12 : month, day);
                this.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        }

    }

    // 内部类
    class DateItem {

        /**
         * value is the month number 1 to 12, or month + 12 for a lunar leap month; text is the
         * label shown on the wheel.
         */
        String text;
        int value;

        public DateItem(String text, int value) {
            this.text = text;
            this.value = value;
        }
    }

    /**
     * Month adapter over a DateItem array. The array is swapped between the solar list, the lunar
     * list and a 13-item lunar list that includes a leap month, and each swap calls
     * notifyDataChanged so the wheel redraws.
     */
    private class DateItemAdapter extends WheelTextAdapter {
        private DateItem[] items;
        private Context context;

        protected DateItemAdapter(Context context) {
            super(context);
            this.context = context;
            // Picks the list for the mode in effect at construction time.
            this.items = BirthdayPickerView.getDateTypeOf(BirthdayPickerView.this) == 1?BirthdayPickerView.getSolarMonthsOf(BirthdayPickerView.this):BirthdayPickerView.getLunarMonthsOf(BirthdayPickerView.this);
        }

        @Override
        public int getItemsCount() {
            return this.items != null?this.items.length:0;
        }

        @Override
        protected void configureTextView(TextView textView) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            textView.setTextColor(Color.parseColor("#545454"));
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Returns null for an index outside the array or when there are no items.
            return index >= 0 && this.items != null && index < this.items.length?this.items[index].text:null;
        }

        public DateItem getItem(int index) {
            // There is no bounds check here, so an index out of range throws
            // ArrayIndexOutOfBoundsException.
            return this.items[index];
        }

        public int indexOfValue(int value) {
            for(int i = 0; i < this.items.length; ++i) {
                if(this.items[i].value == value) {
                    return i;
                }
            }

            return 0;
        }

        public void useSolarMonths() {
            this.items = BirthdayPickerView.getSolarMonthsOf(BirthdayPickerView.this);
            this.notifyDataChanged();
        }

        /**
         * For leap month 4, items 0 to 3 are months 1 to 4, and item 4 is the leap month with
         * value 16 and label leapMonthNames[3]. Items 5 to 12 are months 5 to 12. This fills the
         * 13 slots only when the lunar list has 12 entries.
         */
        public void insertLeapMonth(int leapMonth) {
            if(leapMonth > 0) {
                BirthdayPickerView.DateItem[] tempItems = new BirthdayPickerView.DateItem[13];
                System.arraycopy(BirthdayPickerView.getLunarMonthsOf(BirthdayPickerView.this), 0, tempItems, 0, leapMonth);
                String[] leapMonthNames = this.context.getResources().getStringArray(R.array.oms_mmc_leap_month);
                tempItems[leapMonth] = new BirthdayPickerView.DateItem(leapMonthNames[leapMonth - 1], leapMonth + 12);
                System.arraycopy(BirthdayPickerView.getLunarMonthsOf(BirthdayPickerView.this), leapMonth, tempItems, leapMonth + 1, BirthdayPickerView.getLunarMonthsOf(BirthdayPickerView.this).length - leapMonth);
                this.items = tempItems;
            } else {
                this.items = BirthdayPickerView.getLunarMonthsOf(BirthdayPickerView.this);
            }

            this.notifyDataChanged();
        }
    }

    /**
     * Base numeric adapter that gives every wheel 18sp grey item text. Its setLabels does nothing,
     * and MonthDayWheelAdapter overrides it.
     */
    class RangeWheelAdapter extends NumericWheelAdapter {

        private int maxValue;
        private int minValue;

        public RangeWheelAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
        }

        @Override
        protected void configureTextView(TextView itemText) {
            itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            itemText.setTextColor(Color.parseColor("#545454"));
        }

        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index);
        }

        @Override
        public void setMaxValue(int max) {
            // Records the bound, then passes it to NumericWheelAdapter.
            this.maxValue = max;
            super.setMaxValue(max);
        }

        @Override
        public void setMinValue(int min) {
            this.minValue = min;
            super.setMinValue(min);
        }

        public void setLabels(String[] labels) {

        }
    }
}
