/*
 * Turns a picker's year, month, day and hour into a Gregorian Calendar, converting lunar input
 * through LunarUtil and returning null for years outside 1901 to 2100.
 */
package app.almanac.datepicker

import com.velviria.alg.lunar.LunarUtil
import java.util.Calendar

/**
 * 构建 Calendar 工具类
 */
object CalendarUtils {
    /**
     * 构建一个 Calendar
     *
     * @param type 2 为农历，其余为公历
     */
    @JvmStatic
    fun buildCalendar(
        type: Int, year: Int, month: Int, day: Int, hour: Int,
        hourType: Int, hourStr: String?
    ): Calendar? {
        var month = month
        if (year > 2100 || year < 1901) {
            return null
        }

        val result: Calendar
        if (type == 2) {
            // 以下是处理闰月的问题
            val leapMonth = LunarUtil.getLeapMonth(year)
            // Lunar months arrive with the leap month counted as its own slot right after its
            // regular month; with leap month 4, input 5 becomes 16 (the leapMonth + 12 form passed
            // to lunarToSolar), input 7 becomes 6, and input 3 stays 3.
            val isLeapMouth = leapMonth > 0 && month == leapMonth + 1
            month = if (isLeapMouth) {
                leapMonth + 12
            } else if (leapMonth != 0 && month > leapMonth) {
                month - 1
            } else {
                month
            }
            result = LunarUtil.lunarToSolar(year, month, day)
        } else {
            result = Calendar.getInstance()
            // clear() zeroes minute, second and millisecond, and MONTH is zero-based, hence month
            // - 1.
            result.clear()
            result[Calendar.YEAR] = year
            result[Calendar.MONTH] = month - 1
            result[Calendar.DATE] = day
        }
        result[Calendar.HOUR_OF_DAY] = hour
        return result
    }
}
