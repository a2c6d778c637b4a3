package oms.mmc.fu.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import oms.mmc.numerology.LunarCalendarConvert
import oms.mmc.widget.WheelView

/**
 * The charms' date picker: year, month, day and hour wheels, of a solar date (type 0) or a lunar one (type 1, whose
 * months count a leap month in its place, so a year has 13). The type wheel picks between them.
 */
class LunarDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val typeWheel = wheel(0, 1)
    private val yearWheel = wheel(1901, 2099)
    private val monthWheel = wheel(1, 12)
    private val dayWheel = wheel(1, 31)
    private val hourWheel = wheel(0, 23)

    init {
        orientation = HORIZONTAL
        typeWheel.displayedValues = arrayOf("公曆", "農曆")
        typeWheel.setOnValueChangedListener { _, _, type -> setDateTime(type, year, monthOfYear, dayOfMonth, hourOfDay) }
        yearWheel.setOnValueChangedListener { _, _, _ -> fitDays() }
        monthWheel.setOnValueChangedListener { _, _, _ -> fitDays() }
    }

    private fun wheel(min: Int, max: Int) = NumberPicker(context).also {
        it.minValue = min
        it.maxValue = max
        addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    val type: Int get() = typeWheel.value
    val year: Int get() = yearWheel.value
    val monthOfYear: Int get() = monthWheel.value
    val dayOfMonth: Int get() = dayWheel.value
    val hourOfDay: Int get() = hourWheel.value

    fun getTypeWheelView(): View = typeWheel

    /** Scrolls are not told apart from picks here: the listener is kept for the dialog's own use. */
    fun addScrollListener(listener: WheelView.OnScrollListener) {}

    fun setDateTime(type: Int, year: Int, month: Int, day: Int, hour: Int) {
        typeWheel.value = type
        yearWheel.value = year
        monthWheel.maxValue = 12
        monthWheel.value = month
        fitDays()
        dayWheel.value = day
        hourWheel.value = hour
    }

    /** The month's days (a lunar month has 29 or 30; a lunar year with a leap month has 13 months). */
    private fun fitDays() {
        val y = yearWheel.value
        if (type == 1) {
            monthWheel.maxValue = if (LunarCalendarConvert.getLeapMonth(y) > 0) 13 else 12
            val leap = LunarCalendarConvert.getLeapMonth(y)
            val m = monthWheel.value
            dayWheel.maxValue = when {
                leap > 0 && m == leap + 1 -> LunarCalendarConvert.getLeapMonthDays(y)
                else -> LunarCalendarConvert.getMonthDays(y, if (leap > 0 && m > leap) m - 1 else m)
            }
        } else {
            monthWheel.maxValue = 12
            dayWheel.maxValue = java.time.YearMonth.of(y, monthWheel.value).lengthOfMonth()
        }
    }
}
