/*
 * Builds and pushes the RemoteViews for a 4x2 week-calendar widget: a header with the solar year
 * and month and the lunar month and day, a row of weekday titles, and seven day cells for the
 * current week, with optional custom colors and rounded background bitmaps. doWork reads the ID
 * and WIDGET_ID input and looks up the WidgetBean. It then renders either one widget or every id
 * returned by WidgetHelper.getInstalledWidgets, and schedules periodic work. getWidgetView fills
 * the weekday titles and day cells only when the bean carries a CalendarConfig; without one, the
 * layout's own defaults stay in place. Throughout, a color value of -2 is treated as not set and
 * replaced by a built-in color.
 */
package com.velviria.almanac.widget.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import androidx.work.WorkerParameters
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.CalendarConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import app.util3.ScreenUtils2
import app.almanac.display.ActionLabels
import app.almanac.display.DateUtils
import locale.widget.LocaleHelper
import locale.widget.WidgetHelper
import colors.ColorUtils
import router.SplashRouter
import com.velviria.alg.huangli.core.HuangLi.Festival as Feast
import java.util.ArrayList
import com.velviria.almanac.util.res.AlmanacPrefs
import java.util.Calendar

/**
 * 周历（4x2）后台更新 Worker
 *
 * 显示本周 7 天的日期信息（农历、节气、节假日等）。
 */
