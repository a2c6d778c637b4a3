/*
 * Computes the next trigger time for stored reminders, builds their display text and countdown
 * strings, and orders reminder lists for showing. updateRemindTime and sortAndFilterReminds branch
 * on remindType (0 to 3) and repeat. For type 3 they parse the Calculation JSON to pick one of
 * five private resolvers: solar term, lunar month end, nth Sunday, yearly lunar date or Qingming.
 * When no method matches, they fall back to computeNextRemindTime. Both write the new time
 * straight into the RemindBean they receive, so callers see changed beans. Each of the five
 * resolvers takes hour and minute from the stored time and sets seconds to 0, while
 * describeRemindTime and formatCountdown only read values and compare them with the current clock.
 */
package app.remind

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.ResourceHelper
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.Calculation
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.vm.ImportViewModel
import app.almanac.display.DateUtils
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.abs

/**
 * 提醒时间计算与展示工具。
 *
 * 主要职责:
 * 1. **下次提醒时间计算**: 根据提醒类型和重复模式，计算出下一次应该触发提醒的时间点。
 * 2. **复杂日期处理**: 封装了处理农历月末、清明节、特定节气、第几个星期几等
 *    不规则日期的计算。
 * 3. **排序**: 对提醒列表进行排序，处理置顶和过期提醒的顺序。
 * 4. **文本格式化**: 将原始的 RemindBean 数据转换为描述文本 (`describeRemindTime`)。
 */
object RemindScheduler {

    // --- 内部方法，处理特定的日期计算规则 ---

    /**
     * 计算节气类型的提醒时间。
     * 找到与名称对应的节气日期，并沿用用户设置的时分。
     *
     * @param calendar 用户设置的时分。
     * @param solarTermName 节气名称。
     * @return 包含节气日期和用户设定时分的 Calendar 对象。
     */
    private fun resolveJieQiCalendar(calendar: Calendar, solarTermName: String?): Calendar {
        // The feast list is fetched from today with the argument 24, and the loop below looks in
        // it for the entry whose jieQiIndex equals the position of solarTermName in
        // ImportViewModel.getJieQiNames().
        val today = Calendar.getInstance()
        val jieQis = FestivalHelper.getJieQiFeasts(Utils.getApp(), today, 24)
        // indexOf gives -1 when the name is null or not in the list, and then no feast entry can
        // match.
        val termIndex = ImportViewModel.getJieQiNames().indexOf(solarTermName)
        // Starts at the current moment, so when no feast matches the result keeps today's date and
        // only gets the user's hour and minute.
        var resultCal = Calendar.getInstance()

        for (feast in jieQis) {
            if (feast.jieQiIndex == termIndex) {
                // 找到了符合名称的节气日期
                resultCal.timeInMillis = feast.calendar.timeInMillis
                // The first matching entry wins; any later entry with the same index is ignored.
                break
            }
        }
        // 用用户设置的时间覆盖节气当天的时间。
        resultCal.apply {
            set(Calendar.HOUR_OF_DAY, calendar[Calendar.HOUR_OF_DAY])
            set(Calendar.MINUTE, calendar[Calendar.MINUTE])
            set(Calendar.SECOND, 0)
        }
        return resultCal
    }

    /**
     * 计算指定农历月的“最后一天”。
     *
     * @param calendar 用户设置的时分。
     * @param monthStr 农历月份字符串。
     * @return 包含最后一天日期的 Calendar 对象。
     */
    private fun lastDayOfLunarMonthCalendar(calendar: Calendar, monthStr: String): Calendar {
        // result starts as now and supplies the current Gregorian year, which is passed unchanged
        // to LunarUtil as the lunar year argument.
        val result = Calendar.getInstance()
        val currentYear = result[Calendar.YEAR]
        // monthStr must be a decimal integer; toInt throws NumberFormatException otherwise, and
        // updateRemindTime and sortAndFilterReminds call this without catching it.
        val monthInt = monthStr.toInt()
        // 获取该农历月的天数，然后构建该月最后一天的 Calendar 对象。
        val lastDayOfMonthCal = LunarUtil.lunarToSolar(
            currentYear, monthInt, LunarUtil.getLunarMonthDays(currentYear, monthInt)
        )
        // 处理跨年边界情况：如果今年的已经过去，则推至明年。
        if (DateUtils.minutesUntil(lastDayOfMonthCal.timeInMillis) <= -1L) {
            // Reached when minutesUntil of this year's month end is -1 or lower. getLunarMonthDays
            // is asked again for the next year because a lunar month can have 29 days in one year
            // and 30 in another.
            val nextYear = currentYear + 1
            result.timeInMillis = LunarUtil.lunarToSolar(
                nextYear, monthInt, LunarUtil.getLunarMonthDays(nextYear, monthInt)
            ).timeInMillis
        } else {
            // The date is copied as it came from lunarToSolar; hour and minute are replaced just
            // below.
            result.timeInMillis = lastDayOfMonthCal.timeInMillis
        }
        // 覆盖为用户设定的时间。
        result.apply {
            set(Calendar.HOUR_OF_DAY, calendar[Calendar.HOUR_OF_DAY])
            set(Calendar.MINUTE, calendar[Calendar.MINUTE])
            set(Calendar.SECOND, 0)
        }
        return result
    }

