/*
 * Answers per-date almanac questions: whether a date falls on any of eight taboo or feast day
 * kinds, and which festival records apply. Lunar checks compare the lunar month and day or
 * remainders of cyclicalDay. Solar-term checks compare the date with terms of its own year.
 * getTabooText returns only the first matching kind, while joinTaboos collects every match in the
 * same order and appends festival names. getFestivals queries the festival database and keeps each
 * date's result in an LruCache.
 */
package com.velviria.almanac.base.helper

import android.content.Context
import androidx.collection.LruCache
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.R
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.ext.localizeChineseText
import com.velviria.almanac.data.database.FestivalDatabase
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.ResourceHelper
import app.almanac.display.DateUtils
import app.almanac.entity.DaoEntity
import java.util.Calendar

/**
 * 日期辅助查询类，包括节日、禁忌等信息
 */
object AlmanacTabooHelper {

    /* API */

    /**
     * 通过[calendar]日期获取禁忌字符
     */
    @JvmStatic
    fun getTabooText(context: Context, calendar: Calendar): String {
        val lunar = LunarUtil.getLunar(calendar)
        val almanacData = AlmanacHelper.getPartialAlmanacData(context, calendar)
        // The branch order sets priority, and only the first hit is returned. Lunar 10/15 passes
        // both isSanYuan and isSanHui but yields only base_sanyuan. A date with no match gives an
        // empty string.
        return when {
            isSanYuan(lunar) -> ResourceHelper.getString(R.string.base_sanyuan)
            isSanHui(lunar) -> ResourceHelper.getString(R.string.base_sanhui)
            isWuLa(lunar) -> ResourceHelper.getString(R.string.base_wula)
            isBaJie(calendar) -> ResourceHelper.getString(R.string.base_bajie)
            isTianShe(almanacData) -> ResourceHelper.getString(R.string.base_tianshe)
            isBaHui(lunar) -> ResourceHelper.getString(R.string.base_bahui)
            isMingWu(lunar) -> ResourceHelper.getString(R.string.base_mingwu)
            isAnWu(lunar) -> ResourceHelper.getString(R.string.base_anwu)
            else -> ""
        }
    }

    /**
     * 通过给定的条件获取该日期下的节日Entity
     */
    fun getFestivals(context: Context, calendar: Calendar): List<DaoEntity> {
        // The key includes the year because the solar-term checks below change from year to year,
        // even for the same lunar month and day.
        val dateKey = formatCalendarDate(calendar, "yyyy-MM-dd")

        // A hit returns the list stored by an earlier call without touching the database.
        cache.get(dateKey)?.let { return it }

        val lunar = LunarUtil.getLunar(calendar)
        val month = lunar.lunarMonth
        val day = lunar.lunarDay

        //查询的数据
        val all = FestivalDatabase.getDatabase(context).daoDao().findByMonthDay(month, day)

        //保存最终的数据
        val result = mutableListOf<DaoEntity>()

        for (entity in all) {
            // Rows with day -2 or -1 are kept only when the requested date is the same day as
            // solar term 23 or 11 of that year. Any other row is kept as is.
            when (entity.day) {
                -2 -> {
                    //冬至是节气数据
                    if (DateUtils.isSameDay(
                            Lunar.getSolarTermCalendar(
                                calendar.get(Calendar.YEAR), 23
                            ), calendar
                        )
                    ) {
                        result.add(entity)
                    }
                }
                -1 -> {
                    //夏至
                    if (DateUtils.isSameDay(
                            Lunar.getSolarTermCalendar(
                                calendar.get(Calendar.YEAR), 11
                            ), calendar
                        )
                    ) {
                        result.add(entity)
                    }
                }
                else -> {
                    result.add(entity)
                }
            }
        }

        // Empty lists are cached too, so a date with no festivals also skips the query next time.
        cache.put(dateKey, result)

        return result
    }

