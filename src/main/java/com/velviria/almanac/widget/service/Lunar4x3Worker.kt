/*
 * Runs as a background worker that draws the 4x3 lunar almanac widget, which adds a solar-term
 * countdown and four extra almanac texts to the fields of the smaller layout. doWork reads the
 * record ID and an optional app widget ID, builds views through getWidgetView for one widget or
 * for all installed widgets of that record, and then schedules the next periodic run. On days that
 * are not themselves a solar term, getWidgetView calls getNextSolarTerms to get the coming term's
 * almanac data and shows the gap in days. On term days it shows the term's time instead. Colors
 * and rounded background bitmaps come from the record's calendar config when one exists.
 */
package com.velviria.almanac.widget.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import app.almanac.display.DateUtils
import app.util3.ScreenUtils2
import router.SplashRouter
import locale.widget.WidgetHelper
import colors.ColorUtils
import java.util.Calendar

/**
 * Keeps no fields; every run rebuilds the view from the current date and the stored widget record.
 */
class Lunar4x3Worker(
    context: Context,
    params: WorkerParameters
) : BaseWidgetWorker(context, params) {

    /**
     * Returns the cached almanac data for the next solar term, as measured from the day held in
     * alcData. Candidates are tried in this order: this month's jieInMonth, then qiInMonth, then a
     * term of the following month.
     */
    private fun getNextSolarTerms(context: Context, alcData: AlmanacData, flag: Boolean): AlmanacData {
        var alcData = alcData
        // When flag is set and the given day already has a term, the input is returned unchanged.
        if (flag && alcData.jieqi != -1) {
            return alcData
        } else {
            val calendar = Calendar.getInstance()
            calendar.time = alcData.solar.time
            // Each candidate is taken when DateUtils.compareDays between the current day and that
            // candidate is negative.
            if (DateUtils.compareDays(calendar, alcData.jieInMonth) < 0) {
                //正常情况下:该月第一个节为节
                alcData = AlmanacHelper.getCachedAlmanacData(context, alcData.jieInMonth)
            } else if (DateUtils.compareDays(calendar, alcData.qiInMonth) < 0) {
                //正常情况下:该月第二个节为气
                alcData = AlmanacHelper.getCachedAlmanacData(context, alcData.qiInMonth)
            } else {
                //本月都已结束，则由计算下个月的正气
                calendar.add(Calendar.MONTH, 1)
                // Once both of this month's dates are passed, the month is advanced on a copy of
                // the day, and Lunar.getSolarTermCalendar is asked for term index month * 2.
                // Calendar.add rolls December into January of the next year. For example, March
                // (MONTH 2) becomes April (3), giving index 6, and December becomes January,
                // giving index 0.
                alcData = AlmanacHelper.getCachedAlmanacData(context, Lunar.getSolarTermCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) * 2))
            }
            return alcData
        }
    }

    /**
     * Builds the full view for one widget id and returns null only when context is null. When
     * widgetBean or its calendarConfig is null, the texts, holiday color and click intent are
     * still set, but no config colors or backgrounds are applied.
     */
    private fun getWidgetView(context: Context?, appWidgetId: Int, widgetBean: WidgetBean?): RemoteViews? {
        if (context == null) {
            return null
        }

        val calendarConfig = widgetBean?.calendarConfig
        // The data is looked up for the moment the worker runs.
        val alcData = AlmanacHelper.getCachedAlmanacData(context, Calendar.getInstance())

        val isHoliday = alcData.isHoliday

        // 创建RemoteViews
        val remoteViews = RemoteViews(context.packageName, R.layout.alc_layout_lunar_4x3)
        // 设置日期，例如：2025年1月
        remoteViews.setTextViewText(
            R.id.alc_wdt_date_text,
            ResourceHelper.getFormattedString(
                R.string.alc_wdt_date,
                alcData.solarYear,
                alcData.solarMonth + 1
            )
        )
        //  设置星期几 例如：星期六
        remoteViews.setTextViewText(
            R.id.alc_wdt_week_text,
            ResourceHelper.getStringArray(R.array.almanac_week_cn)[alcData.week - 1]
        )
        // 设置当前日期，例如：30
        remoteViews.setTextViewText(R.id.alc_wdt_day_text, alcData.solarDay.toString())
        // 根据是否为节假日设置颜色
        remoteViews.setTextColor(
            R.id.alc_wdt_day_text,
            if (isHoliday) Color.parseColor("#B0230F") else Color.parseColor("#01832B")
        )

        //设置农历月份和日期，例如：初五
        remoteViews.setTextViewText(
            R.id.alc_wdt_lunar_text,
            Lunar.getLunarMonthString(alcData.lunarMonth) + alcData.lunarDayStr
        )
        //设置正气或节气时间，例如 立春
        if (alcData.jieqi == -1) { //真正的正气计算方式
            //获取下一个节气
            val nextSolarTerms: HuangLi = getNextSolarTerms(applicationContext, alcData!!, true)
            // Only jieqi and solar of the returned data are used: the first gives the term name,
            // the second the date for the day gap.
            val cName: String = FestivalHelper.getSolarTermName(nextSolarTerms.jieqi)
            //取两个日期之间的天数
            val days = DateUtils.daysBetween(alcData.solar, nextSolarTerms.solar)
            //取出当天的日历
            val td = alcData.solar.clone() as Calendar
            //日期+N天，取出正气日历
            td.add(Calendar.DATE, days)
            // Shows the term name followed by the absolute day count, so days of 5 and of -5 both
            // appear as 5.
            remoteViews.setTextViewText(R.id.alc_wdt_fes_text, String.format("距%s%s天", cName, Math.abs(days)))
        } else {
            //当天是节气，显示节气时间
            val jieQiTime = alcData.jieQiTimeStr
            // On a term day, the term's time string takes the place of the countdown.
            remoteViews.setTextViewText(R.id.alc_wdt_fes_text, jieQiTime)
        }

        // 设置黄历
        remoteViews.setTextViewText(
            R.id.alc_wdt_yi_content_text,
            HuangLiTextHelper.replaceHashWithSpace(alcData.yidata.toString())
        )
        remoteViews.setTextViewText(
            R.id.alc_wdt_ji_content_text,
            HuangLiTextHelper.replaceHashWithSpace(alcData.jidata.toString())
        )
        //喜神
        remoteViews.setTextViewText(R.id.alc_normal_huangli_jishen_xi_tv, alcData.xishenfwStr)
        //财神
        remoteViews.setTextViewText(R.id.alc_normal_huangli_jishen_cai_tv, alcData.caishenfwStr)
        //贵神
        remoteViews.setTextViewText(R.id.alc_normal_huangli_jishen_gui_tv, alcData.guishenfwStr)
        //生门
        remoteViews.setTextViewText(R.id.alc_normal_huangli_jishen_sheng_tv, alcData.shengmenfwStr)

        //设置背景颜色和透明度以及文字颜色
        // 头部文字颜色
        if (calendarConfig != null) {
            // A value of -2 is replaced by white; any other value is applied as given.
            var topTextColor: Int = calendarConfig.titleTextColor
            if (topTextColor == -2) {
                topTextColor = Color.WHITE
            }
            remoteViews.setTextColor(R.id.alc_wdt_date_text, topTextColor)
            remoteViews.setTextColor(R.id.alc_wdt_week_text, topTextColor)
        }

        //设置文字颜色
        if (calendarConfig != null) {
            val textColor: Int = calendarConfig.textColor
            // fontColor starts as the configured color and is replaced by a fixed default only
            // when textColor is -2. In that case the day number gets its own fixed color;
            // otherwise it shares fontColor.
            var fontColor: Int = textColor
            if (textColor == -2) {
                //字体色值
                remoteViews.setTextColor(R.id.alc_wdt_day_text, Color.parseColor("#B0230F"))
                fontColor = Color.parseColor("#1B1E27")
            }
            if (textColor != -2) {
                //字体色值
                remoteViews.setTextColor(R.id.alc_wdt_day_text, fontColor)
            }
            // These eight texts, including the four extra almanac texts, always use fontColor.
            remoteViews.setTextColor(R.id.alc_wdt_lunar_text, fontColor)
            remoteViews.setTextColor(R.id.alc_wdt_fes_text, fontColor)
            remoteViews.setTextColor(R.id.alc_wdt_yi_content_text, fontColor)
            remoteViews.setTextColor(R.id.alc_wdt_ji_content_text, fontColor)
            remoteViews.setTextColor(R.id.alc_normal_huangli_jishen_xi_tv, fontColor)
            remoteViews.setTextColor(R.id.alc_normal_huangli_jishen_cai_tv, fontColor)
            remoteViews.setTextColor(R.id.alc_normal_huangli_jishen_gui_tv, fontColor)
            remoteViews.setTextColor(R.id.alc_normal_huangli_jishen_sheng_tv, fontColor)
        }

        // 获取小部件的宽度和高度（以像素为单位）
        var widthPx = AppWidgetSizeHelper(context).getWidthPx(appWidgetId)
        var heightPx = AppWidgetSizeHelper(context).getHeightPx(appWidgetId)

        // The fallback width is the full screenWidth - 60dp, not halved as for the 2x3 layout. At
        // 3 px per dp on a 1080 px screen, that is 1080 - 180 = 900 px. Height falls back to
        // 220dp.
        if (widthPx <= 0) {
            widthPx = (ScreenUtils2.screenWidth - ScreenUtils2.dpToPx(60f))
        }
        if (heightPx <= 0) {
            heightPx = (ScreenUtils2.dpToPx(220f))
        }

        //顶部背景色
        if (calendarConfig != null) {
            // bottom_color holds titleColor and paints the top strip, while top_color below holds
            // bgColor for the bottom area. Each falls back to a default when it is -2.
            var bottom_color = calendarConfig.titleColor
            if (bottom_color == -2) { //默认值
                bottom_color = Color.parseColor("#B0230F")
            }

            // alpha is treated as a percentage and scaled into 0..255; for example, 40 gives (255
            // * 40 / 100).toInt() = 102. Both backgrounds share it.
            val headColor = Color.parseColor(
                ColorUtils.toColorString(
                    bottom_color,
                    (255f * calendarConfig.alpha / 100f).toInt(),
                    true
                )
            )

            // The top strip is always 60dp tall with 22dp rounded top corners.
            val headRoundBitmapFactory = RoundBitmapFactory(widthPx, ScreenUtils2.dpToPx(60f))
            val headBgBitmap = headRoundBitmapFactory.createTopRoundBitmap(
                headColor, ScreenUtils2.dpToPx(22f)
            )

            remoteViews.setImageViewBitmap(R.id.ivTopBg, headBgBitmap)
        }

        // 底部背景色
        if (calendarConfig != null) {
            var top_color = calendarConfig.bgColor
            if (top_color == -2) { // 默认值
                top_color = Color.parseColor("#FFFFFF")
            }
            val footColor = Color.parseColor(
                ColorUtils.toColorString(
                    top_color,
                    (255f * calendarConfig.alpha / 100f).toInt(),
                    true
                )
            )
            // The bottom bitmap takes the height left after the 60dp strip, for example 660 - 180
            // = 480 px at 3 px per dp with the 220dp fallback.
            val footRoundBitmapFactory =
                RoundBitmapFactory(widthPx, heightPx - ScreenUtils2.dpToPx(60f))
            val footBgBitmap = footRoundBitmapFactory.createBottomRoundBitmap(
                footColor, ScreenUtils2.dpToPx(22f)
            )

            remoteViews.setImageViewBitmap(R.id.ivBottomBg, footBgBitmap)
        }

        // A tap opens the class returned by SplashRouter with the widget id and type; only
        // rlBottom gets the intent.
        val clickIntent = WidgetUtil.getActivityPendingIntent(context, SplashRouter.getSplashClass(), appWidgetId, widgetBean?.type)
        remoteViews.setOnClickPendingIntent(R.id.rlBottom, clickIntent)

        return remoteViews
    }

    override suspend fun doWork(): Result {
        val _id = inputData.getInt("ID", -1)
        // A missing WIDGET_ID reads as -1, which updates every installed widget of the record
        // instead of a single one.
        val appWidgetId = inputData.getInt("WIDGET_ID", -1)
        val widget = WidgetHelper.findWidget(applicationContext, _id)
        // 更新单个已安装的桌面
        if (appWidgetId != -1) {
            AppWidgetManager.getInstance(applicationContext).updateAppWidget(appWidgetId, getWidgetView(applicationContext, appWidgetId, widget))
        } else {
            // 更新所有已安装的桌面
            val installedAppWidgetIds = WidgetHelper.getInstalledWidgets(widget?.id ?: -1)
            // The ids come from the found record's id, or from -1 when no record matched _id. Each
            // widget is built with its own measured size.
            for (widgetId in installedAppWidgetIds) {
                AppWidgetManager.getInstance(applicationContext)
                    .updateAppWidget(widgetId, getWidgetView(applicationContext, widgetId, widget))
            }
        }
        // The next periodic run is scheduled after every execution, here with 1 as the last
        // argument.
        startPeriodicUpdateWork(_id, widget?.type, 1)
        return Result.success()
    }

    companion object {
        /**
         * Hands this worker class, the record id, the widget id and the optional type to the base
         * class's enqueue helper; the queued run then ends in doWork.
         */
        fun updateWidgets(context: Context?, workId: Int, appWidgetId: Int, widgetType: String? = null) {
            BaseWidgetWorker.enqueueWork(context, workId, appWidgetId, Lunar4x3Worker::class.java, widgetType)
        }
    }
}