    /**
     * 计算清明节的提醒时间。
     *
     * @param calendar 用户设置的时分。
     * @return 包含今年（或明年）清明节日期的 Calendar 对象。
     */
    private fun qingmingCalendar(calendar: Calendar): Calendar {
        // Only the YEAR field of now is read here, to choose this year's term and, if needed, next
        // year's.
        val currentCal = Calendar.getInstance()
        // 获取当年清明节（第6个节气）的时刻。
        val solarQing = Lunar.getSolarTermCalendar(currentCal[Calendar.YEAR], 6)
        // 将其时间调整为当天最后一刻，作为判断依据。
        solarQing[Calendar.HOUR_OF_DAY] = 23
        // Moving the check time to 23:59:59 keeps this year's Qingming as upcoming for the whole
        // day, so a reminder for an earlier hour on that day still gets this year's date.
        solarQing[Calendar.MINUTE] = 59
        solarQing[Calendar.SECOND] = 59
        // 如果判断依据的时间已过，则取明年的清明节日期。
        if (DateUtils.secondsUntil(solarQing.timeInMillis) < -60L) {
            // Taken when secondsUntil of 23:59:59 on this year's date is below -60, for example
            // -61. A value of -60 or more keeps this year's date.
            solarQing.timeInMillis = Lunar.getSolarTermCalendar(currentCal[Calendar.YEAR] + 1, 6).timeInMillis
        }
        // 覆盖时分。
        solarQing[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
        // These overwrite the 23:59:59 set for the check, so the result holds the user's hour and
        // minute with seconds at 0.
        solarQing[Calendar.MINUTE] = calendar[Calendar.MINUTE]
        solarQing[Calendar.SECOND] = 0
        return solarQing
    }

    /**
     * 计算“每年某月第几个星期几”类型的提醒时间。
     * 例如: “每年5月第1个星期天”。
     *
     * @param currentCal 提供计算年份的 Calendar。
     * @param calendar 用户设置的时分。
     * @param repeat 包含 "月份#星期" 信息的字符串，如 "5#1_sunday"。
     * @return 计算出的下一次提醒的 Calendar 对象。
     */
    private fun weeksInMonthCalendar(currentCal: Calendar, calendar: Calendar, repeat: String): Calendar {
        // 解析 repeat 字符串。
        val arr = repeat.split("#")
        // repeat must contain '#', and the part after it must contain '_'; otherwise arr[1] or
        // daysInfo[1] throws IndexOutOfBoundsException.
        val daysInfo = arr[1].split("_") // "1_sunday" -> [1, sunday]
        val month = arr[0] // "5"

        // tempCalendar keeps the current hour, minute and second until the else branch below
        // replaces them, so the past check uses the current clock time on the target day.
        val tempCalendar = Calendar.getInstance()
        tempCalendar[Calendar.YEAR] = currentCal[Calendar.YEAR]
        // Calendar months are zero-based, so the text "5" sets MONTH to 4.
        tempCalendar[Calendar.MONTH] = Integer.parseInt(month) - 1
        tempCalendar[Calendar.DAY_OF_MONTH] = 1 // 定位到目标月的第一天。

        // Only the literal "sunday" moves the day; for any other weekday text the date stays on
        // the first of the month.
        if (daysInfo[1] == "sunday") {
            // 先找到目标月第一天是星期几。
            val dayOfWeek = tempCalendar[Calendar.DAY_OF_WEEK]
            // Example: if the first of the month is a Wednesday, DAY_OF_WEEK is 4, so 7 - 4 + 1 =
            // 4 days are added and the date becomes Sunday the fifth.
            if (dayOfWeek != Calendar.SUNDAY) {
                // 如果不是星期天，则推到第一个星期天。
                tempCalendar.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - dayOfWeek + 1)
            }
            // 再从该月的第一个星期天，加上 (第N周 - 1) 周。
            for (i in 1 until daysInfo[0].toInt()) {
                // For "2_sunday" the loop runs once and adds 7 days; for "1_sunday" it does not
                // run. daysInfo[0] must parse as an integer or toInt throws.
                tempCalendar.add(Calendar.DAY_OF_MONTH, 7)
            }
        }
        // The check runs before the user's time is applied. A result of -61 or lower moves to next
        // year, and -60 or more keeps this year's date.
        if (DateUtils.secondsUntil(tempCalendar.timeInMillis) < -60L) {
            // 如果计算出的日期已过，则取明年的。
            tempCalendar.add(Calendar.YEAR, 1)
            // The recursion reads only the year from the shifted calendar and rebuilds the month,
            // first day and week offset from repeat. The result is therefore the nth Sunday of
            // next year, not this date plus one year.
            return weeksInMonthCalendar(tempCalendar, calendar, repeat)
        } else {
            // 覆盖时分。
            tempCalendar[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
            tempCalendar[Calendar.MINUTE] = calendar[Calendar.MINUTE]
            tempCalendar[Calendar.SECOND] = 0
        }
        return tempCalendar
    }

    /**
     * 计算每年的农历日期。
     *
     * @param calendar 用户设置的时分。
     * @param lunarString 存储农历月日的字符串，格式 "月-日"。
     * @return 包含当年（或明年）对应公历日期的 Calendar 对象。
     */
    private fun lunarYearCalendar(calendar: Calendar, lunarString: String): Calendar {
        val tempCalendar = Calendar.getInstance()
        // Both parts around '-' must be integers; parseInt throws NumberFormatException on any
        // other text, and a string without '-' makes lunarArr[1] throw IndexOutOfBoundsException.
        val lunarArr = lunarString.split("-") // "1-15" -> [1, 15]
        val lunarMonth = Integer.parseInt(lunarArr[0])
        val lunarDay = Integer.parseInt(lunarArr[1])
        // The current Gregorian year is passed as the lunar year for the conversion.
        val lunarCal = LunarUtil.lunarToSolar(tempCalendar[Calendar.YEAR], lunarMonth, lunarDay)
        // The comparison uses lunarCal as returned by lunarToSolar, before the user's hour and
        // minute are applied, and treats a result of -61 or lower as past.
        if (DateUtils.secondsUntil(lunarCal.timeInMillis) < -60L) {
            // 如果今年的已过，则计算明年的。
            tempCalendar.timeInMillis = LunarUtil.lunarToSolar(
                tempCalendar[Calendar.YEAR] + 1, lunarMonth, lunarDay
            ).timeInMillis
        } else {
            tempCalendar.timeInMillis = lunarCal.timeInMillis
        }
        // 覆盖时分。
        tempCalendar[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
        tempCalendar[Calendar.MINUTE] = calendar[Calendar.MINUTE]
        tempCalendar[Calendar.SECOND] = 0
        return tempCalendar
    }

    /**
     * 根据 RemindBean 计算其下一次应该被触发的时间戳（按年重复）。
     *
     * @param remindBean 提醒数据。
     * @return 下一次提醒的毫秒时间戳。
     */
    private fun computeNextRemindTime(remindBean: RemindBean): Long {
        // lunar equal to 1 selects the lunar branch; any other value is treated as a Gregorian
        // date.
        if (remindBean.lunar == 1) {
            // --- 处理农历提醒 ---
            val calendar = remindBean.remindTime.calendarFromMillis()
            // Only lunarMonth and lunarDay of the stored date are reused; its lunar year is
            // replaced by the current lunar year.
            val sourceLunar = LunarUtil.solarToLunar(calendar)
            val currentLunar = Lunar.getInstance()
            // maxDay is the length of the stored lunar month in the current lunar year. For
            // example, stored day 30 against a 29-day month goes to the next lunar year.
            val maxDay = LunarUtil.getLunarMonthDays(currentLunar.lunarYear, sourceLunar.lunarMonth)
            var resultCal: Calendar
            if (sourceLunar.lunarDay > maxDay) {
                // 源农历日期在今年对应的农历月中不存在，则改用下一农历年。
                resultCal =
                    LunarUtil.lunarToSolar(currentLunar.lunarYear + 1, sourceLunar.lunarMonth, sourceLunar.lunarDay)
            } else {
                // 正常计算。
                resultCal =
                    LunarUtil.lunarToSolar(currentLunar.lunarYear, sourceLunar.lunarMonth, sourceLunar.lunarDay)
            }
            // The hour and minute come from the stored time and seconds are reset, so the past
            // check below compares the real trigger moment.
            resultCal[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
            resultCal[Calendar.MINUTE] = calendar[Calendar.MINUTE]
            resultCal[Calendar.SECOND] = 0
            // The year is advanced in lunar terms. The date is converted back with solarToLunar
            // and lunarYear + 1 is used with the same lunar month and day, so the Gregorian date
            // follows the lunar calendar.
            if (DateUtils.secondsUntil(resultCal.timeInMillis) < -60L) {
                // 如果今年已过，则累加一年。
                val resultLunar = LunarUtil.solarToLunar(resultCal)
                val nextYearCal = LunarUtil.lunarToSolar(
                    resultLunar.lunarYear + 1, resultLunar.lunarMonth, resultLunar.lunarDay
                )
                nextYearCal[Calendar.HOUR_OF_DAY] = resultCal[Calendar.HOUR_OF_DAY]
                nextYearCal[Calendar.MINUTE] = resultCal[Calendar.MINUTE]
                nextYearCal[Calendar.SECOND] = 0
                return nextYearCal.timeInMillis
            }
            return resultCal.timeInMillis
        } else {
            // --- 处理阳历提醒 ---
            val currentCal = Calendar.getInstance()
            val sourceCalendar = remindBean.remindTime.calendarFromMillis()
            // day is the stored day of month. cal is now with its month set to the stored month,
            // and it is only used to read that month's length in the current year.
            val day = sourceCalendar[Calendar.DAY_OF_MONTH]
            val cal = Calendar.getInstance()
            cal[Calendar.MONTH] = sourceCalendar[Calendar.MONTH]
            // getActualMaximum reads the month length in the current year. When the stored day
            // does not fit, the year after the current year is taken.
            if (day > cal.getActualMaximum(Calendar.DATE)) {
                // 源日期（如30号）在本年该月不存在（如2月），顺延一年。
                sourceCalendar[Calendar.YEAR] = currentCal[Calendar.YEAR] + 1
            } else {
                // 设置为本年。
                sourceCalendar[Calendar.YEAR] = currentCal[Calendar.YEAR]
            }
            // sourceCalendar keeps the stored month, day, hour, minute and second, and only its
            // year was replaced. A result of -61 or lower adds one more year.
            if (DateUtils.secondsUntil(sourceCalendar.timeInMillis) < -60L) {
                // 如果今年已过，则累加一年。
                sourceCalendar.add(Calendar.YEAR, 1)
            }
            return sourceCalendar.timeInMillis
        }
    }

    /**
     * 生成可展示的提醒描述字符串。
     *
     * @param remindBean 提醒数据。
     * @param shorterred 是否使用较短的时间格式。
     * @return 格式化后的描述字符串。
     */
    fun describeRemindTime(remindBean: RemindBean, shorterred: Boolean = false): String {
        // Each branch below reassigns showText; the weekly one-off branch can still leave it as an
        // empty string.
        var showText = ""
        val remindCal = remindBean.remindTime.calendarFromMillis()
        // The lunar form of the stored time is computed once and used by the lunar texts of types
        // 2 and 3 and of the fallback branch.
        val lunar = LunarUtil.solarToLunar(remindCal)
        // remindType 0 to 3 give daily, weekly, monthly and yearly texts; any other value falls to
        // the last branch, which prints the full date.
        when (remindBean.remindType) {
            0 -> { // 按日
                // repeat equal to 1 means recurring; any other value is one-off and is described
                // relative to today.
                if (remindBean.repeat == 1) {
                    // 重复: "每日" + 时分
                    showText =
                        "每日" + remindBean.remindTime.formatMillis(
                            "HH時mm分"
                        )
                } else {
                    // For a one-off daily item, today shows only the time and tomorrow is prefixed
                    // with 明日. Any other day shows the full date, without the time when shorterred
                    // is true.
                    if (DateUtils.isTodayMillis(remindBean.remindTime)) {
                        showText =
                            remindBean.remindTime.formatMillis("HH時mm分")
                    } else {
                        if (DateUtils.daysFromToday(remindCal) == 1) {
                            showText = "明日" + remindBean.remindTime.formatMillis("HH時mm分")
                        } else {
                            showText = if (shorterred) {
                                remindBean.remindTime.formatMillis("yyyy年MM月dd日")
                            } else {
                                remindBean.remindTime.formatMillis("yyyy年MM月dd日HH時mm分")
                            }
                        }
                    }
                }
            }
            1 -> { // 按周
                if (remindBean.repeat == 1) {
                    // The week-name array is indexed by DAY_OF_WEEK - 1, so Sunday (1) reads index
                    // 0 and the array needs at least seven entries.
                    val weekDayStyle = ResourceHelper.getStringArray(R.array.alc_week_long)
                    val _days = remindCal[Calendar.DAY_OF_WEEK]
                    showText = "每" + weekDayStyle[_days - 1] + remindBean.remindTime.formatMillis(
                        "HH時mm分")
                } else {
                    val weekDayStyle = ResourceHelper.getStringArray(R.array.alc_week_long)
                    val _days = remindCal[Calendar.DAY_OF_WEEK]
                    // This checks whether daysUntil falls in the following week. With today a
                    // Wednesday (DAY_OF_WEEK 4), the test is 3 < days <= 10.
                    val _isRemindTwoWeek = DateUtils.daysUntil(remindBean.remindTime) >
                            7 - Calendar.getInstance()[Calendar.DAY_OF_WEEK] &&
                            DateUtils.daysUntil(remindBean.remindTime) <= 14 - Calendar.getInstance()[Calendar.DAY_OF_WEEK]
                    val isSameWeek =
                        DateUtils.isSameWeekMillis(remindBean.remindTime, System.currentTimeMillis())
                    // Same week shows the weekday and time, the following week adds 下 in front,
                    // and any other date falls to the full-date text below.
                    showText = if (isSameWeek) {
                        remindBean.remindTime.formatMillis(weekDayStyle[_days - 1] + "HH時mm分")
                    } else {
                        if (_isRemindTwoWeek) {
                            "下" + remindBean.remindTime.formatMillis(
                                weekDayStyle[_days - 1] + "HH時mm分")
                        } else {
                            // The full date is used whenever daysFromToday is not 0; a value of 0
                            // in this branch gives an empty string.
                            if (DateUtils.daysFromToday(remindCal) <= -1 || DateUtils.daysFromToday(remindCal) >= 1) {
                                if (shorterred) {
                                    remindBean.remindTime.formatMillis("yyyy年MM月dd日")
                                } else {
                                    remindBean.remindTime.formatMillis("yyyy年MM月dd日HH時mm分")
                                }
                            } else {
                                ""
                            }
                        }
                    }
                }
            }
            2 -> { // 按月
                // Recurring monthly text keeps only the day, as a lunar day name or as dd日, plus
                // the time; shorterred drops the minutes.
                if (remindBean.repeat == 1) {
                    // 每月
                    showText = if (remindBean.lunar == 1) {
                        "每月" + Lunar.getLunarDayString(lunar) + remindBean.remindTime.formatMillis(
                            if (shorterred) "HH時" else "HH時mm分")
                    } else {
                        if (shorterred) {
                            "每月" + remindBean.remindTime.formatMillis("dd日HH時")
                        } else {
                            "每月" + remindBean.remindTime.formatMillis("dd日HH時mm分")
                        }
                    }
                } else {
                    // The expression groups as (same year and month difference 1) or (next year,
                    // January, and now in December). So it is true only for the month right after
                    // the current one, and it selects the 下月 text below.
                    val nowCal = Calendar.getInstance()
                    val isThisMonth =
                        DateUtils.isSameYear(remindCal, nowCal) && remindCal[Calendar.MONTH] - nowCal[Calendar.MONTH] == 1 ||
                                remindCal[Calendar.YEAR] - nowCal[Calendar.YEAR] == 1 && remindCal[Calendar.MONTH] == 0 && nowCal[Calendar.MONTH] == 11

                    // 计算下一个农历月
                    val nowLunar = LunarUtil.solarToLunar(nowCal)
                    // nextLruarCalendar ends as the lunar form of day 1 of the month after the
                    // current lunar month. From month 12 it takes month 1 of the next lunar year,
                    // unless getLeapMonth returned exactly month + 1.
                    val nowLeapMonth = LunarUtil.getLeapMonth(nowLunar.lunarYear)
                    var nextLruarCalendar = Lunar.getInstance()
                    if (nowLunar.lunarMonth + 1 > 12) {
                        if (nowLeapMonth > 0
                            && nowLunar.lunarMonth + 1 == nowLeapMonth
                        ) {
                            nextLruarCalendar = LunarUtil.solarToLunar(LunarUtil.lunarToSolar(nowLunar.lunarYear, nowLunar.lunarMonth + 1, 1))
                        } else {
                            nextLruarCalendar = LunarUtil.solarToLunar(LunarUtil.lunarToSolar(nowLunar.lunarYear + 1, 1, 1))
                        }
                    } else {
                        nextLruarCalendar = LunarUtil.solarToLunar(LunarUtil.lunarToSolar(nowLunar.lunarYear, nowLunar.lunarMonth + 1, 1))
                    }

                    // Both flags compare only lunar year and lunar month of the stored time with
                    // those of now and of the next lunar month.
                    val isTheLunarMonth =
                        lunar.lunarYear == nowLunar.lunarYear && lunar.lunarMonth == nowLunar.lunarMonth
                    val isTheMonthNextMonth = lunar.lunarYear == nextLruarCalendar.lunarYear
                            && lunar.lunarMonth == nextLruarCalendar.lunarMonth
                    // A lunar one-off item in this lunar month prints 本月 and one in the next
                    // prints 下月; any other prints the lunar month name with no year.
                    showText = if (remindBean.lunar == 1) {
                        if (isTheLunarMonth) {
                            "本月" + Lunar.getLunarDayString(lunar) + remindBean.remindTime.formatMillis(
                                if (shorterred) "HH時" else "HH時mm分")
                        } else if (isTheMonthNextMonth) {
                            "下月" + Lunar.getLunarDayString(lunar) + remindBean.remindTime.formatMillis(
                                if (shorterred) "HH時" else "HH時mm分")
                        } else {
                            Lunar.getLunarMonthString(lunar) + "月" + Lunar.getLunarDayString(
                                lunar
                            ) + remindBean.remindTime.formatMillis(if (shorterred) "HH時" else "HH時mm分")
                        }
                    } else {
                        // A Gregorian one-off item in this month gives 本月 and one in the following
                        // month gives 下月; any other shows month and day without the year.
                        if (DateUtils.isSameMonth(remindCal, nowCal)) {
                            "本月" + remindBean.remindTime.formatMillis(if (shorterred) "dd日HH時" else "dd日HH時mm分")
                        } else if (isThisMonth) {
                            "下月" + remindBean.remindTime.formatMillis(if (shorterred) "dd日HH時" else "dd日HH時mm分")
                        } else {
                            remindBean.remindTime.formatMillis(if (shorterred) "MM月dd日HH時" else "MM月dd日HH時mm分")
                        }
                    }
                }
            }
            3 -> { // 按年
                // Yearly recurring text shows month and day. For lunar items, shorterred passes an
                // empty pattern in place of the time.
                if (remindBean.repeat == 1) {
                    showText = if (remindBean.lunar == 1) {
                        "每年" + Lunar.getLunarMonthString(lunar) + Lunar.getLunarDayString(
                            lunar
                        ) + remindBean.remindTime.formatMillis(
                            if (shorterred) "" else "HH時mm分"
                        )
                    } else {
                        "每年" + remindBean.remindTime.formatMillis(if (shorterred) "MM月dd日" else "MM月dd日HH時mm分")
                    }
                } else {
                    showText = if (remindBean.lunar == 1) {
                        // Years are compared in the lunar calendar: the same lunar year gives 今年
                        // and one ahead gives 明年. Any other difference, past years included,
                        // prints the lunar year number.
                        if (Lunar.getInstance().lunarYear == lunar.lunarYear) {
                            "今年" + Lunar.getLunarMonthString(lunar) + Lunar.getLunarDayString(
                                lunar
                            ) + remindBean.remindTime.formatMillis(
                                if (shorterred) "" else "HH時mm分"
                            )
                        } else {
                            val subYear = lunar.lunarYear - Lunar.getInstance().lunarYear
                            if (subYear == 1) {
                                "明年" + Lunar.getLunarMonthString(lunar) + Lunar.getLunarDayString(
                                    lunar
                                ) + remindBean.remindTime.formatMillis(
                                    if (shorterred) "" else "HH時mm分"
                                )
                            } else {
                                "${lunar.lunarYear}年" + Lunar.getLunarMonthString(lunar) + Lunar.getLunarDayString(
                                    lunar
                                ) + remindBean.remindTime.formatMillis(
                                    if (shorterred) "" else "HH時mm分"
                                )
                            }
                        }
                    } else {
                        // Gregorian one-off items compare calendar years the same way; a
                        // difference other than 0 or 1 prints the full date with the year.
                        if (DateUtils.isSameYear(remindCal, Calendar.getInstance())) {
                            "今年" + remindBean.remindTime.formatMillis(if (shorterred) "MM月dd日" else "MM月dd日HH時mm分")
                        } else {
                            if (remindCal[Calendar.YEAR] - Calendar.getInstance()[Calendar.YEAR] == 1) {
                                val format =
                                    remindBean.remindTime.formatMillis(if (shorterred) "MM月dd日" else "MM月dd日HH時mm分")
                                "明年$format"
                            } else {
                                if (shorterred) {
                                    remindBean.remindTime.formatMillis("yyyy年MM月dd日")
                                } else {
                                    remindBean.remindTime.formatMillis("yyyy年MM月dd日HH時mm分")
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Unknown types show the year and date with the hour but no minutes. shorterred
                // drops the hour for lunar items and the time for Gregorian ones.
                showText = if (remindBean.lunar == 1) {
                    "${lunar.lunarYear}年" + Lunar.getLunarMonthString(lunar) + Lunar.getLunarDayString(
                        lunar
                    ) + remindBean.remindTime.formatMillis(
                        if (shorterred) "" else "HH時"
                    )
                } else {
                    remindBean.remindTime.formatMillis(if (shorterred) "yyyy年MM月dd日" else "yyyy年MM月dd日HH時")
                }
            }
        }
        return showText
    }

    /**
     * 格式化倒数信息字符串。
     *
     * @param remindTime 提醒的目标时间戳。
     * @param retype 格式化类型，0返回#符号分割的组件字符串，其他返回完整倒数字符串。
     * @return 格式化后的字符串。
     */
    fun formatCountdown(remindTime: Long, retype: Int = 1): String {
        // All five counts are read for the same target, and the when below picks the first match,
        // checking from the largest unit down.
        val year = DateUtils.yearsUntil(remindTime)
        val day = DateUtils.daysUntil(remindTime)
        val hour = DateUtils.hoursOfDayUntil(remindTime)
        val minute = DateUtils.minutesUntil(remindTime)
        val second = DateUtils.secondsUntil(remindTime)
        // This value is kept when no branch of the when matches.
        var result = "提醒已到"
        when {
            // Checked first, so a zero minute count with seconds of 2 or less, negative values
            // included, reads 提醒已到 before any unit branch.
            minute == 0L && second <= 2 -> result = "提醒已到"
            // year must be above 1, so a count of exactly 1 falls through to the day checks.
            // Example: year 3 gives 还有#3#年 with retype 0 and 3年后 otherwise, while past values use
            // the 前 form whatever retype is.
            year > 1 -> result = if (retype == 0) "还有#$year#年" else "${year}年后"
            year < 0 -> result = "${abs(year)}年前"
            // Day checks run only after both year checks failed; for example day 5 gives 5天后 and
            // day -2 gives 2天前.
            day >= 1 -> result = if (retype == 0) "还有#$day#天" else "${day}天后"
            day < 0 -> result = "${abs(day)}天前"
            hour >= 1 -> result = if (retype == 0) "还有#$hour#小時" else "${hour}小時后"
            hour < 0 -> result = "${abs(hour)}小時前"
            minute >= 1 -> result = if (retype == 0) "还有#$minute#分鐘" else "${minute}分鐘后"
            // Reached with minute 0 and more than 2 seconds left; for example 30 seconds gives
            // 即将提醒.
            minute == 0L && second > 2 -> result = "即将提醒"
            minute < 0 -> result = "${abs(minute)}分鐘前"
        }
        return result
    }

    /**
     * 判定提醒是否仍然有效。
     * 规则：单次提醒过期达59秒及以上时，仅生日提醒返回 true；其余情况返回 true。
     */
    fun isExpiredBirthday(rb: RemindBean): Boolean {
        // A null extend counts as no birthday. For example, a one-off item at -120 seconds with
        // null extend gives false, while the same item at -30 seconds gives true.
        val secondsUntil = DateUtils.secondsUntil(rb.remindTime)
        return if (secondsUntil <= -59 && rb.repeat != 1) {
            val isBirthday = rb.extend?.contains("life_birthday") ?: false
            isBirthday
        } else true
    }

    /**
     * 更新提醒时间。
     * 将 RemindBean 对象的时间调整到下一个有效的提醒时间点。
     * 此方法通过修改传入的 remindBean 对象来工作。
     *
     * @param remindBean 提醒数据
     * @return 更新后的提醒数据
     */
    fun updateRemindTime(remindBean: RemindBean): RemindBean {
        // currentCalendar is read once, so every branch compares against the same moment.
        val currentCalendar = Calendar.getInstance()
        // Types 0 to 2 change only recurring items. Type 3 tries the special calculation methods
        // before it looks at repeat, so those methods also move one-off items.
        when (remindBean.remindType) {
            0 -> { // 按日
                if (remindBean.repeat != 1) {
                    //  单次提醒不处理
                } else {
                    //  重复提醒
                    val remindCalendar = remindBean.remindTime.calendarFromMillis()
                    // 设置为今天
                    remindCalendar[Calendar.YEAR] = currentCalendar[Calendar.YEAR]
                    remindCalendar[Calendar.MONTH] = currentCalendar[Calendar.MONTH]
                    remindCalendar[Calendar.DAY_OF_MONTH] = currentCalendar[Calendar.DAY_OF_MONTH]
                    // 如果已经过去，则在天数上加1。
                    if (remindCalendar.timeInMillis < currentCalendar.timeInMillis) {
                        // This uses a strict comparison with now and keeps the stored seconds. For
                        // example, 08:00 checked at 08:00:30 moves to tomorrow.
                        remindCalendar.add(Calendar.DAY_OF_MONTH, 1)
                    }
                    remindBean.remindTime = remindCalendar.timeInMillis
                }
            }
            1 -> { // 按周
                if (remindBean.repeat != 1) {
                    //  单次提醒不处理
                } else {
                    //  重复提醒
                    val calendarOfRemind = remindBean.remindTime.calendarFromMillis()
                    // The stored weekday is kept, the date is set to today, and WEEK_OF_MONTH and
                    // DAY_OF_WEEK are applied last, so the Calendar resolves to that weekday in
                    // the current week by its first-day-of-week setting.
                    val oldWeek = calendarOfRemind[Calendar.DAY_OF_WEEK]
                    calendarOfRemind[Calendar.YEAR] = currentCalendar[Calendar.YEAR]
                    calendarOfRemind[Calendar.MONTH] = currentCalendar[Calendar.MONTH]
                    calendarOfRemind[Calendar.DAY_OF_MONTH] = currentCalendar[Calendar.DAY_OF_MONTH]
                    calendarOfRemind[Calendar.WEEK_OF_MONTH] = currentCalendar[Calendar.WEEK_OF_MONTH]
                    calendarOfRemind[Calendar.DAY_OF_WEEK] = oldWeek
                    // Example: stored Monday 09:00 checked on Thursday gives this week's Monday,
                    // which is before now, so 7 days are added and next Monday is stored.
                    if (calendarOfRemind.timeInMillis < currentCalendar.timeInMillis) {
                        calendarOfRemind.add(Calendar.DAY_OF_MONTH, 7)
                    }
                    remindBean.remindTime = calendarOfRemind.timeInMillis
                }
            }
            2 -> { // 按月
                if (remindBean.repeat != 1) {
                    //  单次提醒不处理
                } else {
                    //  重复提醒
                    val calendarOfRemind = remindBean.remindTime.calendarFromMillis()
                    if (remindBean.lunar == 1) {
                        //  农历提醒
                        val lunar = LunarUtil.solarToLunar(calendarOfRemind) // 本次提醒农历时间
                        val currentLunarCalendar = Lunar.getInstance() // 当前农历时间
                        // maxDay is the length of the current lunar month. A stored day beyond it,
                        // such as 30 in a 29-day month, goes to the next lunar month, with month
                        // 12 wrapping to month 1 of the next lunar year.
                        val maxDay = LunarUtil.getLunarMonthDays(
                            currentLunarCalendar.lunarYear, currentLunarCalendar.lunarMonth
                        )
                        var targetMonthCal: Calendar
                        if (lunar.lunarDay > maxDay) { // 比如小月没有 30 日
                            targetMonthCal = if (currentLunarCalendar.lunarMonth + 1 > 12) {
                                LunarUtil.lunarToSolar(
                                    currentLunarCalendar.lunarYear + 1, 1, lunar.lunarDay
                                )
                            } else {
                                LunarUtil.lunarToSolar(
                                    currentLunarCalendar.lunarYear,
                                    currentLunarCalendar.lunarMonth + 1,
                                    lunar.lunarDay
                                )
                            }
                        } else {
                            targetMonthCal = LunarUtil.lunarToSolar(
                                currentLunarCalendar.lunarYear, currentLunarCalendar.lunarMonth, lunar.lunarDay
                            )
                        }
                        targetMonthCal[Calendar.HOUR_OF_DAY] = calendarOfRemind[Calendar.HOUR_OF_DAY]
                        targetMonthCal[Calendar.MINUTE] = calendarOfRemind[Calendar.MINUTE]
                        targetMonthCal[Calendar.SECOND] = 0
                        // Below -60 seconds the date moves one lunar month past this month's date,
                        // with the same 12-to-1 wrap, and the lunar day is carried over unchanged.
                        if (DateUtils.secondsUntil(targetMonthCal.timeInMillis) < -60) {
                            val nextTargetLunarTime = LunarUtil.solarToLunar(targetMonthCal)
                            targetMonthCal = if (nextTargetLunarTime.lunarMonth + 1 > 12) {
                                LunarUtil.lunarToSolar(
                                    nextTargetLunarTime.lunarYear + 1, 1, nextTargetLunarTime.lunarDay
                                )
                            } else {
                                LunarUtil.lunarToSolar(
                                    nextTargetLunarTime.lunarYear,
                                    nextTargetLunarTime.lunarMonth + 1,
                                    nextTargetLunarTime.lunarDay
                                )
                            }
                            targetMonthCal[Calendar.HOUR_OF_DAY] = calendarOfRemind[Calendar.HOUR_OF_DAY]
                            targetMonthCal[Calendar.MINUTE] = calendarOfRemind[Calendar.MINUTE]
                            targetMonthCal[Calendar.SECOND] = 0
                            remindBean.remindTime = targetMonthCal.timeInMillis
                        } else {
                            remindBean.remindTime = targetMonthCal.timeInMillis
                        }
                    } else {
                        // _day is saved before year and month are set to the current ones, and
                        // getActualMaximum then gives the length that _day is checked against.
                        val _day = calendarOfRemind[Calendar.DAY_OF_MONTH]
                        calendarOfRemind[Calendar.YEAR] = currentCalendar[Calendar.YEAR]
                        calendarOfRemind[Calendar.MONTH] = currentCalendar[Calendar.MONTH]
                        // Example: stored day 15 checked in April gives April 15. If secondsUntil
                        // of that is below -60, one month is added and the result is May 15.
                        if (_day <= calendarOfRemind.getActualMaximum(Calendar.DATE)) {
                            //  本月有这一天，可以直接设置
                            calendarOfRemind[Calendar.DAY_OF_MONTH] = _day
                            if (DateUtils.secondsUntil(calendarOfRemind.timeInMillis) < -60) {
                                //  时间过去，增加 1 个月
                                calendarOfRemind.add(Calendar.MONTH, 1)
                            }
                        } else {
                            //  比如 31 号，设置到下个月 31
                            calendarOfRemind.add(Calendar.MONTH, 1)
                            // When the day does not fit, one month is added first and _day is set
                            // afterwards, on the month after the current one.
                            calendarOfRemind[Calendar.DAY_OF_MONTH] = _day
                        }
                        remindBean.remindTime = calendarOfRemind.timeInMillis
                    }
                }
            }
            3 -> { // 按年及特殊日期
                val calendarOfRemind = remindBean.remindTime.calendarFromMillis()
                // The JSON is parsed with Gson. A null or empty string, or any exception while
                // parsing, leaves calculation null, and the chain below then compares a null
                // method name.
                val calculationJson = remindBean.calculation
                val calculation: Calculation? = if (calculationJson != null) {
                    if (calculationJson.length != 0) {
                        try {
                            Gson().fromJson<Calculation>(calculationJson, object : TypeToken<Calculation>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                // Solar-term names are checked first, then the four fixed method strings.
                // calculation!! cannot fail in those branches, because a matching method name
                // means calculation is non-null.
                if (ImportViewModel.getJieQiNames().contains(calculation?.calculationMethod)) {
                    // 节气
                    remindBean.remindTime = resolveJieQiCalendar(
                        calendarOfRemind, calculation?.calculationMethod
                    ).timeInMillis
                } else if (calculation?.calculationMethod == "lastday_lunar") {
                    // 农历当月最后一天
                    remindBean.remindTime = lastDayOfLunarMonthCalendar(
                        calendarOfRemind, calculation!!.param
                    ).timeInMillis
                } else if (calculation?.calculationMethod == "weeks_in_month") {
                    remindBean.remindTime = weeksInMonthCalendar(
                        Calendar.getInstance(), calendarOfRemind, calculation!!.param
                    ).timeInMillis
                } else if (calculation?.calculationMethod == "year_lunar") {
                    remindBean.remindTime = lunarYearCalendar(
                        calendarOfRemind, calculation!!.param
                    ).timeInMillis
                } else if (calculation?.calculationMethod == "qingmingjie") {
                    remindBean.remindTime = qingmingCalendar(calendarOfRemind).timeInMillis
                } else if (remindBean.repeat == 1) {
                    remindBean.remindTime = computeNextRemindTime(remindBean)
                }
            }
        }
        //  返回处理后的数据
        return remindBean
    }

    /**
     * 计算并排序提醒数据。
     * 先将重复提醒更新到下一次提醒时间，再按置顶、未过期、已过期的顺序排列。
     * @param remindList 提醒数据
     * @return 排序好的提醒列表
     */
    fun sortAndFilterReminds(
        remindList: List<RemindBean>
    ): List<RemindBean> {
        // showRemindList is filled in three passes over the time-sorted list: topped items first,
        // then current or future items, then past items newest first.
        val showRemindList: MutableList<RemindBean> = ArrayList()
        val currentCal = Calendar.getInstance()
        // 处理重复提醒以及农历提醒，计算时间
        val remindListTemp = ArrayList<RemindBean>()
        // Each bean is updated in place before it is added to remindListTemp, so the objects of
        // the input list carry the new times too.
        remindList.forEach { bean ->
            val remindTimeCalendar = bean.remindTime.calendarFromMillis()
            when (bean.remindType) {
                0 -> { // 按日
                    if (bean.repeat == 1) {
                        remindTimeCalendar.set(Calendar.YEAR, currentCal[Calendar.YEAR])
                        remindTimeCalendar.set(Calendar.MONTH, currentCal[Calendar.MONTH])
                        remindTimeCalendar.set(Calendar.DAY_OF_MONTH, currentCal[Calendar.DAY_OF_MONTH])
                        // Daily recurring items keep today's date unless the time is more than 60
                        // seconds past; updateRemindTime moves any time earlier than now.
                        if (DateUtils.secondsUntil(remindTimeCalendar.timeInMillis) < -60) {
                            remindTimeCalendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                        bean.remindTime = remindTimeCalendar.timeInMillis
                    }
                }
                2 -> { // 按月
                    if (bean.repeat == 1) {
                        // lunar equal to 1 takes the lunar month rules of updateRemindTime; every
                        // other value takes the Gregorian ones.
                        when (bean.lunar) {
                            1 -> {
                                val lunar = LunarUtil.solarToLunar(remindTimeCalendar) // 本次提醒时间
                                val currentLunarCalendar = Lunar.getInstance() // 当前时间
                                val maxDay = LunarUtil.getLunarMonthDays(
                                    currentLunarCalendar.lunarYear, currentLunarCalendar.lunarMonth
                                )
                                var targetMonthCal: Calendar
                                if (lunar.lunarDay > maxDay) {
                                    //比如小月没有 30 日
                                    targetMonthCal = if (currentLunarCalendar.lunarMonth + 1 > 12) {
                                        LunarUtil.lunarToSolar(
                                            currentLunarCalendar.lunarYear + 1, 1, lunar.lunarDay
                                        )
                                    } else {
                                        LunarUtil.lunarToSolar(
                                            currentLunarCalendar.lunarYear,
                                            currentLunarCalendar.lunarMonth + 1,
                                            lunar.lunarDay
                                        )
                                    }
                                } else {
                                    targetMonthCal = LunarUtil.lunarToSolar(
                                        currentLunarCalendar.lunarYear,
                                        currentLunarCalendar.lunarMonth,
                                        lunar.lunarDay
                                    )
                                }
                                targetMonthCal[Calendar.HOUR_OF_DAY] = remindTimeCalendar[Calendar.HOUR_OF_DAY]
                                targetMonthCal[Calendar.MINUTE] = remindTimeCalendar[Calendar.MINUTE]
                                targetMonthCal[Calendar.SECOND] = 0
                                if (DateUtils.secondsUntil(targetMonthCal.timeInMillis) < -60) {
                                    val nextTargetLunarTime = LunarUtil.solarToLunar(targetMonthCal)
                                    targetMonthCal = if (nextTargetLunarTime.lunarMonth + 1 > 12) {
                                        LunarUtil.lunarToSolar(
                                            nextTargetLunarTime.lunarYear + 1,
                                            1,
                                            nextTargetLunarTime.lunarDay
                                        )
                                    } else {
                                        LunarUtil.lunarToSolar(
                                            nextTargetLunarTime.lunarYear,
                                            nextTargetLunarTime.lunarMonth + 1,
                                            nextTargetLunarTime.lunarDay
                                        )
                                    }
                                    targetMonthCal[Calendar.HOUR_OF_DAY] =
                                        remindTimeCalendar[Calendar.HOUR_OF_DAY]
                                    targetMonthCal[Calendar.MINUTE] =
                                        remindTimeCalendar[Calendar.MINUTE]
                                    targetMonthCal[Calendar.SECOND] = 0
                                    bean.remindTime = targetMonthCal.timeInMillis
                                } else {
                                    bean.remindTime = targetMonthCal.timeInMillis
                                }
                            }
                            else -> {
                                // These are the same Gregorian month rules as updateRemindTime;
                                // for example, stored day 31 in a 30-day month adds one month
                                // before day 31 is set.
                                val _day = remindTimeCalendar[Calendar.DAY_OF_MONTH]
                                remindTimeCalendar[Calendar.YEAR] = currentCal[Calendar.YEAR]
                                remindTimeCalendar[Calendar.MONTH] = currentCal[Calendar.MONTH]
                                if (_day <= remindTimeCalendar.getActualMaximum(
                                        Calendar.DATE
                                    )
                                ) {
                                    //本月有这一天，可以直接设置
                                    remindTimeCalendar[Calendar.DAY_OF_MONTH] = _day
                                    if (DateUtils.secondsUntil(remindTimeCalendar.timeInMillis) < -60) {
                                        //时间过去了，增加一个月
                                        remindTimeCalendar.add(Calendar.MONTH, 1)
                                    }
                                } else {
                                    //比如 31 号，设置到下个月 31
                                    remindTimeCalendar.add(Calendar.MONTH, 1)
                                    remindTimeCalendar[Calendar.DAY_OF_MONTH] = _day
                                }
                                bean.remindTime = remindTimeCalendar.timeInMillis
                            }
                        }
                    }
                }
                1 -> { // 按周
                    if (bean.repeat == 1) {
                        // These are the same weekly rules as updateRemindTime, except that a time
                        // up to 60 seconds past stays in the current week.
                        val oldWeek = remindTimeCalendar[Calendar.DAY_OF_WEEK]
                        remindTimeCalendar[Calendar.YEAR] = currentCal[Calendar.YEAR]
                        remindTimeCalendar[Calendar.MONTH] = currentCal[Calendar.MONTH]
                        remindTimeCalendar[Calendar.DAY_OF_MONTH] = currentCal[Calendar.DAY_OF_MONTH]
                        remindTimeCalendar[Calendar.WEEK_OF_MONTH] = currentCal[Calendar.WEEK_OF_MONTH]
                        remindTimeCalendar[Calendar.DAY_OF_WEEK] = oldWeek
                        if (DateUtils.secondsUntil(remindTimeCalendar.timeInMillis) < -60) {
                            remindTimeCalendar.add(Calendar.DAY_OF_MONTH, 7)
                        }
                        bean.remindTime = remindTimeCalendar.timeInMillis
                    }
                }
                3 -> { // 按年及特殊日期
                    // This is the same parse as in updateRemindTime: null, empty or unparsable
                    // JSON gives a null calculation.
                    val calculationJson = bean.calculation
                    val calculation: Calculation? = if (calculationJson != null) {
                        if (calculationJson.length != 0) {
                            try {
                                Gson().fromJson<Calculation>(calculationJson, object : TypeToken<Calculation>() {}.type)
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    // The special methods are tried in the same order as in updateRemindTime and
                    // give the same times; only the nesting differs.
                    if (ImportViewModel.getJieQiNames().contains(calculation?.calculationMethod)) {
                        // 节气
                        bean.remindTime = resolveJieQiCalendar(
                            remindTimeCalendar, calculation?.calculationMethod
                        ).timeInMillis
                    } else {
                        if (calculation?.calculationMethod == "lastday_lunar") {
                            //农历当月最后一天
                            bean.remindTime = lastDayOfLunarMonthCalendar(
                                remindTimeCalendar, calculation!!.param
                            ).timeInMillis
                        } else if (calculation?.calculationMethod == "weeks_in_month") {
                            val currentCalendar2 = Calendar.getInstance()
                            //weeks_in_month 每年某月第几个星期天
                            bean.remindTime = weeksInMonthCalendar(
                                currentCalendar2, remindTimeCalendar, calculation!!.param
                            ).timeInMillis
                        } else if (calculation?.calculationMethod == "year_lunar") {
                            //year_lunar 每年农历某月某日
                            bean.remindTime = lunarYearCalendar(
                                remindTimeCalendar, calculation!!.param
                            ).timeInMillis
                        } else if (calculation?.calculationMethod == "qingmingjie") {
                            //计算清明节
                            bean.remindTime = qingmingCalendar(remindTimeCalendar).timeInMillis
                        } else {
                            if (bean.repeat == 1) {
                                bean.remindTime = RemindScheduler.computeNextRemindTime(bean)
                            }
                        }
                    }
                }
            }
            // Every bean is added whatever its type, so types outside 0 to 3 stay in the list with
            // their stored time.
            remindListTemp.add(bean)
        }
        // 按提醒时间升序排列
        val topList = remindListTemp.sortedBy { it.remindTime }
        // Beans with topping equal to 1 are taken from the sorted list, so they are already in
        // ascending time, and sorting them again keeps that order.
        val topTopingList = ArrayList<RemindBean>()
        topList.forEach { bean ->
            val calendar = bean.remindTime.calendarFromMillis()
            if (bean.topping == 1) {
                topTopingList.add(bean)
            }
        }
        // 置顶的在最前
        val toppingSortedList = topTopingList.sortedBy { it.remindTime }
        showRemindList.addAll(toppingSortedList)
        // 其次是未过期（或与当前时分相同）的非置顶提醒
        topList.forEach { bean ->
            val calendar = bean.remindTime.calendarFromMillis()
            // A non-topped bean counts as current when its time is not before now, or when its
            // hour and minute equal the current ones; the hour and minute test ignores the date.
            if ((bean.remindTime >= System.currentTimeMillis() || (calendar[Calendar.HOUR_OF_DAY] == currentCal[Calendar.HOUR_OF_DAY] && calendar[Calendar.MINUTE] == currentCal[Calendar.MINUTE])) && bean.topping != 1) {
                showRemindList.add(bean)
            }
        }
        // 最后是已过期的提醒，按时间倒序
        topList.reversed().forEach { bean ->
            val calendar = bean.remindTime.calendarFromMillis()
            // For non-topped beans this is the negation of the condition above, though
            // System.currentTimeMillis is read again. Walking the reversed list puts the most
            // recent past item first; for example, one from 10 minutes ago comes before one from
            // yesterday.
            if (bean.remindTime < System.currentTimeMillis() && (calendar[Calendar.HOUR_OF_DAY] != currentCal[Calendar.HOUR_OF_DAY] || calendar[Calendar.MINUTE] != currentCal[Calendar.MINUTE]) && bean.topping != 1) {
                showRemindList.add(bean)
            }
        }
        return showRemindList
    }
}
