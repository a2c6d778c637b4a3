/*
 * Collects upcoming festivals, solar terms and special days from a starting Calendar by reading
 * the cached AlmanacData for each day. getFeastsByType hands each FestivalType to its own search.
 * Most searches walk forward one day at a time and add matching days until the requested count is
 * met. getJieQiFeasts instead jumps straight from one solar-term date to the next. The searches
 * move the caller's Calendar forward in place, so that instance ends up past the last day
 * examined. getJieQiIndex and getAlmanacByJieQi place a day within the 24-term cycle using the jie
 * and qi dates of its month.
 */
package com.velviria.almanac.base.helper

import android.content.Context
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.algorithmic.AlmanacHelper.SOLAR_TERM_NAMES
import com.velviria.almanac.base.algorithmic.AlmanacHelper.getCachedAlmanacData
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.FestivalType.ChuYiShiWu
import com.velviria.almanac.base.bean.FestivalType.ChuanTong
import com.velviria.almanac.base.bean.FestivalType.FastDay
import com.velviria.almanac.base.bean.FestivalType.FengHuang
import com.velviria.almanac.base.bean.FestivalType.GuoJI
import com.velviria.almanac.base.bean.FestivalType.JieQi
import com.velviria.almanac.base.bean.FestivalType.QianQiu
import com.velviria.almanac.base.bean.FestivalType.QinLin
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.ext.localizeChineseText
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.utils.Utils
import app.almanac.display.DateUtils
import java.util.Calendar

/**
 * 节日、节气相关的搜索计算
 */
object FestivalHelper {
    /** This object, as the almanac card reaches it. */
    val instance: FestivalHelper
        get() = this

    /**
     * 获取节气的本土化名称
     */
    @JvmStatic
    fun getSolarTermName(index: Int): String = localizeChineseText(SOLAR_TERM_NAMES[index])

    /**
     * Returns an empty list for any type without a branch. For the other types, the given calendar
     * is moved forward by the chosen search rather than copied.
     */
    suspend fun getFeastsByType(
        context: Context,
        type: FestivalType,
        calendar: Calendar,
        searchLimit: Int,
    ): List<NewFeast> {
        val feastList =
            when (type) {
                JieQi -> getJieQiFeasts(context, calendar, searchLimit)
                ChuanTong -> getChuanTongFeasts(context, calendar, searchLimit)
                GuoJI -> getGuoJiFeasts(context, calendar, searchLimit)
                QianQiu -> getQianQiuFeasts(context, calendar, searchLimit)
                FastDay -> getFastDayFeasts(context, calendar, searchLimit)
                QinLin -> getQiLinFeasts(context, calendar, searchLimit)
                ChuYiShiWu -> getChuYiShiWuFeasts(context, calendar, searchLimit)
                FengHuang -> getFengHuangFeasts(context, calendar, searchLimit)
                else -> ArrayList()
            }

        return feastList
    }

    /**
     * 从指定日期开始，搜索最近的节气
     */
    fun getJieQiFeasts(context: Context, calendar: Calendar, count: Int): List<NewFeast> {
        val feastList = ArrayList<NewFeast>()

        // 获取起始日期的节气信息
        val startAlmanacData = getCachedAlmanacData(context, calendar)

        // 获取指定日期的节气
        val index = getJieQiIndex(startAlmanacData)
        // i counts the terms emitted so far, and hindex is the index of the next term to emit.
        // hindex always starts one past the start day's term, so a start day that is itself a term
        // day is left out of the result.
        var i = 0
        var year = startAlmanacData.solarYear
        var hindex = index

        // 如果是最后一个节气(23), 则从下一年的 0 开始
        if (index == 23) {
            // Wrapping from 23 to 0 moves the year on only when the start day is in December. A
            // start day in any other month keeps the current solar year for term 0.
            hindex = 0
            if (startAlmanacData.solar[Calendar.MONTH] == Calendar.DECEMBER) year++
        } else {
            hindex++
        }

        // Example: a start index of 22 with count 3 first emits term 23. hindex then reaches 24,
        // wraps to 0 and the year goes up by one, so the terms are 23, 0 and 1. A count of 0 or
        // less returns an empty list and leaves calendar untouched.
        while (i < count) {
            // 存入 feastList 的, 都是节气的第一天
            val solarTermCal = Lunar.getSolarTermCalendar(year, hindex)
            val huangLi =
                getCachedAlmanacData(context, solarTermCal)
            feastList.add(
                NewFeast(FestivalType.JieQi, getSolarTermName(hindex), huangLi.solar, huangLi.lunar)
                    .apply { isJieQi = true; jieQiIndex = hindex },
            )
            hindex++

            if (hindex % 24 == 0) {
                hindex = 0
                year++
            }

            // 将起始时间设置为当前节气的后一天
            calendar.timeInMillis = huangLi.solar.timeInMillis
            calendar.add(Calendar.DATE, 1)

            i++
        }
        return feastList
    }

