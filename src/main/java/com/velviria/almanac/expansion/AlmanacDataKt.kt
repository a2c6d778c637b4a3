/*
 * Extension functions on AlmanacData turn its raw indexes and '#'-delimited strings into display
 * text, dates and per-hour ShiChen records. Index fields such as jinfujing, liuyao, wuhou and luHu
 * select entries from string-array resources, so an out-of-range index throws. The date helpers
 * copy solar into a new Calendar before shifting it, so the data's own calendar is left as it is.
 * getShiChen and getShiChenList fill the same ShiChen fields in the same way, so a change to one
 * must be copied to the other.
 */
package com.velviria.almanac.expansion

import android.content.Context
import app.calendar2.CalendarUtils
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.R
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.CaiTuChecker
import com.velviria.almanac.base.algorithmic.LunarDataFactory
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.utils.Utils
import app.almanac.display.DateUtils
import locale.widget.LocaleHelper
import java.util.Calendar
import kotlin.math.max

fun AlmanacData.isRestDay(): Boolean {
    // A CaiTu day is always a rest day; otherwise a holiday or public holiday counts only when the
    // day is not marked isTiaoXiu.
    return CaiTuChecker.isCaiTu(caiTuId) || (!isTiaoXiu && (isHoliday || isPublicHoliday))
}

fun AlmanacData.getYiDescription(maxLine: Int) = yidata?.toString()
    ?.takeUnless { it.isEmpty() }
    ?.run {
        // In locale mode 4 every item is kept and joined with ", " with no line limit; other modes
        // wrap the items through getDescription. Null or empty data gives "".
        when (LocaleHelper.localeMode) {
            4 -> replace("#".toRegex(), ", ")
            else -> getDescription(split("#"), maxLine)
        }
    }.orEmpty()

/**
 * Same as getYiDescription, but for jidata.
 */
fun AlmanacData.getJiDescription(maxLine: Int) =
    jidata?.toString()
        ?.takeUnless { it.isEmpty() }
        ?.run {
            when (LocaleHelper.localeMode) {
                4 -> replace("#".toRegex(), ", ")
                else -> getDescription(split("#"), maxLine)
            }
        }.orEmpty()

/**
 * Packs items into at most maxLine rows: items of up to two characters share a row, three per row,
 * and a longer item gets a row of its own. For ["A","B","C","D"] with maxLine 2 the result is "A B
 * C \nD ".
 */
private fun getDescription(sublist: List<String>, maxLine: Int): String {
    val temp = StringBuilder()
    var heng = 0
    var hang = 0
    // True right after a long item, so the next short item adds one to hang before it is placed.
    var daquestion = false
    sublist.forEach {
        if (it.length <= 2) {
            if (daquestion) hang++
            daquestion = false
            // While the row holds fewer than three items, the item is added; the first item on a
            // row also counts the row.
            if (heng < 3 && hang <= maxLine) {
                temp.append(it).append(" ")
                if (heng == 0) hang++
            } else if (heng >= 3 && hang + 1 <= maxLine) {
                temp.append("\n")
                temp.append(it).append(" ")
                hang++
                heng = 0
            }
            heng++
        } else if (it.length > 2) {
            // A long item that would pass maxLine ends the output at once, and every later item is
            // skipped.
            if (hang + 1 > maxLine) return temp.toString()

            // A newline goes before a long item unless it is the first row or follows another long
            // item.
            if (hang + 1 != 1 && !daquestion) temp.append("\n")
            daquestion = true
            temp.append(it)

            // A trailing newline is added only if one more row fits and hang + 2 is still below
            // the item count.
            if (hang + 2 <= maxLine && hang + 2 < sublist.size) temp.append("\n")
            hang++
            heng = 0
        }
    }
    return temp.toString()
}

fun AlmanacData.getJinFuJing(): String = ResourceHelper.getStringArray(R.array.alc_data_jinfujing)[jinfujing]

fun AlmanacData.getFeixingHuLu(): String = ResourceHelper.getString(R.string.alc_card_feixing_hulu, ResourceHelper.getStringArray(R.array.oms_mmc_di_zhi)[luHu])

fun AlmanacData.getFeixingDescriptions(): List<String> {
    val results = mutableListOf<String>()
    val zhukes: Array<String> = ResourceHelper.getStringArray(R.array.alc_data_feixing_desc)
    // Returns at least two indexes, birth and year, as the existing note says.
    val xingxiu = AlmanacHelper.getLunarIndexes(Utils.getContext(), lunar)//本命 行年
    // A positive value uses its digit at string index 4 as a 1-based entry, so 12345 gives 5 and
    // then zhukes[4]. A value of zero or less is used as it is.
    val benmingzhuke = if (xingxiu[0] > 0) xingxiu[0].toString()[4].digitToInt() else xingxiu[0]
    val nianmingzhuke = if (xingxiu[1] > 0) xingxiu[1].toString()[4].digitToInt() else xingxiu[1]
    val feixingzhuke = feixing[1][1]
    // Each value minus one is floored at 0, so 0 or a negative picks the first entry. The list
    // always has three entries.
    max((benmingzhuke - 1), 0).let { results.add(zhukes[it]) }
    max((nianmingzhuke - 1), 0).let { results.add(zhukes[it]) }
    max((feixingzhuke - 1), 0).let { results.add(zhukes[it]) }
    return results
}