    /**
     * 连接节日、禁忌信息的方法
     */
    fun joinTaboos(context: Context, almanacData: AlmanacData, unit: String = "、"): String {
        // Runs the same checks in the same order as getTabooText but keeps every hit. Lunar 10/15
        // yields both the sanyuan and sanhui strings, and lunar 7/7 yields both sanhui and wula.
        // With no taboo and no festival, the result is an empty string.
        val temp = mutableListOf<String>()
        if (isSanYuan(almanacData.lunar)) temp.add(context.getString(R.string.base_sanyuan))
        if (isSanHui(almanacData.lunar)) temp.add(context.getString(R.string.base_sanhui))
        if (isWuLa(almanacData.lunar)) temp.add(context.getString(R.string.base_wula))
        if (isBaJie(almanacData.solar)) temp.add(context.getString(R.string.base_bajie))
        if (isTianShe(almanacData)) temp.add(context.getString(R.string.base_tianshe))
        if (isBaHui(almanacData.lunar)) temp.add(context.getString(R.string.base_bahui))
        if (isMingWu(almanacData.lunar)) temp.add(context.getString(R.string.base_mingwu))
        if (isAnWu(almanacData.lunar)) temp.add(context.getString(R.string.base_anwu))
        val festivals = getFestivals(context, almanacData.solar)
        festivals.forEach { temp.add(localizeChineseText(it.name)) }
        return temp.joinToString(unit)
    }

    /**
     * 按日期缓存节日数据
     */
    private val cache: LruCache<String, List<DaoEntity>> = LruCache(100)

    /**
     * 以黄帝为参照物的日历系统，和公历相差 2697 年
     */
    fun getHuangDiYear(calendar: Calendar): Int {
        // For example, a year field of 100 gives 2797.
        return calendar[Calendar.YEAR] + 2697
    }

    fun isAnWu(lunar: Lunar): Boolean {
        // Each lunar month accepts exactly one remainder, and across the twelve months each
        // remainder from 0 to 11 is used once. Month 6 with cyclicalDay 24 gives remainder 0 and
        // returns true. Months outside 1 to 12 give false.
        val i = lunar.cyclicalDay % 12
        val lunarMonth = lunar.lunarMonth
        return (lunarMonth == 1 && i == 7) || (lunarMonth == 2 && i == 10)
                || (lunarMonth == 3 && i == 4) || (lunarMonth == 4 && i == 2)
                || (lunarMonth == 5 && i == 6) || (lunarMonth == 6 && i == 0)
                || (lunarMonth == 7 && i == 9) || (lunarMonth == 8 && i == 8)
                || (lunarMonth == 9 && i == 5) || (lunarMonth == 10 && i == 11)
                || (lunarMonth == 11 && i == 3) || (lunarMonth == 12 && i == 1)
    }

    fun isBaHui(lunar: Lunar): Boolean {
        // True for eight fixed pairs of remainders by 10 and by 12. For example, cyclicalDay 42
        // gives 2 and 6, which is the first pair.
        val downBurdenGodTiangan = lunar.cyclicalDay % 10
        val downBurdenGodDizhi = lunar.cyclicalDay % 12
        return (downBurdenGodTiangan == 2 && downBurdenGodDizhi == 6)
                || (downBurdenGodTiangan == 8 && downBurdenGodDizhi == 6)
                || (downBurdenGodTiangan == 8 && downBurdenGodDizhi == 0)
                || (downBurdenGodTiangan == 6 && downBurdenGodDizhi == 6)
                || (downBurdenGodTiangan == 6 && downBurdenGodDizhi == 8)
                || (downBurdenGodTiangan == 7 && downBurdenGodDizhi == 9)
                || (downBurdenGodTiangan == 0 && downBurdenGodDizhi == 4)
                || (downBurdenGodTiangan == 0 && downBurdenGodDizhi == 10)
    }