    /**
     * 传统节日
     */
    suspend fun getChuanTongFeasts(context: Context, cal: Calendar, count: Int): List<NewFeast> {
        val feastList = ArrayList<NewFeast>()
        // calendar is the caller's own instance, not a copy, and every pass below moves it on by
        // one day.
        val calendar = cal
        var i = 0
        var q = 0
        // As a do-while, the loop reads at least one day even when count is 0. i counts matched
        // festivals, not days, so a day with two type-2 festivals can push the list past count;
        // for example, count 1 may return 2. q stops the walk after 365 days, so fewer than count
        // entries come back if that many are not found.
        do {
            val huangLi = getCachedAlmanacData(context, calendar)
            val arr = huangLi.festivalList
            if (arr != null) {
                for (feast in arr) {
                    when (feast.festivalType) {
                        2 -> {
                            feastList.add(NewFeast(ChuanTong, feast, huangLi.solar, huangLi.lunar))
                            i++
                        }
                    }
                }
            }

            calendar.add(Calendar.DATE, 1)
            q++
        } while (i < count && q < 365)

        return feastList
    }

    /**
     * 国际节日
     */
    suspend fun getGuoJiFeasts(context: Context, cal: Calendar, count: Int): List<NewFeast> {
        val feastList = ArrayList<NewFeast>()
        val calendar = cal
        var i = 0
        // Unlike getChuanTongFeasts, there is no day limit here; the loop ends only once i reaches
        // count.
        do {
            val huangLi = getCachedAlmanacData(context, calendar)
            val arr = huangLi.festivalList
            if (arr != null) {
                for (feast in arr) {
                    when (feast.festivalType) {
                        // festivalType 0 is taken for this type, the same mapping as the 0 branch
                        // in getWeeklyFeasts.
                        0 -> {
                            feastList.add(NewFeast(GuoJI, feast, huangLi.solar, huangLi.lunar))
                            i++
                        }
                    }
                }
            }
            calendar.add(Calendar.DATE, 1)
        } while (i < count)

        return feastList
    }

    /**
     * 获取指定数量的趣味节日
     */
    fun getQianQiuFeasts(context: Context, calendar: Calendar, count: Int): List<NewFeast> {
        val feastList = ArrayList<NewFeast>()
        var i = 0
        var q = 0
        do {
            val huangLi = getCachedAlmanacData(context, calendar)
            val arr = huangLi.festivalList
            if (arr != null) {
                for (feast in arr) {
                    when (feast.festivalType) {
                        // Both festivalType 3 and 4 map to QianQiu. As in getChuanTongFeasts, i
                        // counts entries and q caps the walk at 365 days.
                        3, 4 -> {
                            feastList.add(
                                NewFeast(
                                    QianQiu,
                                    feast,
                                    huangLi.solar,
                                    huangLi.lunar,
                                ),
                            )
                            i++
                        }
                    }
                }
            }
            calendar.add(Calendar.DATE, 1)

            q++

        } while (i < count && q < 365)
        return feastList
    }

