/*
 * Shows a five-wheel picker for a reminder date and hour that can switch between the solar and
 * lunar calendars. setDateTime is the central step. It selects the year and swaps the month list:
 * twelve solar months, or lunar months with the year's leap month inserted. It then sizes the day
 * wheel to the month's length and selects day, hour and minute in a posted runnable. Every wheel
 * change and finished scroll reads the selection back and passes it through setDateTime again, so
 * the day wheel follows the month. setDateType converts the shown date between calendars,
 * setRemindBean loads a RemindBean, and remindTime turns the wheels into a Calendar with minute
 * and second set to zero.
 */
package oms.mmc.almanac.gm.remind.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.expansion.getLayoutInflater
import java.util.Calendar
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindLayoutTimepickerBinding
import oms.mmc.almanac.gm.remind.dialog.PickerDateUtils
import oms.mmc.widget.WheelView
import oms.mmc.widget.wheel.AbstractWheelTextAdapter
import oms.mmc.widget.wheel.NumericWheelAdapter

class LifePickerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    WheelView.OnWheelChangedListener, WheelView.OnWheelScrollListener {

    val viewBinding = RemindLayoutTimepickerBinding.inflate(getLayoutInflater(), this, true)
    /**
     * True when the wheels hold a lunar year, month and day. It decides which month list, day
     * labels and year limit setDateTime uses, and which conversion setDateType performs.
     */
    private var lunar = false
    /**
     * Filled in init with values 1 to 12. lunarMonths is also the base that useLeapMonths copies
     * around a leap month.
     */
    private val solarMonths = arrayOfNulls<MonthItem>(12)
    private val lunarMonths = arrayOfNulls<MonthItem>(12)
    private var remindBean: RemindBean? = null
    /**
     * Each wheel owns four bits; a wheel is shown when all of its bits are set.
     */
    private var visibilityMask: Long = 0
    /**
     * Solar day labels "1" to "31", filled in init. dayNames copies a prefix of this array or of
     * lunarDays.
     */
    private val days = arrayOfNulls<String>(31)
    private var lunarDays: Array<String>? = null

    /**
     * Returns the first count labels of the active calendar, e.g. 29 names for a 29-day lunar
     * month. A count larger than the source array makes arraycopy throw.
     */
    private fun dayNames(count: Int): Array<String?> {
        val dayNames = arrayOfNulls<String>(count)
        val arr = if (!lunar) days else lunarDays
        System.arraycopy(arr, 0, dayNames, 0, count)
        return dayNames
    }

    /**
     * Wheel position 0 is 1901, matching the year adapter's start.
     */
    val year: Int
        get() = viewBinding.alcTimepickYear.getCurrentItem() + 1901

    /**
     * This is the wheel position plus one, not the MonthItem value. In a lunar year with a leap
     * month, positions after the leap month read one higher than the month number, and
     * setDateType's solar branch maps them back.
     */
    val monthOfYear: Int
        get() = viewBinding.alcTimepickMonth.getCurrentItem() + 1

    val dayOfMonth: Int
        get() = viewBinding.alcTimepickDay.getCurrentItem() + 1

    /**
     * The hour and minute wheels start at 0, so the position is the value.
     */
    val hourOfDay: Int
        get() = viewBinding.alcTimepickHour.getCurrentItem()

    val minute: Int
        get() = viewBinding.alcTimepickMinute.getCurrentItem()

    val remindTime: Calendar
        get() {
            // Calendar type 2 is passed for lunar and 1 for solar. The minute wheel is never read,
            // because minute and second are forced to zero below.
            val calendarType = if (lunar) 2 else 1
            val calendar = PickerDateUtils.buildCalendar(
                calendarType,
                year,
                monthOfYear,
                dayOfMonth,
                hourOfDay
            )
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            return calendar
        }

