/*
 * Works out Buddhist fasting days and festivals for a date from its lunar month and day. Rule
 * predicates such as isGuanYinZhai and isLiuZhai each test a Lunar. getZhaiName keeps only the
 * first rule that matches, while getZhaiDescription lists every match plus the festivals from the
 * database. getFoFestivals reads festivals for the lunar month and day from FestivalDatabase and
 * keeps the results in an LRU cache keyed by the solar date. getBuddhistEra turns the solar year
 * into an era year using the lunar 4/8 boundary.
 */
package com.velviria.almanac.base.helper

import android.content.Context
import androidx.collection.LruCache
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.alg.lunar.LunarUtil.getCachedLunar
import com.velviria.almanac.base.R
import com.velviria.almanac.base.ext.localizeChineseText
import com.velviria.almanac.data.database.FestivalDatabase
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.ResourceHelper
import app.almanac.entity.FoEntity
import java.util.Calendar

/**
 * 斋戒相关的判断与描述
 */
object ZhaiHelper {

    /**
     * 获取当天的斋日名称, 最多 3 个字
     */
    @JvmStatic
    fun getZhaiName(calendar: Calendar): String {
        val lunar = getCachedLunar(calendar)
        // Rules are tried in this order and only the first match is named. For example, lunar 1/15
        // is not a GuanYin day, since month 1 only has day 8, so it gets the shuowang name even
        // though the month and ten-day rules also match.
        var info: String = when {
            isGuanYinZhai(lunar) -> ResourceHelper.getString(R.string.base_guanyinzhai)
            isShuoWangZhai(lunar) -> ResourceHelper.getString(R.string.base_shuowangzhai)
            isMonthZhai(lunar) -> ResourceHelper.getString(R.string.base_monthzhai)
            isLiuZhai(lunar) -> ResourceHelper.getString(R.string.base_liuzhai)
            isShiZhai(lunar) -> ResourceHelper.getString(R.string.base_shizhai)
            else -> ""
        }
        // Cuts the name down to its first three characters.
        if (info.length > 3) {
            info = info.substring(0, 3)
        }
        return info
    }

    /**
     * Holds up to 100 dates. getFoFestivals hands back the cached list itself, so any change a
     * caller makes to it shows up on later hits for that date.
     */
    private val cache = LruCache<String, MutableList<FoEntity>>(100)

    @JvmStatic
    fun getFoFestivals(context: Context, calendar: Calendar): MutableList<FoEntity> {
        val dateString = formatCalendarDate(calendar, "yyyy-MM-dd")
        // hit
        cache.get(dateString)?.let {
            return it
        }
        val lunar = getCachedLunar(calendar)
        val month = lunar.lunarMonth
        val day = lunar.lunarDay

        val dao = FestivalDatabase.getDatabase(context).foDao()
        val list = dao
            .findByMonthDay(month, day)
            .filter {
                // Rows with calType 1 are kept only when their day equals the lunar day. Rows with
                // any other calType are kept as the query returned them.
                if (it.calType == 1) {
                    day == it.day
                } else {
                    true
                }
            }.toMutableList()

        cache.put(dateString, list)
        return list
    }

    /** The Buddhist festivals of the day, by name, joined by "、" (empty on a day without one). */
    @JvmStatic
    fun getFoFestivalText(context: Context, mHuangLiData: AlmanacData): String =
        StringUtil.joinStrings(getFoFestivals(context, mHuangLiData.solar).map { localizeChineseText(it.name) }, "、")