    /**
     * 获取斋戒日
     */
    suspend fun getFastDayFeasts(context: Context, cal: Calendar, count: Int): List<NewFeast> {
        val feastList = ArrayList<NewFeast>()
        val calendar = cal

        var i = 0
        do {
            val huangLi = getCachedAlmanacData(context, calendar)
            // Adds at most one entry per day, labelled with the lunar month-day text. There is no
            // day limit, so the loop runs until count fast days are found.
            if (isFastDay(huangLi.lunarDay, huangLi.lunarMonth)) {
                feastList.add(NewFeast(FastDay, huangLi.lunarMonthDay, huangLi.solar, huangLi.lunar))
                i++
            }
            calendar.add(Calendar.DATE, 1)
        } while (i < count)
        return feastList
    }

    /**
     * 获取凤凰日
     */
    suspend fun getFengHuangFeasts(context: Context, cal: Calendar, count: Int): List<NewFeast> {
        val feastList = ArrayList<NewFeast>()
        var huangLi: AlmanacData
        val calendar = cal

        var i = 0
        do {
            huangLi = getCachedAlmanacData(context, calendar)
            // isFenghuang is read straight from the almanac data. The FengHuang, QiLin and
            // ChuYiShiWu searches share this pattern of one entry per matching day, with no day
            // limit.
            val isFengHuangDay = huangLi.isFenghuang
            if (isFengHuangDay) {
                feastList.add(NewFeast(FengHuang, huangLi.lunarMonthDay, huangLi.solar, huangLi.lunar))
                i++
            }
            calendar.add(Calendar.DATE, 1)
        } while (i < count)
        return feastList
    }


    /**
     * 搜索指定数量的麒麟送子日
     */
    suspend fun getQiLinFeasts(context: Context, cal: Calendar, count: Int): List<NewFeast> {
        val feastList = ArrayList<NewFeast>()
        var huangLi: AlmanacData

        val calendar = cal

        var i = 0
        do {
            huangLi = getCachedAlmanacData(context, calendar)
            val isQiLinDay = huangLi.isQilin
            if (isQiLinDay) {
                feastList.add(NewFeast(QinLin, huangLi.lunarMonthDay, huangLi.solar, huangLi.lunar))

                i++
            }
            calendar.add(Calendar.DATE, 1)
        } while (i < count)

        return feastList
    }

    /**
     * 初一十五拜祭日
     */
    suspend fun getChuYiShiWuFeasts(context: Context, cal: Calendar, count: Int): List<NewFeast> {
        val feastList = ArrayList<NewFeast>()
        var huangLi: AlmanacData

        val calendar = cal

        var i = 0
        do {
            huangLi = getCachedAlmanacData(context, calendar)
            // Reads the day from the nested lunar object, whereas getFastDayFeasts reads
            // huangLi.lunarDay.
            if (huangLi.lunar.lunarDay == 1 || huangLi.lunar.lunarDay == 15) {
                feastList.add(NewFeast(ChuYiShiWu, huangLi.lunarMonthDay, huangLi.solar, huangLi.lunar))
                i++
            }
            calendar.add(Calendar.DATE, 1)
        } while (i < count)

        return feastList
    }

    /**
     * The remind card's solar-term line: the almanac day of the next solar term from [today] on
     * (today itself when it is one); a term falls at most 16 days ahead.
     */
    fun buildRemindItem(today: AlmanacData): AlmanacData {
        // Cloning keeps today.solar from moving. When today already has a jieqi, the loop is
        // skipped and today itself is returned.
        val calendar = today.solar.clone() as Calendar
        var data = today
        while (data.jieqi == -1) {
            calendar.add(Calendar.DATE, 1)
            data = getCachedAlmanacData(Utils.getContext(), calendar)
        }
        return data
    }

