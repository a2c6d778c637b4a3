/*
 * Lets the user pick when a monthly reminder fires, using four wheels: the repeat type (every
 * month, this month, next month), the day, the hour, and the minute in five-minute steps.
 * setRemindBean loads a RemindBean into the wheels and getRemindTime reads them back into a
 * Calendar, so callers fill the view first and read it back on save. The isLunar flag is set by
 * setRemindBean or setIsLunar. It switches the day labels to lunar names and makes the type
 * listener and getRemindTime measure and convert days through LunarUtil. isRepeat follows the type
 * wheel and is refreshed by its listener and by each getRemindTime call.
 */
package oms.mmc.almanac.gm.remind.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.expansion.asCalendar
import com.velviria.almanac.expansion.getLayoutInflater
import dateutil.isSameMonth
import java.util.Calendar
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindLayoutMonthpickerBinding
import app.wheel.NumberWheelAdapter
import app.wheel.TextWheelAdapter

class MonthPickerView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    private val binding = RemindLayoutMonthpickerBinding.inflate(
        getLayoutInflater(), this, true
    )

    private val typeAdapter = TextWheelAdapter(mContext)
    /**
     * Day wheel adapter where position p stands for day p + 1, so every read or write of wheelDay
     * adds or subtracts one. For example, position 14 is day 15, shown as "15日" in solar mode or
     * as lunarDays[14] in lunar mode.
     */
    private val dayAdapter = object : NumberWheelAdapter(mContext, "") {

        // Read once when the adapter is built; getItemText indexes it by position, so it needs an
        // entry for each position up to the current maximum.
        private val lunarDays = this@MonthPickerView.resources.getStringArray(R.array.oms_mmc_lunar_day)

        override fun getItemText(position: Int): CharSequence {
            return if (isLunar) lunarDays[position] else "${position + 1}日"
        }

        // Called by setIsLunar to redraw the labels after isLunar flips, since the item count may
        // stay the same.
        fun refresh() {
            notifyDataChangedEvent()
        }
    }

    /**
     * Written by the type listener, by getRemindTime and by setRepeat; callers read it through
     * isRepeat().
     */
    private var isRepeat: Boolean = false
    /**
     * Chooses lunar over solar days for labels, day limits and conversions; setRemindBean takes it
     * from bean.lunar == 1, setIsLunar sets it directly.
     */
    private var isLunar: Boolean = false

    private var remindBean: RemindBean? = null

    init {
        // The list order fixes the meaning of the type index used below: 0 is every month, 1 is
        // once this month, 2 is once next month.
        val options = mutableListOf<String>().also {
            it.add("每月")
            it.add("本月")
            it.add("下月")
        }

        binding.wheelType.apply {
            visibleItems = 3
            isCyclic = false
            viewAdapter = typeAdapter
        }
        typeAdapter.items = options

        binding.wheelDay.apply {
            visibleItems = 3
            isCyclic = false
            viewAdapter = dayAdapter
        }

        // Starts at the widest range, 1 to 31, which type 0 keeps because its month is not fixed.
        dayAdapter.apply {
            setMaxValue(31)
            setMinValue(1)
        }

        binding.wheelHour.apply {
            // getRemindTime and setRemindBean use the hour index directly as HOUR_OF_DAY, so the
            // wheel runs 0 to 23 and wraps around.
            val adapter = NumberWheelAdapter(this@MonthPickerView.context, this@MonthPickerView.resources.getString(R.string.remind_unit_hour))
            visibleItems = 3
            isCyclic = true
            viewAdapter = adapter
            adapter.setMaxValue(23)
        }

        binding.wheelMinute.apply {
            val adapter = TextWheelAdapter(this@MonthPickerView.context)
            visibleItems = 3
            isCyclic = false
            viewAdapter = adapter
            adapter.items = getMinutes()
        }

        // Init Listeners
        binding.wheelType.addChangeListener { wheel, oldValue, newValue ->
            when (newValue) {
                0 -> {
                    isRepeat = true
                    dayAdapter.setMaxValue(31)
                }
                1 -> {
                    isRepeat = false
                    // Once this month: shrink the day range to the current month's length and
                    // clamp the selected day to it.
                    val calendar = Calendar.getInstance()
                    if (isLunar) {
                        val calendarLunar = Lunar.getInstance()
                        val year = calendarLunar.lunarYear
                        val leapMonth = LunarUtil.leapMonth(year)
                        val lunarMonth = LunarUtil.fromCalendar(calendar).lunarMonth

                        // A leap lunar month arrives as its month number plus 12, e.g. 14 when the
                        // year's leap month is 2, and its length then comes from leapMonthDays
                        // instead of monthDays.
                        val maxDay: Int = if (lunarMonth > 12 && lunarMonth - 12 == leapMonth) {
                            // 农历某月 14  == 闰月
                            LunarUtil.leapMonthDays(year)
                        } else {
                            LunarUtil.monthDays(year, lunarMonth)
                        }
                        dayAdapter.setMaxValue(maxDay)
                        // Clamp the selected day: with day 30 chosen and a 29-day month, oldDay
                        // becomes 29 and index 28 is selected.
                        var oldDay = binding.wheelDay.currentItem + 1
                        if (oldDay > maxDay) {
                            oldDay = maxDay
                        }

                        // The selection is posted to the wheel's message queue, so it is applied
                        // after this listener has returned.
                        binding.wheelDay.post {
                            binding.wheelDay.currentItem = oldDay - 1
                        }
                    } else  {
                        // Solar case: getActualMaximum gives 28 to 31 for today's month, so in a
                        // 30-day month a selected 31 becomes 30.
                        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                        dayAdapter.setMaxValue(days)
                        var oldDay = binding.wheelDay.currentItem + 1
                        if (oldDay > days) {
                            oldDay = days
                        }
                        binding.wheelDay.post {
                            binding.wheelDay.currentItem = oldDay - 1
                        }
                    }
                }
                2 -> {
                    isRepeat = false
                    val calendar = Calendar.getInstance()
                    // Once next month: the same steps as type 1, but measured on the date one
                    // month ahead.
                    calendar.add(Calendar.MONTH, 1)
                    if (isLunar) {
                        // Here both year and month come from the lunar date of that shifted day.
                        val calendarLunar = LunarUtil.fromCalendar(calendar)
                        val year = calendarLunar.lunarYear
                        val leapMonth = LunarUtil.leapMonth(year)
                        val lunarMonth = calendarLunar.lunarMonth
                        val maxDay: Int
                        maxDay = if (lunarMonth > 12 && lunarMonth - 12 == leapMonth) {
                            // 农历某月 14  == 闰月
                            LunarUtil.leapMonthDays(year)
                        } else {
                            LunarUtil.monthDays(year, lunarMonth)
                        }

                        dayAdapter.setMaxValue(maxDay)
                        var oldDay = binding.wheelDay.currentItem + 1
                        if (oldDay > maxDay) {
                            oldDay = maxDay
                        }
                        binding.wheelDay.post {
                            binding.wheelDay.currentItem = oldDay - 1
                        }
                    } else  {
                        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                        dayAdapter.setMaxValue(days)
                        var oldDay = binding.wheelDay.currentItem + 1
                        if (oldDay > days) {
                            oldDay = days
                        }
                        binding.wheelDay.post {
                            binding.wheelDay.currentItem = oldDay - 1
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the twelve labels 0分, 5分 … 55分. getRemindTime multiplies the index by 5, so index 7
     * is read as 35 minutes.
     */
    private fun getMinutes(): List<String> {
        val mins = mutableListOf<String>()
        val minuteStep = 5
        for (i in 0..59 step minuteStep) {
            mins.add("${i}分")
        }
        return mins
    }

    /**
     * Builds the reminder Calendar from the wheels. The date starts at today, keeping the bean's
     * time of day if a bean is set. The type index then picks the day, and hour, minute and second
     * are written last, overriding any time set on the way.
     */
    fun getRemindTime(): Calendar {
        val now = Calendar.getInstance()
        val remindTime = remindBean?.remindTime?.asCalendar() ?: Calendar.getInstance()
        remindTime.set(Calendar.YEAR, now.get(Calendar.YEAR))
        remindTime.set(Calendar.MONTH, now.get(Calendar.MONTH))
        remindTime.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))

        when(binding.wheelType.currentItem) {
            0 -> {
                // 每月
                //每个月的哪一天提醒
                val realDay = binding.wheelDay.currentItem + 1
                // Each branch also syncs isRepeat with the type, so isRepeat() read after this
                // call matches the returned time.
                isRepeat = true
                if (isLunar) {
                    // toDayMillis moves a day that lies past the end of the current lunar month
                    // into the next lunar month.
                    remindTime.timeInMillis = toDayMillis(remindTime, realDay)
                } else {
                    if (realDay > remindTime.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                        remindTime.set(Calendar.MONTH, Calendar.JANUARY)
                    }
                    remindTime.set(Calendar.DAY_OF_MONTH, realDay)
                }
            }
            1 -> {
                // 本月XXX日提醒一次
                val realDay = binding.wheelDay.currentItem + 1
                isRepeat = false

                if (isLunar) {
                    // Today's lunar year and month, combined with the chosen day and converted
                    // back to a solar date.
                    val lunar = LunarUtil.fromCalendar(now)
                    val calendar = LunarUtil.lunarToCalendar(
                        lunar.lunarYear, lunar.lunarMonth,
                        realDay
                    )
                    remindTime.set(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    )
                } else {
                    remindTime.set(Calendar.YEAR, now.get(Calendar.YEAR))
                    remindTime.set(Calendar.MONTH, now.get(Calendar.MONTH))
                    remindTime.set(Calendar.DAY_OF_MONTH, realDay)
                }
            }
            else -> {
                //下月提醒一次
                val realDay = binding.wheelDay.currentItem + 1
                isRepeat = false

                if (isLunar) {
                    // The lunar month is taken from the date one month ahead, not by adding one to
                    // today's lunar month.
                    val nextMonth = Calendar.getInstance()
                    nextMonth.add(Calendar.MONTH, 1)
                    val lunar = LunarUtil.fromCalendar(nextMonth)
                    val calendar =
                        LunarUtil.lunarToCalendar(lunar.lunarYear, lunar.lunarMonth, realDay)
                    remindTime.set(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    )
                } else {
                    remindTime.set(Calendar.YEAR, now.get(Calendar.YEAR))
                    remindTime.set(Calendar.MONTH, now.get(Calendar.MONTH))
                    // Calendar.add on MONTH rolls over the year, so December becomes January of
                    // the following year.
                    remindTime.add(Calendar.MONTH, 1)
                    remindTime.set(Calendar.DAY_OF_MONTH, realDay)
                }
            }
        }

        remindTime.set(Calendar.HOUR_OF_DAY, binding.wheelHour.currentItem)
        // The minute is the wheel index times five: index 7 gives 35.
        remindTime.set(Calendar.MINUTE, binding.wheelMinute.currentItem * 5)
        remindTime.set(Calendar.SECOND, 0)
        return remindTime
    }

    /**
     * Converts a lunar day of the current lunar month to epoch millis. If day exceeds that month's
     * length, it uses the next lunar month, wrapping month 12 to month 1 of the next lunar year;
     * e.g. day 30 in a 29-day month 5 becomes day 30 of month 6. Hour and minute are copied from
     * remindTime and seconds are zeroed.
     */
    fun toDayMillis(remindTime: Calendar, day: Int): Long {
        LunarUtil.fromCalendar(remindTime)
        val now = Lunar.getInstance()
        return if (day > LunarUtil.monthDays(now.lunarYear, now.lunarMonth)) {
            if (now.lunarMonth + 1 > 12) {
                LunarUtil.lunarToCalendar(now.lunarYear + 1, 1, day)
            } else {
                LunarUtil.lunarToCalendar(now.lunarYear, now.lunarMonth + 1, day)
            }
        } else {
            LunarUtil.lunarToCalendar(now.lunarYear, now.lunarMonth, day)
        }.apply {
            set(Calendar.HOUR_OF_DAY, remindTime.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, remindTime.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
        }.timeInMillis
    }

    fun isRepeat(): Boolean = isRepeat

    /**
     * Only a bean with repeat == 0 caps the day range at 29 and clamps the selection to index 28
     * or below; the labels are redrawn in every case.
     */
    fun setIsLunar(isLunar: Boolean) {
        this.isLunar = isLunar
        val bean = remindBean
        if (bean != null && bean.repeat == 0) {
            val maxDay = 29
            dayAdapter.setMaxValue(maxDay)
            if (binding.wheelDay.currentItem >= maxDay) {
                binding.wheelDay.currentItem = maxDay - 1
            }
        }
        dayAdapter.refresh()
    }

    /**
     * Loads a bean into the wheels; a null bean is shown as an every-month reminder at the current
     * time.
     */
    fun setRemindBean(bean: RemindBean?) {
        remindBean = bean
        this.isLunar = bean?.run { lunar == 1 } ?: false

        val remindTime = bean?.remindTime?.asCalendar() ?: Calendar.getInstance()
        // Type 0 when repeat is 1, the bean is null or its id is 0; otherwise type 1 if
        // isSameMonth puts the remind time in the current month, else type 2.
        if (bean?.repeat == 1 || bean == null || bean.id == 0) {
            //每个月几号
            binding.wheelType.currentItem = 0

            val lunar = LunarUtil.fromCalendar(remindTime)
            binding.wheelDay.post {
                // The day index is the lunar or solar day of the remind time minus one, so the 8th
                // becomes index 7; the other two branches do the same.
                binding.wheelDay.currentItem =
                    (if (isLunar) lunar.lunarDay else remindTime.get(Calendar.DAY_OF_MONTH)) - 1
            }
        } else if (remindTime.isSameMonth(Calendar.getInstance())) {
            binding.wheelType.currentItem = 1

            val maxDats = remindTime.getActualMaximum(Calendar.DAY_OF_MONTH)
            val lunar = LunarUtil.fromCalendar(remindTime)
            // The day range is the length of the remind time's own month, lunar or solar as
            // isLunar says.
            val maxLunarDay = LunarUtil.monthDays(lunar.lunarYear, lunar.lunarMonth)

            dayAdapter.setMaxValue(if (isLunar) maxLunarDay else maxDats)
            binding.wheelDay.post {
                binding.wheelDay.currentItem =
                    (if (isLunar) lunar.lunarDay else remindTime.get(Calendar.DAY_OF_MONTH)) - 1
            }
        } else {
            binding.wheelType.currentItem = 2

            val maxDats = remindTime.getActualMaximum(Calendar.DAY_OF_MONTH)
            val lunar = LunarUtil.fromCalendar(remindTime)
            val maxLunarDay = LunarUtil.monthDays(lunar.lunarYear, lunar.lunarMonth)

            dayAdapter.setMaxValue(if (isLunar) maxLunarDay else maxDats)
            binding.wheelDay.post {
                binding.wheelDay.currentItem =
                    (if (isLunar) lunar.lunarDay else remindTime.get(Calendar.DAY_OF_MONTH)) - 1
            }
        }

        binding.wheelHour.post {
            binding.wheelHour.currentItem = remindTime.get(Calendar.HOUR_OF_DAY)
            // The minute is floored to the five-minute step: 58 gives index 11, shown as 55.
            binding.wheelMinute.currentItem = remindTime.get(Calendar.MINUTE) / 5
        }

        // A bean with a non-blank calculation locks the type and day wheels, leaving only hour and
        // minute editable.
        if (bean?.calculation.isNullOrBlank()) {
            binding.wheelType.isEnabled = true
            binding.wheelDay.isEnabled = true
        } else {
            binding.wheelType.isEnabled = false
            binding.wheelDay.isEnabled = false
        }
    }

    fun setRepeat(repeat: Boolean) {
        this.isRepeat = repeat
    }
}