    private fun setViewVisible(view: View?, visible: Boolean) {
        if (view != null) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Bits 16–19 are the year, 12–15 the month, 8–11 the day, 4–7 the hour and 0–3 the minute.
     */
    private fun updateVisibility() {
        setViewVisible(viewBinding.alcTimepickYear, visibilityMask and 0xF0000L == 0xF0000L)
        setViewVisible(viewBinding.alcTimepickMonth, visibilityMask and 0xF000L == 0xF000L)
        setViewVisible(viewBinding.alcTimepickDay, visibilityMask and 0xF00L == 0xF00L)
        setViewVisible(viewBinding.alcTimepickHour, visibilityMask and 0xF0L == 0xF0L)
        setViewVisible(
            viewBinding.alcTimepickMinute,
            visibilityMask and 0xFL == 0xFL
        )
    }

    private var yearAdapter: NumericWheelAdapter? = null
    private var monthAdapter: MonthWheelAdapter? = null
    private var dayAdapter: NumericWheelAdapter? = null
    private var hourAdapter: NumericWheelAdapter? = null
    private var minuteAdapter: NumericWheelAdapter? = null

    init {
        // Year, month, day and hour are shown; the minute wheel is hidden
        visibilityMask = 0xFFFF0L
        updateVisibility()

        var i = 0
        // Each array is assumed to hold twelve names, since a thirteenth would overflow the
        // twelve-slot array.
        for (s in context.resources.getStringArray(R.array.oms_mmc_calendar_month)) {
            // The first name gets value 1 and the twelfth value 12.
            solarMonths[i] = MonthItem(s, i + 1)
            i++
        }
        i = 0
        for (s in context.resources.getStringArray(R.array.oms_mmc_lunar_month)) {
            lunarMonths[i] = MonthItem(s, i + 1)
            i++
        }

        i = 1
        while (i < 32) {
            days[i - 1] = i.toString()
            i++
        }
        lunarDays = context.resources.getStringArray(R.array.oms_mmc_lunar_day)

        // Years from 1901 to 2100
        yearAdapter = object : NumberWheelAdapter(context, 1901, 2100) {
            // Appends a year suffix to the plain number.
            override fun getItemText(index: Int): CharSequence {
                return super.getItemText(index).toString() + "年"
            }
        }
        yearAdapter?.setMinValue(1901)
        // The adapter is created while lunar is still false, so it starts with the solar months.
        monthAdapter = MonthWheelAdapter(context)
        dayAdapter = DayWheelAdapter(context)
        hourAdapter = HourWheelAdapter(context)
        minuteAdapter = MinuteWheelAdapter(context)

        viewBinding.alcTimepickYear.setViewAdapter(yearAdapter)
        viewBinding.alcTimepickYear.addChangingListener(this)
        viewBinding.alcTimepickYear.setCyclic(false)
        viewBinding.alcTimepickMonth.setViewAdapter(monthAdapter)
        viewBinding.alcTimepickMonth.addChangingListener(this)
        viewBinding.alcTimepickMonth.setCyclic(false)
        viewBinding.alcTimepickDay.setViewAdapter(dayAdapter)
        viewBinding.alcTimepickDay.addChangingListener(this)
        viewBinding.alcTimepickDay.setCyclic(false)
        viewBinding.alcTimepickHour.setViewAdapter(hourAdapter)
        viewBinding.alcTimepickHour.addChangingListener(this)
        viewBinding.alcTimepickHour.setCyclic(false)
        viewBinding.alcTimepickMinute.setViewAdapter(minuteAdapter)
        viewBinding.alcTimepickMinute.addChangingListener(this)
        viewBinding.alcTimepickMinute.setCyclic(false)
    }

    /**
     * Any wheel change re-applies the whole selection through setDateTime, so the day wheel is
     * resized and clamped for the newly chosen month. The month is taken from the MonthItem value
     * rather than the position, e.g. 16 for a leap fourth month, so a leap month keeps its
     * identity.
     */
    override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
        val selectMonth = monthAdapter!!.getItemAt(viewBinding.alcTimepickMonth.getCurrentItem())!!
        val month = selectMonth.getValue()
        setDateTime(
            viewBinding.alcTimepickYear.getCurrentItem() + 1901,
            month,
            viewBinding.alcTimepickDay.getCurrentItem() + 1,
            viewBinding.alcTimepickHour.getCurrentItem(),
            viewBinding.alcTimepickMinute.getCurrentItem()
        )
    }

