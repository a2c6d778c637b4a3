/*
 * A wheel picker for a reminder's date and time. It has a type wheel (index 0 repeats yearly, 1 is
 * this year, 2 adds a year), month and day wheels showing solar numbers or lunar names, and hour
 * and minute wheels in 5-minute steps. setRemindBean loads a reminder into the wheels. The type
 * and month listeners cut the day wheel to the selected month's length and pull back an
 * overflowing day. remindTime reads the wheels into a Calendar. isLunar is shared by the adapters,
 * listeners and remindTime.
 */
package oms.mmc.almanac.gm.remind.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.almanac.display.DateUtils
import app.wheel.NumberWheelAdapter
import app.wheel.TextWheelAdapter
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.expansion.layoutInflater
import java.util.Calendar
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindLayoutYearpickerBinding

class YearPickerView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(mContext, attrs, defStyle) {

    private val binding: RemindLayoutYearpickerBinding = RemindLayoutYearpickerBinding.inflate(
        layoutInflater,
        this,
        true
    )

    /**
     * Kept so remindTime can start from the reminder's stored time.
     */
    private var remindBean: RemindBean? = null
    /**
     * Set true only for type index 0, by the type listener, remindTime or setRepeat.
     */
    private var repeat: Boolean = false
    /**
     * Read at draw time by both adapters' getItemText, so a refresh is enough to relabel.
     */
    private var isLunar: Boolean = false

    private val typeAdapter = TextWheelAdapter(mContext)
    /**
     * Range 1..12, so wheel index 0 is month 1. In lunar mode the same index selects from the
     * month names array.
     */
    private val monthAdapter = object :
        NumberWheelAdapter(mContext, "") {
        private val itemNames: Array<String> =
            resources.getStringArray(R.array.oms_mmc_lunar_month)

        // Index is 0-based: index 0 gives "1月" in solar mode, or itemNames[0] in lunar mode.
        override fun getItemText(index: Int): CharSequence {
            return if (isLunar) {
                itemNames[index]
            } else {
                (index + 1).toString() + "月"
            }
        }

        // Lets setIsLunar relabel the items without changing the range.
        fun refreshItems() {
            notifyDataChanged()
        }
    }
    private val dayAdapter = object : NumberWheelAdapter(mContext, "") {
        // Indexed the same way as the month names. Day index 14 is day 15.
        private val itemNames: Array<String> = resources.getStringArray(R.array.oms_mmc_lunar_day)

        override fun getItemText(index: Int): CharSequence {
            return if (isLunar) {
                itemNames[index]
            } else {
                (index + 1).toString() + "日"
            }
        }

        fun refreshItems() {
            notifyDataChanged()
        }
    }

