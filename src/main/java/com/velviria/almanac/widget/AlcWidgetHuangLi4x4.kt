/*
 * A 4x4 almanac app widget provider that fills one RemoteViews tree with the day's lunar date,
 * stems and branches, suitable and unsuitable activities and other almanac fields. All of these
 * are read from AlmanacHelper's cached data for the shared calendar sCalendar. buildDayRemoteViews
 * does the reading and formatting, and formatWords wraps the activity lists into at most two
 * lines. onReceive watches two refresh broadcasts and, at most once per date while the process
 * lives, resets sCalendar to now and pushes new views to every placed instance through
 * updateAllWidgets and onUpdate. The calendar and last-update fields live in the companion object,
 * so they persist across the separate receiver instances created within one process.
 */
package com.velviria.almanac.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import router.SplashRouter
import locale.widget.LocaleHelper
import oms.mmc.util.DeviceUtils
import service.ServiceLocator
import java.util.Calendar

/**
 * 黄历4x4
 *
 */
class AlcWidgetHuangLi4x4 : AlcBaseDayWidget() {

    /**
     * 格式化宜忌文字，最多两行
     */
    private fun formatWords(arr: Array<String>): String {
        // Words of up to two characters are packed three per line, a longer word takes a line of
        // its own, and once two lines are used the rest is dropped. For eight two-character words
        // A to H the result is "A B C \nD E F ". For ["ABC","D","E"], ABC is followed by a
        // newline, D raises line to 2 and is written, which pushes line to 3, so E is dropped and
        // the result is "ABC\nD ".
        val builder = StringBuilder()   // View字符串

        var line = 0                // 当前的行数控制，不能超过2行
        var nbb = 0                 // 当前行的M字数
        var isDouble = false        // 判断是两字还是M字
        for (i in arr.indices) {
            if (arr[i].length <= 2) {
                if (isDouble) {
                    ++line
                }
                if (nbb < 3 && line <= 2) {
                    builder.append(arr[i]).append(" ")
                    if (nbb == 0) {
                        line++
                    }
                } else if (nbb >= 3) {
                    if (line + 1 <= 2) {
                        builder.append("\n").append(arr[i]).append(" ")
                        nbb = 0
                        line++
                    }
                }
                nbb++
                isDouble = false
            } else if (arr[i].length > 2) {
                // A long word needs a whole line, so when two lines are already in use the loop
                // stops and every later word is dropped too.
                if (line + 1 > 2) {
                    break
                }
                if (line != 0 && !isDouble) {
                    builder.append("\n")
                }
                builder.append(arr[i])
                // Raising line by two and then lowering it by one counts the long word as one
                // line. isDouble then makes a following short word add one more line before it is
                // written, because it starts a fresh line.
                line += 2
                if (line <= 2 && i + 1 < arr.size) {
                    builder.append("\n")
                }
                line--
                isDouble = true
                nbb = 0
            }
        }

        return builder.toString()
    }

    /**
     * Every placed instance of this provider is refreshed by passing all its ids to onUpdate.
     */
    private fun updateAllWidgets(context: Context?) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(getComponentName(context))
        onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun getComponentName(context: Context?): ComponentName {
        return ComponentName(context!!, AlcWidgetHuangLi4x4::class.java)
    }

    override fun getDisableTag(): String {
        return "widget_huangli_4x4_disable"
    }

    override fun getEnableTag(): String {
        return "widget_huangli_4x4_enable"
    }

