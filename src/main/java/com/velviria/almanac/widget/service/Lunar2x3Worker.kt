/*
 * Runs as a background worker that draws the 2x3 lunar almanac home-screen widget. doWork reads a
 * record ID and an optional app widget ID from its input data and looks up the stored widget
 * record. It then pushes a RemoteViews built by getWidgetView either to the one given widget or to
 * every installed widget of that record, and schedules the next periodic run. getWidgetView takes
 * today's cached almanac data and fills the date, weekday, lunar day, solar-term-or-festival and
 * yi/ji texts. When the record has a calendar config, it also applies colors and rounded
 * background bitmaps from it. Callers start the worker through the companion's updateWidgets,
 * which enqueues it via the shared base class.
 */
package com.velviria.almanac.widget.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import com.velviria.alg.huangli.core.HuangLi.Festival as Feast
import java.util.Calendar
import locale.widget.LocaleHelper
import locale.widget.WidgetHelper
import app.util3.ScreenUtils2
import router.SplashRouter
import colors.ColorUtils

/**
 * Keeps no fields, so each run rebuilds the whole view from the current date and the stored widget
 * record.
 */
class Lunar2x3Worker(
    context: Context,
    params: WorkerParameters
) : BaseWidgetWorker(context, params) {

    /**
     * Builds the full view for one widget id and returns null only when context is null. When
     * widgetBean or its calendarConfig is null, only the texts, the holiday day color and the
     * click intent are set; no config colors or background bitmaps are applied. The weekday array
     * is indexed with week - 1, so week must run from 1 to the array's length. solarMonth gets + 1
     * for display, so a stored 0 shows as 1.
     */
    private fun getWidgetView(context: Context?, appWidgetId: Int, widgetBean: WidgetBean?): RemoteViews? {
        if (context == null) {
            return null
        }

        val calendarConfig = widgetBean?.calendarConfig
        val alcCalendar = Calendar.getInstance()
        // The data is looked up for the moment the worker runs, so the widget shows whatever day
        // it is at that time.
        val alcData = AlmanacHelper.getCachedAlmanacData(context, alcCalendar)

        LocaleHelper.resolveRegion(context)
        val isHoliday = alcData.isHoliday

        // 创建RemoteViews
        val remoteViews = RemoteViews(context.packageName, R.layout.alc_layout_lunar_2x3)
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
        //根据是否为节假日设置颜色
        remoteViews.setTextColor(
            R.id.alc_wdt_day_text,
            if (isHoliday) {
                // A holiday picks the first color and other days the second. When calendarConfig
                // is present, the text-color block below overwrites this color, so it only
                // survives with a null config.
                Color.parseColor("#B0230F")
            } else {
                Color.parseColor("#01832B")
            }
        )

        //设置农历月份和日期，例如：初五
        remoteViews.setTextViewText(
            R.id.alc_wdt_lunar_text,
            Lunar.getLunarMonthString(alcData.lunarMonth) + alcData.lunarDayStr
        )

        //设置节气，例如 立春
        val jieStr = if (TextUtils.isEmpty(alcData.jieQiStr)) {
            //如果今天不是节气，判断是否有节日
            val dayFestival: MutableList<Feast> = alcData.festivalList
            // Festivals are read only when jieQiStr is empty. The list is copied, and only the
            // first entry's name is shown, or an empty string when the list is empty.
            val allDayFestival: MutableList<Feast> = ArrayList()
            allDayFestival.addAll(dayFestival)
            if (allDayFestival.size > 0) {
                allDayFestival[0].name
            } else {
                ""
            }
        } else {
            // A non-empty solar term string always wins over any festival on the same day.
            alcData.jieQiStr
        }
        remoteViews.setTextViewText(R.id.alc_wdt_fes_text, jieStr)

        // 设置黄历
        remoteViews.setTextViewText(
            R.id.alc_wdt_yi_content_text,
            HuangLiTextHelper.replaceHashWithSpace(alcData.yidata.toString())
        )
        remoteViews.setTextViewText(
            R.id.alc_wdt_ji_content_text,
            HuangLiTextHelper.replaceHashWithSpace(alcData.jidata.toString())
        )
        //设置背景颜色和透明度以及文字颜色
        //头部文字颜色
        if (calendarConfig != null) {
            // In every config color field, -2 is replaced by a default here and in the blocks
            // below; any other value is passed on unchanged as the color int.
            var topTextColor = calendarConfig.titleTextColor
            if (topTextColor == -2) {
                topTextColor = Color.WHITE
            }
            remoteViews.setTextColor(R.id.alc_wdt_date_text, topTextColor)
            remoteViews.setTextColor(R.id.alc_wdt_week_text, topTextColor)
        }

        //设置文字颜色
        if (calendarConfig != null) {
            val textColor = calendarConfig.textColor
            // With textColor -2, the day number gets a fixed color whatever isHoliday is, and the
            // other four texts share a second fixed color.
            if (textColor == -2) {
                // 字体色值
                remoteViews.setTextColor(R.id.alc_wdt_day_text, Color.parseColor("#B0230F"))
                remoteViews.setTextColor(R.id.alc_wdt_lunar_text, Color.parseColor("#35373F"))
                remoteViews.setTextColor(R.id.alc_wdt_fes_text, Color.parseColor("#35373F"))
                remoteViews.setTextColor(R.id.alc_wdt_yi_content_text, Color.parseColor("#35373F"))
                remoteViews.setTextColor(R.id.alc_wdt_ji_content_text, Color.parseColor("#35373F"))
            } else {
                //字体色值
                remoteViews.setTextColor(R.id.alc_wdt_day_text, textColor)
                remoteViews.setTextColor(R.id.alc_wdt_lunar_text, textColor)
                remoteViews.setTextColor(R.id.alc_wdt_fes_text, textColor)
                remoteViews.setTextColor(R.id.alc_wdt_yi_content_text, textColor)
                remoteViews.setTextColor(R.id.alc_wdt_ji_content_text, textColor)
            }
        }

        // 获取小部件的宽度和高度（以像素为单位）
        var widthPx = AppWidgetSizeHelper(context).getWidthPx(appWidgetId)
        var heightPx = AppWidgetSizeHelper(context).getHeightPx(appWidgetId)

        // A size of zero or less falls back to an estimate: width (screenWidth - 60dp) / 2 and
        // height 220dp. At 3 px per dp on a 1080 px screen, that gives (1080 - 180) / 2 = 450 px
        // wide and 660 px high.
        if (widthPx <= 0) {
            widthPx = (ScreenUtils2.screenWidth - ScreenUtils2.dpToPx(60f)) / 2
        }
        if (heightPx <= 0) {
            heightPx = ScreenUtils2.dpToPx(220f)
        }

        //顶部背景色
        if (calendarConfig != null) {
            var topBgColor = calendarConfig.titleColor
            if (topBgColor == -2) {
                //默认值
                topBgColor = Color.parseColor("#B0230F")
            }

            // alpha is scaled as a percentage into 0..255 before the color string is built. For
            // example, alpha 50 gives (255 * 50 / 100).toInt() = 127. The bottom background uses
            // the same alpha.
            val topColor = Color.parseColor(
                ColorUtils.toColorString(
                    topBgColor,
                    (255F * calendarConfig.alpha / 100f).toInt(),
                    true
                )
            )

            // The top strip is always 60dp tall with 22dp rounded top corners, and the bottom
            // bitmap subtracts the same 60dp from its height.
            val topRoundBitmapFactory = RoundBitmapFactory(widthPx, ScreenUtils2.dpToPx(60f))
            val topBgBitmap = topRoundBitmapFactory.createTopRoundBitmap(
                topColor, ScreenUtils2.dpToPx(22f)
            )

            remoteViews.setImageViewBitmap(R.id.ivTopBg, topBgBitmap)
        }

        //底部背景色
        if (calendarConfig != null) {
            var bottomBgColor = calendarConfig.bgColor
            if (bottomBgColor == -2) {
                //默认值
                bottomBgColor = Color.parseColor("#FFFFFF")
            }

            val bottomColor = Color.parseColor(
                ColorUtils.toColorString(
                    bottomBgColor,
                    (255F * calendarConfig.alpha / 100f).toInt(),
                    true
                )
            )

            // The bottom bitmap takes the remaining height with 22dp rounded bottom corners; in
            // the example above that is 660 - 180 = 480 px.
            val bottomRoundBitmapFactory =
                RoundBitmapFactory(widthPx, heightPx - ScreenUtils2.dpToPx(60f))
            val bottomBgBitmap = bottomRoundBitmapFactory.createBottomRoundBitmap(
                bottomColor, ScreenUtils2.dpToPx(22f)
            )

            remoteViews.setImageViewBitmap(R.id.ivBottomBg, bottomBgBitmap)
        }

        // A tap opens the class returned by SplashRouter and carries the widget id and type. The
        // intent is bound only to rlBottom.
        val clickIntent = WidgetUtil.getActivityPendingIntent(context, SplashRouter.getSplashClass(), appWidgetId, widgetBean?.type)
        remoteViews.setOnClickPendingIntent(R.id.rlBottom, clickIntent)

        return remoteViews
    }

    override suspend fun doWork(): Result {
        // Both keys default to -1 when missing, and a WIDGET_ID of -1 switches to updating all
        // installed widgets.
        val _id = inputData.getInt("ID", -1)
        val appWidgetId = inputData.getInt("WIDGET_ID", -1)
        val widget = WidgetHelper.findWidget(applicationContext, _id)
        // 更新单个已安装的桌面
        if (appWidgetId != -1) {
            AppWidgetManager.getInstance(applicationContext).updateAppWidget(appWidgetId, getWidgetView(applicationContext, appWidgetId, widget))
        } else {
            // 更新所有已安装的桌面
            val installedAppWidgetIds = WidgetHelper.getInstalledWidgets(widget?.id ?: -1)
            // Installed ids are looked up by the found record's id, or by -1 when no record
            // matched _id. Each id gets its own view, built with its own size.
            for (widgetId in installedAppWidgetIds) {
                AppWidgetManager.getInstance(applicationContext)
                    .updateAppWidget(widgetId, getWidgetView(applicationContext, widgetId, widget))
            }

        }
        // The next periodic run is scheduled after every execution, with 3 as the last argument,
        // and success is returned whatever number of widgets was updated.
        startPeriodicUpdateWork(_id, widget?.type, 3)
        return Result.success()
    }

    companion object {
        /**
         * Hands this worker class, the record id, the widget id and the optional type to the base
         * class's enqueue helper; the queued run then ends in doWork.
         */
        fun updateWidgets(context: Context?, workId: Int, appWidgetId: Int, widgetType: String? = null) {
            BaseWidgetWorker.enqueueWork(context, workId, appWidgetId, Lunar2x3Worker::class.java, widgetType)
        }
    }
}