class Week4x2Worker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

    companion object {
        /**
         * 启动周历 Worker 的更新任务
         */
        fun startWorker(context: Context?, widgetId: Int, id: Int, type: String? = null) {
            // Hands this worker's class to the base scheduler so the queued request runs
            // Week4x2Worker; type is passed through unchanged and may be null.
            BaseWidgetWorker.startWorker(context, widgetId, id, Week4x2Worker::class.java, type)
        }
    }

    override suspend fun doWork(): Result {
        // Both keys default to -1 when missing, and a WIDGET_ID of -1 switches doWork to the
        // branch that updates every installed widget.
        val id = inputData.getInt("ID", -1)
        val appWidgetId = inputData.getInt("WIDGET_ID", -1)
        val bean = WidgetHelper.findWidget(applicationContext, id)

        // 1. 更新视图
        if (appWidgetId != -1) {
            val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
            appWidgetManager.updateAppWidget(appWidgetId, getWidgetView(applicationContext, appWidgetId, bean))
        } else {
            // With no bean, -1 is passed to the lookup, and every returned id is drawn with the
            // same bean, so all of those widgets share one configuration.
            var myWidgetId = -1
            if (bean != null) {
                myWidgetId = bean.id
            }
            val widgets = WidgetHelper.getInstalledWidgets(myWidgetId)
            for (wid in widgets) {
                val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
                appWidgetManager.updateAppWidget(wid, getWidgetView(applicationContext, wid, bean))
            }
        }

        // 2. 启动周期性更新任务
        startPeriodicUpdateWork(id, bean?.type, 3)

        return Result.success()
    }

    private fun getWidgetView(context: Context?, widgetId: Int, bean: WidgetBean?): RemoteViews? {
        if (context == null) {
            return null
        }
        // config stays null when no bean is found, which skips the header colors, weekday titles,
        // day cells and background bitmaps below.
        var config: CalendarConfig? = null
        if (bean != null) {
            config = bean.calendarConfig
        }

        val instance = Calendar.getInstance()
        // The header text comes from this cached entry for the current moment, while the day cells
        // come from the separate month list built in setupItems.
        val data = AlmanacHelper.getCachedAlmanacData(context, instance)

        val views = RemoteViews(context.packageName, R.layout.alc_layout_week_4x2)

        // 设置年月
        val year = data.solarYear
        // solarMonth is treated as zero-based, so a stored 0 is shown as month 1.
        val month = data.solarMonth + 1
        val yearMonthStr = year.toString() + "年" + month + "月"
        views.setTextViewText(R.id.alc_widget_calendar_date, yearMonthStr)

        // 设置农历
        val lunarMonthIsBig = LunarUtil.getLunarMonthDays(data.lunarYear, data.lunarMonth)
        val lunarStr = ResourceHelper.getFormattedString(
            R.string.alc_widget_weth_lunar,
            Lunar.getLunarMonthString(data.lunarMonth),
            if ((lunarMonthIsBig > 29)) "大" else "小", data.lunarDayStr
        )
        views.setTextViewText(R.id.alc_widget_calendar_lunar, lunarStr)

        // Header colors are applied only with a config, and a titleTextColor of -2 falls back to
        // white.
        var textColor = Color.WHITE
        if (config != null) {
            textColor = config.titleTextColor
            if (textColor == -2) {
                textColor = Color.WHITE
            }
            views.setTextColor(R.id.alc_widget_calendar_date, textColor)
            views.setTextColor(R.id.alc_widget_calendar_lunar, textColor)
        }

        // 设置周历配置
        if (config != null) {
            // 传入配置中的颜色
            val calTextColor = config.textColor
            // Both calls receive the raw config.textColor, including -2, which each of them
            // resolves to its own resource colors.
            setupWeekDays(views, calTextColor)
            setupItems(views, calTextColor, config)
        }

        // 计算宽高
        var width = AppWidgetSizeHelper(context).getWidthPx(widgetId)
        var height = AppWidgetSizeHelper(context).getHeightPx(widgetId)
        if (width <= 0) {
            width = ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(60f)
        }
        if (height <= 0) {
            height = ScreenUtils2.dpToPx(120f)
        }

        // The top strip is a fixed 60dp tall with 22dp rounded top corners. config.alpha is a
        // percentage scaled to 0–255, so 50 gives 127 after truncation.
        if (config != null) {
            var outColor = config.titleColor
            if (outColor == -2) {
                outColor = Color.parseColor("#B0230F")
            }
            val mmcRoundBitmapFactory = RoundBitmapFactory(width, ScreenUtils2.dpToPx(60f))
            val bitmapTop = mmcRoundBitmapFactory.createTopRoundBitmap(
                Color.parseColor(
                    ColorUtils.withAlpha(outColor, (config.alpha * 255f / 100).toInt(), true)
                ), ScreenUtils2.dpToPx(22f)
            )
            views.setImageViewBitmap(R.id.ivTopBg, bitmapTop)
        }
        if (config != null) {
            var outColor = config.bgColor
            if (outColor == -2) {
                outColor = Color.parseColor("#FFFFFF")
            }
            // The bottom bitmap takes the height left below the 60dp strip, so with the 120dp
            // fallback it is 60dp tall; it uses the same alpha as the top strip.
            val mmcRoundBitmapFactory = RoundBitmapFactory(width, height - ScreenUtils2.dpToPx(60f))
            val bitmapBottom = mmcRoundBitmapFactory.createBottomRoundBitmap(
                Color.parseColor(
                    ColorUtils.withAlpha(outColor, (config.alpha * 255f / 100).toInt(), true)
                ), ScreenUtils2.dpToPx(22f)
            )
            views.setImageViewBitmap(R.id.ivBottomBg, bitmapBottom)
        }

        // 设置点击事件
        val pendingIntentTemplate = WidgetUtil.getActivityPendingIntent(
            context, SplashRouter.getSplashClass(), widgetId, if (bean != null) bean.type else null
        )
        // Only the llWeek container gets a click intent, so a tap on it opens the splash activity
        // with the widget id and the bean type.
        views.setOnClickPendingIntent(R.id.llWeek, pendingIntentTemplate)

        return views
    }

    /**
     * Index 0 is drawn in the Sunday view and index 6 in the Saturday view via getWeekDayId.
     * Sunday always takes the highlight color, and Saturday only when localeStyle is not 1. With a
     * custom color every title uses that color, so the split matters only for -2.
     */
    private fun setupWeekDays(views: RemoteViews, textColor: Int) {

        // 获取当前地区的周标题
        val mWeather = ActionLabels.getWeekNames(
            applicationContext,
            LocaleHelper.resolveRegion(applicationContext)
        )
        for (i in mWeather.indices) {
            val dayId = getWeekDayId(i)
            views.setTextViewText(dayId, mWeather[i])
            if (i == 0 || (i == 6 && LocaleHelper.localeStyle != 1)) {
                // 周日和周六（可配置）使用红色
                views.setTextColor(dayId, if (textColor == -2) ResourceHelper.getColor(R.color.alc_base_red_text) else textColor)
            } else {
                views.setTextColor(dayId, if (textColor == -2) ResourceHelper.getColor(R.color.alc_base_black) else textColor)
            }
        }
    }

    /**
     * Any index outside 0–6 yields 0, which is never a valid resource id.
     */
    private fun getWeekDayId(index: Int): Int {
        when (index) {
            0 -> return R.id.alc_week_sun
            1 -> return R.id.alc_week_mon
            2 -> return R.id.alc_week_tue
            3 -> return R.id.alc_week_wed
            4 -> return R.id.alc_week_thu
            5 -> return R.id.alc_week_fri
            6 -> return R.id.alc_week_sat
            else -> return 0
        }
    }

    private fun setupItems(views: RemoteViews, textColor: Int, config: CalendarConfig?) {
        // weeks counted from the week head setting's day, as the month list's rows run
        val now = Calendar.getInstance().apply { firstDayOfWeek = AlmanacPrefs.getWeekHead(applicationContext) }
        // 获取本月数据列表
        val datas = AlmanacHelper.getMonthAlmanacData(applicationContext, now)
        // 4x2 周历只显示本周 (每行7天)
        // 本周在本月中的序号 (从0开始)
        val weekIndex = now[Calendar.WEEK_OF_MONTH] - 1

        // 计算本周的起始天数在列表中的索引
        val startIndex = weekIndex * 7

        // Cells are filled as row 1, columns 1–7. For example, WEEK_OF_MONTH 3 gives weekIndex 2
        // and startIndex 14, so entries 14 through 20 of the month list are shown.
        for (i in 0..6) {
            val index = startIndex + i
            val data: AlmanacData = datas[index]
            setCalendarData(views, textColor, 1, i + 1, data, config)
        }
    }

    /**
     * Cell view ids are resolved by name from row and col, so row 1, col 3 looks up
     * alc_grid_date_1_3; the layout must define all four ids for every column.
     */
    private fun setCalendarData(
        views: RemoteViews, textColor: Int, row: Int, col: Int,
        data: AlmanacData, config: CalendarConfig?
    ) {
        val curCalendar = Calendar.getInstance()

        val solarId: Int = ResourceHelper.getIdResId(
            applicationContext,
            String.format("alc_grid_date_%d_%d", row, col)
        )
        val jieriId: Int = ResourceHelper.getIdResId(
            applicationContext,
            String.format("alc_grid_jieri_%d_%d", row, col)
        )
        val itemId: Int = ResourceHelper.getIdResId(
            applicationContext,
            String.format("alc_widget_calendar_grid_item_%d_%d", row, col)
        )
        val festId: Int = ResourceHelper.getIdResId(
            applicationContext,
            String.format("alc_grid_fest_%d_%d", row, col)
        )

        val isToday = DateUtils.isSameDay(data.solar, curCalendar)
        val isHoliday = data.isHoliday
        val isLunarDay = data.isLunarDay

        @ColorInt
        val solarColor: Int
        @ColorInt
        val lunarColor: Int
        val tmpTextColor: Int
        val jieriColor: Int

        // A custom color paints every text in the cell the same way; only the -2 case separates
        // the weekend, lunar, regular and label colors.
        if (textColor != -2) {
            solarColor = textColor
            lunarColor = textColor
            tmpTextColor = textColor
            jieriColor = textColor
        } else {
            solarColor = ResourceHelper.getColor(R.color.alc_widget_calendar_weekend_text)
            lunarColor = ResourceHelper.getColor(R.color.alc_widget_calendar_lunar_text)
            tmpTextColor = ResourceHelper.getColor(R.color.alc_widget_calendar_day_text)
            jieriColor = ResourceHelper.getColor(R.color.alc_widget_calendar_jieri_text)
        }

        views.setViewVisibility(itemId, View.VISIBLE)
        views.setTextViewText(solarId, data.solarDay.toString())

        // The label prefers the solar term, then the first festival's name, then the lunar day
        // string. It is cut to four characters, so a six-character name keeps its first four.
        var jieri = data.lunarDayStr
        if (!TextUtils.isEmpty(data.jieQiStr)) {
            jieri = data.jieQiStr
        } else {
            val feasts = ArrayList<Feast?>()
            val festivalList = data.festivalList
            feasts.addAll(festivalList)
            if (feasts.size > 0) {
                jieri = feasts.get(0)!!.name
            }
        }
        if (jieri.length > 4) {
            jieri = jieri.substring(0, 4)
        }


        views.setTextViewText(jieriId, jieri)

        // INVISIBLE rather than GONE keeps the marker's space reserved in the layout.
        if (data.isPublicHoliday) {
            views.setViewVisibility(festId, View.VISIBLE)
        } else {
            views.setViewVisibility(festId, View.INVISIBLE)
        }

        // Today is checked against a fresh Calendar, not the one setupItems used. With default
        // colors the cell gets the rounded red drawable and white text; with a custom color the
        // background is cleared and both texts use config.titleTextColor, or white without a
        // config.
        if (isToday) {
            if (textColor == -2) {
                // 今天：红色背景
                views.setInt(itemId, "setBackgroundResource", R.drawable.widget_bg_red_r4)
                views.setTextColor(solarId, Color.WHITE)
                views.setTextColor(jieriId, Color.WHITE)
            } else {
                views.setInt(itemId, "setBackgroundResource", 0)
                val todayColor: Int = if (config != null) config.titleTextColor else Color.WHITE
                views.setTextColor(solarId, todayColor)
                views.setTextColor(jieriId, if (config != null) config.titleTextColor else Color.WHITE)
            }
        } else {
            // 普通日期
            views.setInt(itemId, "setBackgroundColor", 0)
            // On holidays the day number uses the weekend color. The label uses the label color
            // unless the day is a lunar day; in that case it uses the weekend color on holidays
            // and the lunar color otherwise.
            views.setTextColor(solarId, if (isHoliday) solarColor else tmpTextColor)
            views.setTextColor(jieriId, if (!isLunarDay) jieriColor else if (isHoliday) solarColor else lunarColor)
        }
    }
}