    override fun onScrollingStarted(wheel: WheelView?) {
    }

    /**
     * Re-applies the selection after a scroll settles, with the same month lookup as onChanged.
     */
    override fun onScrollingFinished(wheel: WheelView?) {
        val selectedMonth = monthAdapter!!.getItemAt(viewBinding.alcTimepickMonth.getCurrentItem())!!
        val month = selectedMonth.getValue()
        setDateTime(
            viewBinding.alcTimepickYear.getCurrentItem() + 1901,
            month,
            viewBinding.alcTimepickDay.getCurrentItem() + 1,
            viewBinding.alcTimepickHour.getCurrentItem(),
            viewBinding.alcTimepickMinute.getCurrentItem()
        )
    }

    fun setDate(year: Int, month: Int, dayOfMonth: Int) {
        // Keeps the current hour and minute positions.
        setDateTime(year, month, dayOfMonth, hourOfDay, minute)
    }

    /**
     * month is 1–12, or 12 + n for lunar leap month n. Trace: solar 2023, month 2, day 31 gives
     * maxDay 28, so the day is clamped and the day wheel ends at position 27.
     */
    fun setDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        var mRealDay = day
        // Lunar mode caps the year at 2099 and solar mode at 2100. The wheel position is year -
        // 1901.
        yearAdapter?.setMaxValue(if (!lunar) 2100 else 2099)
        viewBinding.alcTimepickYear.setCurrentItem(year - 1901)
        val maxDay: Int
        val calendar: Calendar
        if (!lunar) {
            calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            // Day 1 is set before getActualMaximum, so a current day such as the 31st cannot roll
            // February over into March.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            monthAdapter?.useSolarMonths()
        } else {
            val mLunarLeapMonth = LunarUtil.getLeapMonth(year)
            monthAdapter?.useLeapMonths(mLunarLeapMonth)
            // A value above 12 names the leap month, whose length comes from getLeapMonthDays.
            if (month > 12 && month - 12 == mLunarLeapMonth) {
                maxDay = LunarUtil.getLeapMonthDays(year)
            } else {
                maxDay = LunarUtil.getLunarMonthDays(year, month)
            }
        }
        // indexOfMonth returns 0 for a value missing from the current list, such as a leap value
        // in a year without one, so the wheel falls back to the first month.
        viewBinding.alcTimepickMonth.setCurrentItem(monthAdapter!!.indexOfMonth(month))