fun AlmanacData.getLiuYao(): String = ResourceHelper.getStringArray(R.array.alc_data_liuyao)[liuyao]

/**
 * Calendar months count from zero, so MONTH 1 gives 1 February 1900. Milliseconds keep the current
 * time's value.
 */
fun AlmanacData.getMinDate(): Calendar {
    return Calendar.getInstance().apply {
        set(Calendar.YEAR, 1900)
        set(Calendar.MONTH, 1)
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
}

/**
 * MONTH 11 is December, so this gives 31 December 2099 at midnight, with milliseconds not reset.
 */
fun AlmanacData.getMaxDate(): Calendar {
    return Calendar.getInstance().apply {
        set(Calendar.YEAR, 2099)
        set(Calendar.MONTH, 11)
        set(Calendar.DAY_OF_MONTH, 31)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
}

fun AlmanacData.getNextDay(): Calendar {
    return Calendar.getInstance().apply {
        // Copying the time means add never changes solar. Adding a day also moves on across the
        // end of a month or year.
        time = solar.time
        add(Calendar.DAY_OF_MONTH, 1)
    }
}

fun AlmanacData.getPreviousDay(): Calendar {
    return Calendar.getInstance().apply {
        time = solar.time
        add(Calendar.DAY_OF_MONTH, -1)
    }
}

fun AlmanacData.getTaiShen(): String {
    var taiShen = HuangLiTextHelper.replaceHashWithSeparator(Utils.getContext(), taishen)
    // Outside locale mode 4, a space goes before the last two characters, so "ABCD" becomes "AB
    // CD". A shorter string throws inside the try and stays as it was.
    if (LocaleHelper.localeMode != 4) {
        try {
            val subStr =
                arrayOf(taiShen!!.substring(0, taiShen.length - 2), taiShen.substring(taiShen.length - 2))
            taiShen = subStr[0] + " " + subStr[1]
        } catch (e: Exception) {
        }
    }
    return taiShen!!
}

fun AlmanacData.getWuHou(): String = ResourceHelper.getStringArray(R.array.alc_data_wuhou)[wuhou]

fun getGenderText(genderType: String?): String =
    when {
        // Null or empty gives "未知". Only the exact value "female" gives "女"; anything else gives
        // "男".
        genderType.isNullOrEmpty() -> "未知"
        else -> if (genderType == "female") "女" else "男"
    }

/**
 * 获取当天所属节气的起始日期
 */
fun AlmanacData.getJieQiStartCalendar(): Calendar {
    val startCalendar = Calendar.getInstance()
    startCalendar.timeInMillis = solar.timeInMillis
    // A jieqi value of -1 marks a day that is not itself a solar term; on a term day the day is
    // its own start.
    if (jieqi != -1) { //当天是节气
        return startCalendar
    }
    // The month's qi date is tried first, then its jie date, each only when daysBetween from solar
    // is positive.
    if (DateUtils.daysBetween(solar, qiInMonth) > 0) {
        startCalendar.timeInMillis = qiInMonth.timeInMillis
    } else if (DateUtils.daysBetween(solar, jieInMonth) > 0) {
        startCalendar.timeInMillis = jieInMonth.timeInMillis
    } else {
        // Otherwise the previous month's term is used. Because add rolls the year back, a January
        // date gives MONTH 11 of the prior year.
        startCalendar.add(Calendar.MONTH, -1)
        val month = startCalendar[Calendar.MONTH]
        // For example, MONTH 1 gives index 3 and MONTH 11 gives index 23, each passed with that
        // month's year.
        val index = month * 2 + 1
        val lunar = Lunar.getSolarTermCalendar(
            startCalendar[Calendar.YEAR],
            index
        )
        startCalendar.timeInMillis = lunar.timeInMillis
    }
    return startCalendar
}

fun AlmanacData.getXiongShenList(): List<String> =
    xiongshen?.split("#".toRegex()) ?: ArrayList()

fun AlmanacData.getJiShenList(): List<String> =
    jishen?.split("#".toRegex()) ?: ArrayList()

fun AlmanacData.getNaYinWuXing(): String {
    var nayinwuxing = nayinwuxingStr
    // Keeps only the text before the first '#', so "X#Y" becomes "X".
    if (nayinwuxing.contains("#")) {
        nayinwuxing = nayinwuxing.substring(0, nayinwuxing.indexOf("#"))
    }
    return nayinwuxing
}

fun AlmanacData.getShiChen(context: Context, index: Int): ShiChen {
    val lunarFactory = LunarDataFactory(context)
    // index must be valid for these names, for shichenxiongji and for each resource array read
    // below.
    val solar = CaiTuChecker.getShiChenNames(solarYear, solarMonth, solarDay)
    val shichenJN = shichenxiongji
    val chen = ShiChen()
    chen.name = solar[index]
    // Start hour is 23 for index 0, else index*2-1; end hour is index*2. Index 0 gives
    // "23:00~00:59" and index 3 gives "05:00~06:59".
    chen.time = String.format("%s:00~%s:59", (if (index == 0) 23 else index * 2 - 1).run { if (this < 10) "0$this" else this }, (index * 2).run { if (this < 10) "0$this" else this })
    // Only 1 maps to the good text; any other value gets the xiong text.
    chen.jixiong = context.getString(if (shichenJN[index] == 1) R.string.alc_hl_home_shichen_good else R.string.alc_hl_home_shichen_xiong)
    chen.jixiongIndex = shichenJN[index]
    chen.organ = context.resources.getStringArray(R.array.alc_ys_qiguan)[index]
    // The animal array is offset by six, so index 0 reads entry 6 and index 6 wraps to entry 0.
    chen.animal = ResourceHelper.getStringArray(R.array.oms_mmc_animals)[(index + 6) % 12]
    chen.direction = ResourceHelper.getStringArray(R.array.alc_shichen_chuxing)[index]
    chen.xingshen = HuangLiTextHelper.getZhiRiXingShen(context, cyclicalDay, index)
    var nayin = Lunar.getNaYingWuXingFromCyclica(Lunar.getCyclicalTime(lunar, index), lunarFactory)
    if (nayin.contains("#")) {
        nayin = nayin.replace("#".toRegex(), " ")
    }
    chen.wuxing = nayin
    chen.yi = ResourceHelper.getStringArray(R.array.alc_ys_yi)[index]
    chen.ji = ResourceHelper.getStringArray(R.array.alc_ys_ji)[index]
    return chen
}

fun AlmanacData.getShiChenList(context: Context): List<ShiChen> {
    val lunarFactory = LunarDataFactory(context)
    val chenList = mutableListOf<ShiChen>()
    val solar = CaiTuChecker.getShiChenNames(solarYear, solarMonth, solarDay)
    val shichenJN = shichenxiongji
    // The row count follows shichenxiongji, so the names and every resource array must have at
    // least that many entries.
    val chenCount = shichenJN.size
    for (i in 0 until chenCount) {
        val chen = ShiChen()
        chen.name = solar[i]
        chen.time = String.format("%s:00~%s:59", (if (i == 0) 23 else i * 2 - 1).run { if (this < 10) "0$this" else this }, (i * 2).run { if (this < 10) "0$this" else this })
        chen.jixiong = context.getString(if (shichenJN[i] == 1) R.string.alc_hl_home_shichen_good else R.string.alc_hl_home_shichen_xiong)
        chen.jixiongIndex = shichenJN[i]
        chen.organ = context.resources.getStringArray(R.array.alc_ys_qiguan)[i]
        chen.animal = ResourceHelper.getStringArray(R.array.oms_mmc_animals)[(i + 6) % 12]
        chen.direction = ResourceHelper.getStringArray(R.array.alc_shichen_chuxing)[i]
        chen.xingshen = HuangLiTextHelper.getZhiRiXingShen(context, cyclicalDay, i)
        var nayin = Lunar.getNaYingWuXingFromCyclica(Lunar.getCyclicalTime(lunar, i), lunarFactory)
        if (nayin.contains("#")) {
            nayin = nayin.replace("#".toRegex(), " ")
        }
        chen.wuxing = nayin
        chen.yi = ResourceHelper.getStringArray(R.array.alc_ys_yi)[i]
        chen.ji = ResourceHelper.getStringArray(R.array.alc_ys_ji)[i]
        chenList.add(chen)
    }
    return chenList
}

/**
 * A lighter list with only name, good or bad text and the current-hour flag.
 */
fun AlmanacData.getShiChenListWithCurrentHour(): List<ShiChen> {
    val solar = CaiTuChecker.getShiChenNames(solarYear, solarMonth, solarDay)
    val chenList = mutableListOf<ShiChen>()
    shichenxiongji.forEachIndexed { i, jixiong ->
        val chen = ShiChen()
        chen.name = solar[i]
        chen.jixiong = getAppString(if (jixiong == 1) R.string.alc_hl_home_shichen_good else R.string.alc_hl_home_shichen_xiong)
        chen.jixiongIndex = jixiong
        // The clock is read again for each hour, so every item compares against the current time.
        val calendar = Calendar.getInstance()
        var now = calendar.run { Lunar.getLunarTime(get(Calendar.HOUR_OF_DAY)) }
        // A lunar hour of 12 is folded to 0 so the late hour that wraps past midnight matches
        // index 0.
        if (now == 12) now = 0
        // The flag is set only when solar falls on today's date.
        val isTodaySolar = CalendarUtils.isSameDay(calendar, this.solar)
        //是当天并且是当前时辰
        if (isTodaySolar && now == i) {
            chen.currentHour = true
        }
        chenList.add(chen)
    }
    return chenList
}