    init {

        val typeList = ArrayList<String>()
        typeList.add("每年")
        typeList.add("今年")
        typeList.add("明年")

        binding.wheelType.apply {
            setVisibleItems(3)
            isCyclic = false
            viewAdapter = typeAdapter
        }
        typeAdapter.setItems(typeList)

        binding.wheelMonth.apply {
            setVisibleItems(3)
            isCyclic = false
            viewAdapter = monthAdapter
        }
        monthAdapter.setMinValue(1)
        monthAdapter.setMaxValue(12)

        binding.wheelDay.apply {
            setVisibleItems(3)
            isCyclic = false
            viewAdapter = dayAdapter
        }
        // Starts at 31. The listeners and setRemindBean lower it per month.
        dayAdapter.setMaxValue(31)
        dayAdapter.setMinValue(1)

        // remindTime uses this wheel's index directly as HOUR_OF_DAY.
        val time = NumberWheelAdapter(context, resources.getString(R.string.remind_unit_hour))
        binding.wheelHour.apply {
            setVisibleItems(3)
            // Cyclic, so scrolling past 23 wraps back around.
            isCyclic = true
            viewAdapter = time
        }
        time.setMaxValue(23)


        val minutes = TextWheelAdapter(context)
        binding.wheelMinute.apply {
            setVisibleItems(3)
            isCyclic = false
            viewAdapter = minutes
        }
        // Twelve labels, 0 to 55. remindTime multiplies the index by 5.
        minutes.setItems(this.minutes)

        // Recomputes the day range for the newly chosen year while keeping the current month.
        binding.wheelType.addChangingListener { wheel, oldValue, newValue ->
            val calendar = Calendar.getInstance()
            val lunar = Lunar.getInstance()
            // Starts from today's lunar year and becomes the next year for index 2.
            var nextYear = lunar.lunarYear

            when (newValue) {
                0 -> {
                    repeat = true
                }
                1 -> {
                    repeat = false
                    if (isLunar) {
                        // The month index is converted to a 1-based lunar month in this lunar
                        // year.
                        val maxDays =
                            LunarUtil.getLunarMonthDays(nextYear, binding.wheelMonth.currentItem + 1)
                        dayAdapter.setMaxValue(maxDays)
                        val currentItem = binding.wheelDay.currentItem + 1
                        if (currentItem > maxDays) {
                            // The clamp is posted, so it runs after this listener returns.
                            binding.wheelDay.post {
                                binding.wheelDay.setCurrentItem(maxDays - 1)
                            }
                        }
                    } else {
                        // The day is set to 1 before the month so the month cannot roll over.
                        // Today the 31st plus month index 1 would spill into March. With the fix,
                        // getActualMaximum gives February's 28 or 29.
                        calendar[Calendar.DAY_OF_MONTH] = 1
                        calendar[Calendar.MONTH] = binding.wheelMonth.currentItem
                        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                        dayAdapter.setMaxValue(maxDays)

                        val currentItem = binding.wheelDay.currentItem + 1
                        if (currentItem > maxDays) {
                            binding.wheelDay.post { binding.wheelDay.setCurrentItem(maxDays - 1) }
                        }
                    }
                }
                else -> {
                    repeat = false

                    // Next year's length matters for February: 28 this year can become 29 next
                    // year.
                    calendar.add(Calendar.YEAR, 1)
                    nextYear += 1

                    if (isLunar) {
                        val maxDays =
                            LunarUtil.getLunarMonthDays(nextYear, binding.wheelMonth.currentItem + 1)
                        dayAdapter.setMaxValue(maxDays)
                        var currentItem = binding.wheelDay.currentItem + 1
                        if (currentItem > maxDays) {
                            currentItem = maxDays
                            // With day 31 selected and a 30-day month, index 29 (day 30) is
                            // posted.
                            binding.wheelDay.post { binding.wheelDay.setCurrentItem(currentItem - 1) }
                        }
                    } else {
                        calendar[Calendar.DAY_OF_MONTH] = 1
                        calendar[Calendar.MONTH] = binding.wheelMonth.currentItem
                        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                        dayAdapter.setMaxValue(maxDays)

                        var currentItem = binding.wheelDay.currentItem + 1
                        if (currentItem > maxDays) {
                            currentItem = maxDays
                            binding.wheelDay.post { binding.wheelDay.setCurrentItem(currentItem - 1) }
                        }
                    }
                }
            }
        }


        // newValue is the 0-based month index. The year comes from the type wheel's current
        // position.
        binding.wheelMonth.addChangingListener { wheel, oldValue, newValue ->
            val calendar = Calendar.getInstance()
            // Today's lunar year. It and the solar calendar both move forward a year for type
            // index 2.
            val lunar = LunarUtil.solarToLunar(calendar)
            var currentYear = lunar.lunarYear
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, newValue)

            when (binding.wheelType.currentItem) {
                0, 1 -> {
                }
                else -> {
                    calendar.add(Calendar.YEAR, 1)
                    currentYear += 1
                }
            }

            // Both lengths are computed, and isLunar picks which one bounds the day wheel.
            val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val maxLunarDays =
                LunarUtil.getLunarMonthDays(currentYear, newValue + 1)
            if (isLunar) {
                dayAdapter.setMaxValue(maxLunarDays)
            } else {
                dayAdapter.setMaxValue(maxDays)
            }

            // Here the clamp is applied at once rather than posted.
            if (binding.wheelDay.currentItem + 1 > maxDays && !isLunar) {
                binding.wheelDay.currentItem = maxDays - 1
            }
            if (binding.wheelDay.currentItem + 1 > maxLunarDays && isLunar) {
                binding.wheelDay.currentItem = maxLunarDays - 1
            }
        }
    }

    /**
     * Rebuilt on each access.
     */
    private val minutes: List<String>
        get() {
            val minutes = ArrayList<String>()
            for (i in 0..59 step 5) {
                minutes.add(i.toString() + "分")
            }
            return minutes
        }

    /**
     * Starts from the stored reminder time or now, takes today's date, adds a year for index 2,
     * then replaces month and day from the wheels. It also sets repeat from the type wheel as a
     * side effect.
     */
    val remindTime: Calendar
        get() {
            val dataCalendar = Calendar.getInstance()
            val calendar = remindBean?.remindTime?.calendarFromMillis() ?: Calendar.getInstance()
            // 设置年月日
            calendar[Calendar.YEAR] = dataCalendar[Calendar.YEAR]
            calendar[Calendar.MONTH] = dataCalendar[Calendar.MONTH]
            calendar[Calendar.DAY_OF_MONTH] = dataCalendar[Calendar.DAY_OF_MONTH]

            when (binding.wheelType.currentItem) {
                0 -> repeat = true
                1 -> repeat = false
                else -> {
                    calendar.add(Calendar.YEAR, 1)
                    repeat = false
                }
            }

            // In lunar mode the converted solar date, taken from the selected year's lunar
            // calendar, replaces the date set above.
            if (isLunar) {
                // The wheels give a lunar date in the chosen year. Month index 7 and day index 14
                // are converted from the 8th lunar month, 15th day, into that solar date.
                val lunar = LunarUtil.lunarToSolar(
                    calendar[Calendar.YEAR],
                    binding.wheelMonth.currentItem + 1,
                    binding.wheelDay.currentItem + 1
                )

                calendar[Calendar.YEAR] = lunar[Calendar.YEAR]
                calendar[Calendar.MONTH] = lunar[Calendar.MONTH]
                calendar[Calendar.DAY_OF_MONTH] = lunar[Calendar.DAY_OF_MONTH]
            } else {
                // Calendar.MONTH is 0-based, so the month index maps directly. The day index needs
                // +1.
                calendar[Calendar.MONTH] = binding.wheelMonth.currentItem
                calendar[Calendar.DAY_OF_MONTH] = binding.wheelDay.currentItem + 1
            }

            calendar[Calendar.HOUR_OF_DAY] = binding.wheelHour.currentItem
            // Index 6 gives minute 30.
            calendar[Calendar.MINUTE] = binding.wheelMinute.currentItem * 5
            calendar[Calendar.SECOND] = 0

            return calendar
        }

    /**
     * Reflects whichever of the type listener, remindTime or setRepeat ran last.
     */
    fun getRepeat(): Boolean {
        return repeat
    }

    /**
     * Loads a reminder, or today when the reminder is null. It sets the type wheel and day range
     * at once, but the wheel positions are posted.
     */
    fun setRemindBean(remindBean: RemindBean?) {
        this.remindBean = remindBean
        val currentCalendar = Calendar.getInstance()

        val calendar = remindBean?.remindTime?.calendarFromMillis() ?: currentCalendar
        val lunar = LunarUtil.solarToLunar(calendar)

        val maxDay: Int
        val maxLunarDay: Int
        // Only a lunar value of 1 selects lunar mode. A null reminder means solar.
        isLunar = remindBean?.lunar == 1
        // Repeating reminders and reminders with a missing or 0 id start on type index 0. Their
        // day range is only refreshed, not recomputed.
        if (remindBean?.repeat == 1 || (remindBean?.id ?: 0) == 0) {
            binding.wheelType.currentItem = 0
            dayAdapter.refreshItems()
        } else if (DateUtils.isSameYear(calendar, currentCalendar)) {
            // 同年
            binding.wheelType.currentItem = 1
            // Lengths come from the reminder's own solar month and its lunar year and month.
            maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            maxLunarDay = LunarUtil.getLunarMonthDays(lunar.lunarYear, lunar.lunarMonth)
            dayAdapter.setMaxValue(if (isLunar) maxLunarDay else maxDay)
        } else {
            // 明年
            binding.wheelType.currentItem = 2
            maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            maxLunarDay = LunarUtil.getLunarMonthDays(lunar.lunarYear, lunar.lunarMonth)
            dayAdapter.setMaxValue(if (isLunar) maxLunarDay else maxDay)
        }


        // Lunar month and day are 1-based, so 1 is subtracted. The solar MONTH is already 0-based.
        binding.wheelDay.post {
            binding.wheelDay.currentItem =
                (if (isLunar) lunar.lunarDay else calendar[Calendar.DAY_OF_MONTH]) - 1
            binding.wheelMonth.currentItem = if (isLunar) lunar.lunarMonth - 1 else calendar[Calendar.MONTH]
        }


        binding.wheelHour.post {
            binding.wheelHour.currentItem = calendar[Calendar.HOUR_OF_DAY]
            // Integer division rounds down: minute 17 selects index 3, which is 15.
            binding.wheelMinute.currentItem = calendar[Calendar.MINUTE] / 5
        }


        // A non-blank calculation locks the type and date wheels. Hour and minute stay editable.
        if (remindBean?.calculation?.isNotBlank() == true) {
            binding.wheelType.isEnabled = false
            binding.wheelMonth.isEnabled = false
            binding.wheelDay.isEnabled = false
        } else {
            binding.wheelType.isEnabled = true
            binding.wheelMonth.isEnabled = true
            binding.wheelDay.isEnabled = true
        }
    }

    /**
     * Only relabels the month and day wheels. Positions and the day range stay as they are until a
     * listener or setRemindBean runs.
     */
    fun setIsLunar(isLunar: Boolean) {
        this.isLunar = isLunar
        monthAdapter.refreshItems()
        dayAdapter.refreshItems()
    }

    /**
     * Overwritten by the next type change or the next remindTime read.
     */
    fun setRepeat(repeat: Boolean) {
        this.repeat = repeat
    }
}