    fun isBaJie(calendar: Calendar): Boolean {
        //八节对应的八个节气
        val year = calendar.get(Calendar.YEAR)
        // Terms are taken at indices 2 to 23 in steps of 3, all in the calendar's own year. The
        // date passes if it falls on the same day as any of them.
        val top1 = Lunar.getSolarTermCalendar(year, 2)
        val top2 = Lunar.getSolarTermCalendar(year, 5)
        val top3 = Lunar.getSolarTermCalendar(year, 8)
        val top4 = Lunar.getSolarTermCalendar(year, 11)
        val top5 = Lunar.getSolarTermCalendar(year, 14)
        val top6 = Lunar.getSolarTermCalendar(year, 17)
        val top7 = Lunar.getSolarTermCalendar(year, 20)
        val top8 = Lunar.getSolarTermCalendar(year, 23)
        return DateUtils.isSameDay(top1, calendar)
                || DateUtils.isSameDay(top2, calendar)
                || DateUtils.isSameDay(top3, calendar)
                || DateUtils.isSameDay(top4, calendar)
                || DateUtils.isSameDay(top5, calendar)
                || DateUtils.isSameDay(top6, calendar)
                || DateUtils.isSameDay(top7, calendar)
                || DateUtils.isSameDay(top8, calendar)
    }

    fun isMingWu(lunar: Lunar): Boolean {
        // Any day whose cyclicalDay leaves remainder 4 by 10 qualifies, such as 14 or 24, whatever
        // the month.
        val i = lunar.cyclicalDay % 10
        return i == 4
    }

    fun isSanHui(lunar: Lunar): Boolean {
        //1.7，7.7，10.15
        val lunarMonth = lunar.lunarMonth
        val lunarDay = lunar.lunarDay
        // Lunar 10/15 also passes isSanYuan, and lunar 7/7 also passes isWuLa.
        return (lunarMonth == 1 && lunarDay == 7)
                || (lunarMonth == 7 && lunarDay == 7)
                || (lunarMonth == 10 && lunarDay == 15)
    }

    fun isSanYuan(lunar: Lunar): Boolean {
        //1.15，7.15，10.15
        val lunarMonth = lunar.lunarMonth
        val lunarDay = lunar.lunarDay
        return (lunarMonth == 1 && lunarDay == 15)
                || (lunarMonth == 7 && lunarDay == 15)
                || (lunarMonth == 10 && lunarDay == 15)
    }

    fun isTianShe(huangli: HuangLi): Boolean {
        //天赦日
        val day = huangli.cyclicalDay
        val downBurdenGodTiangan = day % 10
        val downBurdenGodDizhi = day % 12

        // The season comes from the jieqi index that FestivalHelper reports for this day, not from
        // the lunar month.
        val jieqi = FestivalHelper.getHuangLiByJieQi(huangli, false).jieqi

        // Each group of six indices allows one pair of remainders. For example, jieqi 10 with
        // cyclicalDay 30 gives 0 and 6 and returns true. An index outside 0 to 23 returns false.
        return when (jieqi) {
            in 3..8 -> downBurdenGodTiangan == 4 && downBurdenGodDizhi == 2 //春 戊寅
            in 9..14 -> downBurdenGodTiangan == 0 && downBurdenGodDizhi == 6 //夏 甲午
            in 15..20 -> downBurdenGodTiangan == 4 && downBurdenGodDizhi == 8 //秋 戊申
            in 21..23, in 0..2 -> downBurdenGodTiangan == 0 && downBurdenGodDizhi == 0 //冬 甲子
            else -> false
        }
    }

    fun isWuLa(lunar: Lunar): Boolean {
        //1.1，5.5，7.7，10.1，11.8
        val lunarMonth = lunar.lunarMonth
        val lunarDay = lunar.lunarDay
        return (lunarMonth == 1 && lunarDay == 1)
                || (lunarMonth == 5 && lunarDay == 5)
                || (lunarMonth == 7 && lunarDay == 7)
                || (lunarMonth == 10 && lunarDay == 1)
                || (lunarMonth == 11 && lunarDay == 8)
    }
}