    /**
     * 每周日期的节日, 遍历 7 天
     */
    fun getWeeklyFeasts(calendar: Calendar): List<NewFeast> {
        val feastList = ArrayList<NewFeast>()

        var i: Int
        i = 0
        // Walks exactly seven days from calendar and leaves it on the eighth. For each day,
        // entries are added in this order: solar term, almanac festivals in list order, fast day,
        // then first/fifteenth.
        while (i < 7) {
            val huangLi = getCachedAlmanacData(Utils.getContext(), calendar)
            // 添加节气
            if (huangLi.jieqi != -1) {
                // jieqi is -1 on days without a term; on a term day its index is also stored on
                // the entry as jieQiIndex.
                feastList.add(
                    NewFeast(
                        FestivalType.JieQi,
                        getSolarTermName(huangLi.jieqi), huangLi.solar, huangLi.lunar,
                    ).apply { isJieQi = true; jieQiIndex = huangLi.jieqi },
                )
            }

            // 添加传统节日, 其他节日
            val list = huangLi.festivalList
            if (list != null) {
                for (feast in list) {
                    when (feast.festivalType) {
                        // Festival types other than 0, 2, 3 and 4 are dropped here.
                        2 -> feastList.add(
                            NewFeast(
                                FestivalType.ChuanTong,
                                feast, huangLi.solar, huangLi.lunar,
                            ),
                        )

                        3, 4 -> feastList.add(
                            NewFeast(
                                FestivalType.QianQiu,
                                feast, huangLi.solar, huangLi.lunar,
                            ),
                        )

                        0 -> feastList.add(
                            NewFeast(
                                FestivalType.GuoJI,
                                feast, huangLi.solar, huangLi.lunar,
                            ),
                        )
                    }
                }
            }

            // 添加斋戒
            if (isFastDay(huangLi.lunarDay, huangLi.lunarMonth)) {
                // Adds one FastDay entry per day, however many of the isFastDay rules match.
                feastList.add(NewFeast(FestivalType.FastDay, huangLi.lunarMonthDay, huangLi.solar, huangLi.lunar))
            }

            // 初一十五
            if (huangLi.lunar.lunarDay == 1 || huangLi.lunar.lunarDay == 15) {
                // Days 1 and 15 also count as fast days under isFastDay, so such a day yields both
                // a FastDay and a ChuYiShiWu entry.
                feastList.add(NewFeast(FestivalType.ChuYiShiWu, huangLi.lunarMonthDay, huangLi.solar, huangLi.lunar))
            }

            calendar.add(Calendar.DATE, 1)

            i++
        }

        return feastList
    }

    /**
     * 获取 AlmanacData 中的节气
     *
     * 当天不是节气时, 按本月的节和气推算当前所处的节气
     */
    fun getJieQiIndex(data: AlmanacData): Int {
        // A term day returns its own jieqi. Otherwise the index is inferred from where the day
        // sits relative to this month's jie and qi dates.
        var index = data.jieqi
        if (index == -1) {
            val cal2 = Calendar.getInstance()
            cal2.time = data.solar.time
            // 当前在节之前
            if (DateUtils.compareDays(cal2, data.jieInMonth) < 0) {
                index = getCachedAlmanacData(Utils.getContext(), data.jieInMonth).jieqi
                // Before the jie, the day still belongs to the previous term, so the result is the
                // jie index minus one, with 0 wrapping to 23. For example, jie 0 gives 23 and jie
                // 6 gives 5.
                if (index > 0) {
                    index--
                } else {
                    index = 23
                }
                // 当前在气之前
            } else if (DateUtils.compareDays(cal2, data.qiInMonth) < 0) {
                // Between the jie and the qi, the current term is the jie itself.
                index = getCachedAlmanacData(Utils.getContext(), data.jieInMonth).jieqi
                // 当前在气当天或之后, 取本月的气
            } else {
                // On or after the qi day, the qi's index applies.
                index = getCachedAlmanacData(Utils.getContext(), data.qiInMonth).jieqi
            }
        }
        return index
    }