    override fun buildDayRemoteViews(context: Context?, appWidgetId: Int): RemoteViews {
        // sCalendar is created lazily because it is static and can still be null if a draw happens
        // before any refresh broadcast.
        if (sCalendar == null) {
            sCalendar = Calendar.getInstance()
        }
        val remoteViews = RemoteViews(context!!.packageName, R.layout.alc_wdt_huangli_4x4)

        // 设置点击详情
        val mainCls = SplashRouter.getSplashClass()
        val clickIntent = WidgetUtil.getActivityPendingIntent(context, mainCls, appWidgetId)
        remoteViews.setOnClickPendingIntent(R.id.ll_container, clickIntent)


        val momentCls = ServiceLocator.getInstance().getAlmanacService().getYiJiActivityClass()
        val calendarCls = ServiceLocator.getInstance().getAlmanacService().getZeJiActivityClass()

        // 干支纪时-->宜忌解析
        val yijiIntent = Intent(context, momentCls)
        yijiIntent.putExtra("TYPE", AlmanacType.YiJi.action)
        // DATE holds the time these views were built, so a tap carries that build time until the
        // views are rebuilt.
        yijiIntent.putExtra("DATE", System.currentTimeMillis())
        val yijiPi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            // On Android 12 and later FLAG_IMMUTABLE is combined with FLAG_UPDATE_CURRENT, so a
            // PendingIntent already held under this request code receives the new DATE extra.
            PendingIntent.getActivity(context, appWidgetId, yijiIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        else
            PendingIntent.getActivity(context, appWidgetId, yijiIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.tv_huangli_jiexi, yijiPi)

        // 干支纪时-->择吉查询
        val zejiIntent = Intent(context, calendarCls)
        val zejiPi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.getActivity(context, appWidgetId, zejiIntent, PendingIntent.FLAG_IMMUTABLE)
        else
            PendingIntent.getActivity(context, appWidgetId, zejiIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.tv_huangli_zeji, zejiPi)

        // 经典万年历（农历类）
        val data = AlmanacHelper.getCachedAlmanacData(context, sCalendar)
        val lunarDays = LunarUtil.getLunarMonthDays(data.lunarYear, data.lunarMonth)
        val momstr = HuangLiTextHelper.removeHashes(data.cyclicalDayStr)
        remoteViews.setTextViewText(R.id.tv_lunar_year, formatString(context, R.string.alc_yueli_gz, data.cyclicalYearStr, data.cyclicalMonthStr, momstr))
        // A lunar month with more than 29 days is labelled 大 and any shorter one 小, so a 30-day
        // month gives 大.
        remoteViews.setTextViewText(R.id.alc_widget_calendar_lunar, formatString(context, R.string.alc_widget_weth_lunar,
                Lunar.getLunarMonthString(data.lunarMonth), if (lunarDays > 29) "大" else "小", data.lunarDayStr))
        remoteViews.setTextViewText(R.id.tv_huangdao_label, data.huangdaoStr)
        remoteViews.setTextViewText(R.id.tv_huangdao, data.xingshenStr)
        // 日历--吉神宜趋
        remoteViews.setTextViewText(R.id.alc_normal_huangli_jishen_xi_tv, data.xishenfwStr)
        remoteViews.setTextViewText(R.id.alc_normal_huangli_jishen_cai_tv, data.caishenfwStr)
        remoteViews.setTextViewText(R.id.alc_normal_huangli_jishen_gui_tv, data.guishenfwStr)
        remoteViews.setTextViewText(R.id.alc_normal_huangli_jishen_sheng_tv, data.shengmenfwStr)
        // 日历--冲煞
        remoteViews.setTextViewText(R.id.alc_normal_huangli_zhengchong_view, data.animalzcStr)

        // 宜忌
        val yiFmt = data.yidata.toString()
        // In locale mode 4 the #-separated list is shown in one run joined by spaces. Every other
        // mode goes through formatWords for the two-line layout.
        val showYi = if (4 == LocaleHelper.localeMode) {
            yiFmt.replace("#", " ")
        } else {
            formatWords(yiFmt.split("#").toTypedArray())
        }
        remoteViews.setTextViewText(R.id.tv_yi, showYi)

        val jiFmt = data.jidata.toString()
        val showJi = if (4 == LocaleHelper.localeMode) {
            jiFmt.replace("#", " ")
        } else {
            formatWords(jiFmt.split("#").toTypedArray())
        }
        remoteViews.setTextViewText(R.id.tv_ji, showJi)

        // 干支
        val localeMode = LocaleHelper.resolveRegion(context)
        val dzWx: String
        val tgWx: String
        val nZhi: String
        val nGan: String
        var nayin: String
        val currentDate = data

        val tiangan = currentDate.tianGanWuXingStr.toString()
        val dizhi = currentDate.diZhiWuXingStr.toString()
        // Outside locale region 3 the element is the last character of the five-element text. In
        // region 3 it is everything from the first space onward, space included.
        tgWx = if (3 != localeMode)
            tiangan.last().toString() else
            tiangan.substring(tiangan.indexOf(" "))
        dzWx = if (3 != localeMode)
            dizhi.last().toString() else
            dizhi.substring(dizhi.indexOf(" "))

        val curGanZhi = currentDate.cyclicalDayStr!!
        // cyclicalDayStr holds stem and branch on either side of a #. So "X#Y" yields X followed
        // by the stem's element, and Y followed by the branch's element.
        nGan = curGanZhi.substring(0, curGanZhi.indexOf("#")) + tgWx
        nZhi = curGanZhi.substring(curGanZhi.indexOf("#") + 1, curGanZhi.length) + dzWx
        nayin = currentDate.nayinwuxingStr!!
        if (nayin.contains("#")) {
            nayin = nayin.substring(0, nayin.indexOf("#"))
        }
        if (nayin.length >= 2) {
            nayin = nayin.substring(2, nayin.length)
        }
        nayin = "　" + nayin

        remoteViews.setTextViewText(R.id.tv_tiangan, nGan)
        remoteViews.setTextViewText(R.id.tv_dizhi, nZhi)
        remoteViews.setTextViewText(R.id.tv_nayin, nayin)

        // 设置幸运生肖
        val shengxiaoCN = context.resources.getStringArray(R.array.oms_mmc_animals)
        val lucky = data.luckyzodiac
        // luckyzodiac supplies three indexes into the animal array. The first animal takes its own
        // line, and the other two share the second line two spaces apart.
        remoteViews.setTextViewText(R.id.tv_lucky_shengxiao,
                shengxiaoCN[lucky[0]] + "\n" +
                        shengxiaoCN[lucky[1]] + "  " +
                        shengxiaoCN[lucky[2]])
        // 设置--四柱
        val nianzhu = data.cyclicalYearStr
        val yuezhu = data.cyclicalMonthStr
        val rizhu = data.cyclicalDayStr
        // Each pillar string is stripped of # and read by position, first character as stem and
        // second as branch. The pillars then form a stem row and a branch row, with the hour stem
        // and branch last in each.
        val nzGan = nianzhu.replace("#".toRegex(), "").substring(0, 1)
        val yzGan = yuezhu.replace("#".toRegex(), "").substring(0, 1)
        val rzGan = rizhu.replace("#".toRegex(), "").substring(0, 1)
        val nzZhi = nianzhu.replace("#".toRegex(), "").substring(1, 2)
        val yzZhi = yuezhu.replace("#".toRegex(), "").substring(1, 2)
        val rzZhi = rizhu.replace("#".toRegex(), "").substring(1, 2)
        var s_gan = nzGan + " " + yzGan + " " + rzGan
        s_gan += " " + data.shichenGan
        var s_zhi = nzZhi + " " + yzZhi + " " + rzZhi
        s_zhi += " " + data.shichenZhi

        remoteViews.setTextViewText(R.id.tv_sizhu, "$s_gan\n$s_zhi")

        //添加彭祖
        val pengZhu = data.pzGanLabel + "\n" + data.pzZhiLabel
        remoteViews.setTextViewText(R.id.tv_pengzu, pengZhu)

        //胎神
        val taishen = HuangLiTextHelper.replaceHashWithSeparator(context, data.taishen)
        if (4 != LocaleHelper.localeMode) {
            val arr: Array<String>
            try {
                // The last two characters go on a second line. If the text is null or shorter than
                // two characters, the exception is swallowed and the view keeps the text it
                // already had.
                arr = arrayOf(taishen!!.substring(0, taishen.length - 2), taishen.substring(taishen.length - 2))
                remoteViews.setTextViewText(R.id.tv_taishen, arr[0] + "\n" + arr[1])
            } catch (e: Exception) {
            }

        } else {
            remoteViews.setTextViewText(R.id.tv_taishen, taishen)
        }

        // 五候
        val wuHouStr = ResourceHelper.getStringArray(R.array.alc_data_wuhou)[data.wuhou]
        remoteViews.setTextViewText(R.id.tv_wuhou, wuHouStr)

        //吉星
        run {
            try {
                val jixingStr = data.jishen
                val jlist = ArrayList<List<String>>()// 吉利
                if (jixingStr != null) {
                    val jxsplit = jixingStr.split("#".toRegex()).toTypedArray()// 截取
                    var jitem = ArrayList<String>()
                    for (jxsplit1 in jxsplit) {
                        val jx = jxsplit1
                        jitem.add(jx)
                        // Names are grouped in fours, but the loop below flattens all groups into
                        // one space-separated string, so the grouping does not change the text
                        // shown.
                        if (jitem.size == 4) {
                            jlist.add(jitem)
                            jitem = ArrayList()
                        }
                    }
                    if (jitem.size > 0) {
                        jlist.add(jitem)
                    }
                }
                var jldata = ""
                for (aJlist in jlist) {
                    val list = aJlist
                    for (item in list) {
                        jldata += " $item"
                    }
                }
                // This drops the leading space. With no names the string is empty, substring(1)
                // throws, and the catch leaves the view's text unchanged.
                jldata = jldata.substring(1)
                remoteViews.setTextViewText(R.id.tv_lucky_jixing, jldata)
            } catch (e: Exception) {
            }

        }

        val luhuStr = ResourceHelper.getFormattedString(R.string.alc_card_feixing_hulu, ResourceHelper.getStringArray(R.array.oms_mmc_di_zhi)[data.luHu])
        remoteViews.setTextViewText(R.id.tv_rilu, luhuStr)

        remoteViews.setTextViewText(R.id.tv_shier_shen, data.jianChuStr + "日")

        return remoteViews
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val action = intent?.action
        if (!TextUtils.isEmpty(action)) {
            if (sCalendar == null) {
                sCalendar = Calendar.getInstance()
            }
            sLastUpdate = Calendar.getInstance()
            if (action == "com.velviria.action.ACTION_UPDATE_IN_TIMES" || action == "oms.mmc.almanac.ACTION_WETH_UPDATE") {
                val currentUpdateDate = DeviceUtils.formatDate("yyyyMMdd", sLastUpdate?.timeInMillis ?: 0L)
                // Dates are compared as yyyyMMdd, so repeated refresh broadcasts on the same day
                // redraw nothing. The first broadcast on a new date, or the first since the
                // process started with sLastUpdateDate null, resets sCalendar and redraws every
                // instance.
                if (sLastUpdateDate == null || sLastUpdateDate != currentUpdateDate) {
                    sLastUpdateDate = currentUpdateDate
                    sCalendar = Calendar.getInstance()
                    updateAllWidgets(context)
                }
            }
        }
    }

    /**
     * These fields are shared by every receiver instance in the process. Their values are lost
     * when the process ends, so the next refresh broadcast after that always redraws.
     */
    companion object {
        /** 当前日历  */
        private var sCalendar: Calendar? = null
        /** 上次更新的时间  */
        private var sLastUpdate: Calendar? = null
        /** 上次更新的日期  */
        private var sLastUpdateDate: String? = null
    }
}