    @JvmStatic
    fun getZhaiDescription(context: Context, mHuangLiData: AlmanacData, unit: String = "、"): String {
        // Unlike getZhaiName, this lists every matching rule, in the same order, followed by the
        // day's festival names.
        val list = mutableListOf<String>()
        if (isGuanYinZhai(mHuangLiData.lunar)) {
            list.add(context.getString(R.string.base_guanyinzhai))
        }
        if (isShuoWangZhai(mHuangLiData.lunar)) {
            list.add(context.getString(R.string.base_shuowangzhai))
        }
        if (isMonthZhai(mHuangLiData.lunar)) {
            list.add(context.getString(R.string.base_monthzhai))
        }
        if (isLiuZhai(mHuangLiData.lunar)) {
            list.add(context.getString(R.string.base_liuzhai))
        }
        if (isShiZhai(mHuangLiData.lunar)) {
            list.add(context.getString(R.string.base_shizhai))
        }
        getFoFestivals(context, mHuangLiData.solar).forEach { list.add(localizeChineseText(it.name)) }
        return StringUtil.joinStrings(list, unit)
    }

    @JvmStatic
    fun getBuddhistEra(calendar: Calendar): Int {
        val lunar = getCachedLunar(calendar)
        // 4 月 8 以后属于下一年，不包含 4 月 8
        return if (lunar.lunarMonth > 4 && lunar.lunarMonth !in 13..15 || lunar.lunarMonth == 4 && lunar.lunarDay > 8) {
            // The year being added to is the solar year, while the boundary is lunar. A January
            // day still in lunar month 11 or 12 therefore counts as after 4/8 and gets +544, while
            // months 13 to 15 fall to +543.
            calendar[Calendar.YEAR] + 544
        } else {    // 包含 4 月 8
            calendar[Calendar.YEAR] + 543
        }
    }

    // 观音斋
    @JvmStatic
    fun isGuanYinZhai(lunar: Lunar): Boolean {
        // Months above 12 are folded back by 12; for example, month 14 is checked as month 2 (days
        // 7, 9 and 19). Month 12 reaches the else branch and matches day 25.
        var monthInYear = lunar.lunarMonth
        if (monthInYear > 12) {
            monthInYear -= 12
        }
        val day = lunar.lunarDay
        return when (monthInYear) {
            1 -> day == 8
            2 -> day == 7 || day == 9 || day == 19
            3 -> day == 3 || day == 6 || day == 13
            4 -> day == 22
            5 -> day == 3 || day == 17
            6 -> day == 16 || day == 18 || day == 19 || day == 23
            7 -> day == 13
            8 -> day == 16
            9 -> day == 19 || day == 23
            10 -> day == 2
            11 -> day == 19 || day == 24
            else -> day == 25
        }
    }

    /**
     * 正月、五月、九月整月
     */
    @JvmStatic
    fun isMonthZhai(lunar: Lunar): Boolean = lunar.lunarMonth == 1 || lunar.lunarMonth == 5 || lunar.lunarMonth == 9

    /**
     * 初一，十五
     */
    @JvmStatic
    fun isShuoWangZhai(lunar: Lunar): Boolean = lunar.lunarDay == 1 || lunar.lunarDay == 15

    /**
     * 六斋日：初八、十四、十五、二十三及月末两天
     */
    @JvmStatic
    fun isLiuZhai(lunar: Lunar): Boolean {
        val days = LunarUtil.getLunarMonthDays(lunar.lunarYear, lunar.lunarMonth)
        val day = lunar.lunarDay
        // The last two days depend on the month length: 30-day months use days 29 and 30, and
        // shorter months use 28 and 29.
        return if (days > 29) {
            day == 8 || day == 14 || day == 15 || day == 23 || day == 29 || day == 30
        } else {
            day == 8 || day == 14 || day == 15 || day == 23 || day == 28 || day == 29
        }
    }

    /** 十斋日：每月中初一、初八、十四、十五、十八、二十三、二十四、二十八、二十九、及三十日  */
    @JvmStatic
    fun isShiZhai(lunar: Lunar): Boolean {
        val day = lunar.lunarDay
        // These are fixed days with no month-length check, unlike isLiuZhai.
        return day == 1 || day == 8 || day == 14 || day == 15 || day == 18 || day == 23 || day == 24 || day == 28 || day == 29 || day == 30
    }
}
