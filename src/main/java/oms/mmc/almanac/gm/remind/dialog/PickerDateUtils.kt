/*
 * Turns the picker's year, month, day and hour into a Calendar. Date type 2 is read as a lunar
 * date and converted through LunarUtil, and any other type is read as a Gregorian date. The hour
 * is set last in both cases, and years outside 1901..2100 return the current time instead.
 */
package oms.mmc.almanac.gm.remind.dialog

import com.velviria.alg.lunar.LunarUtil
import java.util.Calendar

object PickerDateUtils {
    fun buildCalendar(
        dateType: Int,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        hourOfDay: Int
    ): Calendar {
        if (year > 2100 || year < 1901) {
            return Calendar.getInstance()
        }
        val cal: Calendar
        // 2: 农历
        if (dateType == 2) {
            val runMonth = LunarUtil.leapMonth(year)
            val isRunMonth = runMonth >= 1 && monthOfYear == (runMonth + 1)
            // Picker months count a leap month as an extra slot. With leap month 4, picker month 5
            // is the leap month and becomes 4+12=16, picker month 6 becomes lunar month 5, and
            // months 1–4 pass through unchanged.
            val lunarMonth =
                if (isRunMonth) {
                    runMonth + 12
                } else {
                    if (runMonth != 0 && monthOfYear > runMonth) {
                        monthOfYear - 1
                    } else {
                        monthOfYear
                    }
                }
            cal =
                LunarUtil.lunarToSolar(
                    year,
                    lunarMonth,
                    dayOfMonth
                )
        } else {
            cal =
                Calendar.getInstance().apply {
                    clear()
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, monthOfYear - 1)
                    set(Calendar.DATE, dayOfMonth)
                }
        }
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
        return cal
    }
}