        if (mRealDay > maxDay) {
            mRealDay = maxDay
        }
        // The day labels and upper bound are replaced only when maxDay is not -1. Otherwise the
        // day adapter keeps its previous range.
        if (maxDay != -1) {

            val mNumberWheelAdapter = dayAdapter as NumberWheelAdapter?
            mNumberWheelAdapter?.setLabels(dayNames(maxDay))
            mNumberWheelAdapter?.setMaxValue(maxDay)
        }
        // Day, hour and minute are selected in a runnable posted to the hour wheel, so they apply
        // after this call returns. mRealDay is the already clamped day.
        viewBinding.alcTimepickHour.post(object : Runnable {
            override fun run() {
                viewBinding.alcTimepickDay.setCurrentItem(mRealDay - 1)
                viewBinding.alcTimepickHour.setCurrentItem(hour)
                viewBinding.alcTimepickMinute.setCurrentItem(minute)
            }
        })
    }

    /**
     * Converts the date currently on the wheels to the other calendar and redisplays it. The flag
     * is stored first so that setDateTime builds the target calendar's month and day lists.
     */
    fun setDateType(lunar: Boolean) {
        val calendar: Calendar
        this.lunar = lunar
        if (lunar) {
            // The wheels still hold solar values here.
            val lunarCalendar = LunarUtil.solarToLunar(year, monthOfYear, dayOfMonth)

            val solarYear = lunarCalendar.getLunarYear()
            val solarMonth = lunarCalendar.getLunarMonth()
            val solarDay = lunarCalendar.getLunarDay()

            setDate(solarYear, solarMonth, solarDay)
        } else {
            val year = year
            var month = monthOfYear
            val day = dayOfMonth
            // The wheels hold lunar positions, which must become month values. With leap month 4
            // the list is 1,2,3,4,leap 4,5…. Position 5 becomes 4 + 12 = 16 and position 6 becomes
            // 5.
            val mLunarLeapMonth = LunarUtil.getLeapMonth(year)
            var isLeapMonth = false
            if (mLunarLeapMonth > 0) {
                isLeapMonth = month == mLunarLeapMonth + 1
            }

            val isHaveLeapMonth = mLunarLeapMonth != 0
            if (isHaveLeapMonth && month > mLunarLeapMonth) {
                month = month - 1
            }

            if (isLeapMonth) {
                month += 12
            }

            calendar = LunarUtil.lunarToSolar(year, month, day)
            setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        }
    }

    /**
     * Shows the remind time of the given bean, or the current time when there is none.
     * The minute is always reset to 0.
     */
    fun setRemindBean(bean: RemindBean?) {
        this.remindBean = bean
        // The values computed below replace whatever setDateType showed. Both calls post their
        // selections, and posts on one looper run in order, so the later one wins.
        setDateType(bean != null && bean.lunar == 1)

        val cal = bean?.let { calendarFromMillis(it.remindTime) } ?: Calendar.getInstance()
        // The local lunar shadows the field, so the mode below is read as this.lunar.
        val lunar = LunarUtil.calendarToLunar(cal)

        val year = if (this.lunar) lunar.lunarYear else cal.get(Calendar.YEAR)
        val month = if (this.lunar) lunar.lunarMonth else cal.get(Calendar.MONTH) + 1
        val day = if (this.lunar) lunar.lunarDay else cal.get(Calendar.DAY_OF_MONTH)
        val hour = cal.get(Calendar.HOUR_OF_DAY)

        setDateTime(year, month, day, hour, 0)
    }

    /**
     * Base for the numeric wheels: it applies the shared text style and records min and max.
     * setLabels does nothing here, and DayWheelAdapter overrides it.
     */
    open inner class NumberWheelAdapter(context: Context, start: Int, end: Int) : NumericWheelAdapter(
        context, start, end) {
        private var minValue: Int = 0
        private var maxValue: Int = 0

        open fun setLabels(labels: Array<String?>?) {

        }

        /**
         * Grey 18 dp text, centred, with 8 dp vertical padding. MonthWheelAdapter repeats the same
         * style.
         */
        override fun configureTextView(view: TextView?) {
            view?.setTextColor(Color.parseColor("#545454"))
            view?.setPadding(0,dp2px(8F),0,dp2px(8F))
            view?.setGravity(Gravity.CENTER)
            view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
        }

        override fun setMaxValue(maxValue: Int) {
            this.maxValue = maxValue
            super.setMaxValue(maxValue)
        }

        override fun getItemText(index: Int): CharSequence {
            return super.getItemText(index) ?: ""
        }

        override fun setMinValue(minValue: Int) {
            this.minValue = minValue
            super.setMinValue(minValue)
        }
    }

    /**
     * Shows the labels given by setDateTime instead of numbers. Solar labels get a day suffix,
     * lunar names are shown as they are, and positions outside the labels show an empty string.
     */
    inner class DayWheelAdapter(context: Context) : NumberWheelAdapter(context, 1, 31) {

        private var dayLabels: Array<String?>? = null

        override fun getItemText(index: Int): CharSequence {
            if (dayLabels != null && index >= 0 && index < dayLabels!!.size) {
                val s = dayLabels!![index]
                return if (s is String) {
                    s + if (lunar) "" else "日"
                } else {
                    s + if (lunar) "" else "日"
                }
            } else {
                return ""
            }
        }

        override fun setLabels(labels: Array<String?>?) {
            dayLabels = labels
        }
    }

    inner class HourWheelAdapter(context: Context) : NumberWheelAdapter(context, 0, 23) {

        override fun getItemText(index: Int): CharSequence {
            // Formats the position, which equals the hour 0–23, into a string resource.
            return resources.getString(R.string.remind_datepicker_hour_solar, index.toString() + "")
        }
    }

    inner class MinuteWheelAdapter(context: Context) : NumberWheelAdapter(context, 0, 59) {
        override fun getItemText(index: Int): CharSequence {
            return resources.getString(R.string.remind_datepicker_minute, index.toString() + "")
        }
    }

    /**
     * Holds the active month list. Positions map to MonthItem values, which differ from position +
     * 1 after a lunar leap month.
     */
    private inner class MonthWheelAdapter(context: Context) : AbstractWheelTextAdapter(context) {

        /**
         * Chosen once at construction; useSolarMonths and useLeapMonths replace it later.
         */
        private var months: Array<MonthItem?>? = if (!lunar) solarMonths else lunarMonths

        override fun getItemsCount(): Int {
            return months?.size ?: 0
        }

        override fun configureTextView(view: TextView?) {
            view?.setTextColor(Color.parseColor("#545454"))
            view?.setPadding(0,dp2px(8F),0,dp2px(8F))
            view?.setGravity(Gravity.CENTER)
            view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
        }

        override fun getItemText(index: Int): CharSequence {
            if (index < 0 || months != null && index >= months!!.size) {
                return ""
            } else return if (months == null || months!![index] == null) {
                ""
            } else months!![index]!!.getText().orEmpty()
        }

        fun getItemAt(index: Int): MonthItem? {
            return months?.get(index)
        }

        /**
         * Linear search by value that returns 0 when nothing matches. It relies on every slot
         * being filled, as both month arrays are after init.
         */
        fun indexOfMonth(month: Int): Int {
            for (i in months!!.indices) {
                if (months!![i]!!.getValue() == month) {
                    return i
                }
            }
            return 0
        }

        fun useSolarMonths() {
            months = solarMonths
            notifyDataChanged()
        }

        /**
         * Builds a 13-entry list with the leap month inserted after its ordinary month. Leap 4
         * gives values 1,2,3,4,16,5,…,12, with the title taken from oms_mmc_leap_month[3]. A leap
         * month of 0 or less uses the plain twelve.
         */
        fun useLeapMonths(leapMonth: Int) {
            if (leapMonth > 0) {
                val months = arrayOfNulls<MonthItem>(13)
                System.arraycopy(lunarMonths, 0, months, 0, leapMonth)
                val title = context.resources.getStringArray(R.array.oms_mmc_leap_month)[leapMonth - 1]
                months[leapMonth] = MonthItem(title, 12 + leapMonth)
                System.arraycopy(lunarMonths, leapMonth, months, leapMonth + 1, lunarMonths.size - leapMonth)
                this.months = months
            } else {
                months = lunarMonths
            }
            notifyDataChanged()
        }
    }

    /**
     * Pairs a display name with its month value: 1–12 for ordinary months and 12 + n for lunar
     * leap month n.
     */
    inner class MonthItem(private val text: String, private val value: Int) {

        fun getText(): String? {
            return text
        }

        fun getValue(): Int {
            return value
        }
    }

    companion object
}