    /**
     * 获取当天或之后最近一个节气当天的数据
     */
    fun getAlmanacByJieQi(data: AlmanacData, currentDayAsFirst: Boolean = true): AlmanacData {
        var result = data
        var index = data.jieqi
        // With currentDayAsFirst false, a term day also searches ahead. A compareDays result of 0
        // does not count as "before", so on the jie day the result is the qi, and on the qi day
        // the search falls through to next month's term.
        if (index == -1 || !currentDayAsFirst) {
            val cal2 = Calendar.getInstance()
            cal2.time = data.solar.time
            // 当前在节气之前
            if (DateUtils.compareDays(cal2, data.jieInMonth) < 0) {
                // Before the jie, the nearest coming term day is the jie; between the jie and the
                // qi, it is the qi.
                result = getCachedAlmanacData(Utils.getContext(), data.jieInMonth)
                // 当前在气之前
            } else if (DateUtils.compareDays(cal2, data.qiInMonth) < 0) {
                result = getCachedAlmanacData(Utils.getContext(), data.qiInMonth)
                // 当前在节气之后, 取下一个节气
            } else {
                // 下一个节气
                cal2.add(Calendar.MONTH, 1)
                // 初节气是从 0 开始算的
                val solarCal = Lunar.getSolarTermCalendar(
                    cal2[Calendar.YEAR],
                    cal2[Calendar.MONTH] * 2,
                )
                // Next month's term is taken as index month×2 of cal2. From a December date, cal2
                // rolls into January of the next year, giving index 0 of that year.
                result = getCachedAlmanacData(Utils.getContext(), solarCal)
            }
        }
        return result
    }

    /**
     * 获取当天或之后最近一个节气当天的数据
     */
    fun getHuangLiByJieQi(data: HuangLi, currentDayAsFirst: Boolean): HuangLi {
        // Runs the same search as getAlmanacByJieQi for a HuangLi input; here currentDayAsFirst
        // has no default.
        var result: HuangLi = data
        var index = data.jieqi
        if (index == -1 || !currentDayAsFirst) {
            val cal2 = Calendar.getInstance()
            cal2.time = data.solar.time
            // 当前在节气之前
            if (DateUtils.compareDays(cal2, data.jieInMonth) < 0) {
                result = getCachedAlmanacData(Utils.getContext(), data.jieInMonth)
                // 当前在气之前
            } else if (DateUtils.compareDays(cal2, data.qiInMonth) < 0) {
                result = getCachedAlmanacData(Utils.getContext(), data.qiInMonth)
                // 当前在节气之后, 取下一个节气
            } else {
                // 下一个节气
                cal2.add(Calendar.MONTH, 1)
                // 初节气是从 0 开始算的
                val solarCal = Lunar.getSolarTermCalendar(
                    cal2[Calendar.YEAR],
                    cal2[Calendar.MONTH] * 2,
                )
                result = getCachedAlmanacData(Utils.getContext(), solarCal)
            }
        }
        return result
    }

    /**
     * 判断当前日期是否是斋戒日
     *
     * @param lunarDay   农历的日
     * @param lunarMonth 农历的月
     */
    fun isFastDay(lunarDay: Int, lunarMonth: Int): Boolean =
        // 各月初一
        // 各月初八
        // 各月十四
        // 各月十五
        // 各月十八
        // 各月二十三
        // 各月二十四
        // 各月二十八
        // 各月二十九
        // 各月三十
        // 以及二月二十七、正月初七、七月初七、十月初五
        when {
            lunarDay == 1 -> true
            lunarDay == 8 -> true
            lunarDay == 14 -> true
            lunarDay == 15 -> true
            lunarDay == 18 -> true
            lunarDay == 23 -> true
            lunarDay == 24 -> true
            lunarDay == 28 -> true
            lunarDay == 29 -> true
            lunarDay == 30 -> true
            // Month numbers are compared as given. A month above 12, which
            // ZhaiHelper.isGuanYinZhai folds back by subtracting 12, matches none of these four
            // month-specific days.
            lunarDay == 27 && lunarMonth == 2 -> true
            lunarDay == 7 && lunarMonth == 1 -> true
            lunarDay == 7 && lunarMonth == 7 -> true
            lunarDay == 5 && lunarMonth == 10 -> true
            else -> false
        }
}
