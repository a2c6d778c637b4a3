/*
 * Background work that redraws the weather and almanac widget. doWork finds the saved widget and
 * the first saved city, then waits for the current weather through fetchNow, which turns the
 * request's callbacks into one suspend result. It builds RemoteViews for each placed widget with
 * getWidgetView and then schedules the next run. A failed request yields null; the date and
 * almanac parts are still drawn, and the weather fields keep the layout's own values.
 */
package com.velviria.almanac.widget.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import app.util3.ScreenUtils2
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import app.weather.listener.NowWeatherListener
import error.ErrorInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import locale.widget.WidgetHelper
import router.SplashRouter
import service.ServiceLocator
import weather.WeatherRepository
import java.util.Calendar
import kotlin.coroutines.resume

/**
 * Draws the weather and almanac widget (4x2): the time and date, the lunar date and the day's
 * yi/ji, and the current weather of the first saved city, fetched from the weather server
 * (WeatherRepository). The look (colours, transparency) is the one saved for the widget.
 */
class WeatherWidgetWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

    companion object {
        /**
         * Queues this worker through the base class with the saved widget id, the placed widget id
         * and an optional type.
         */
        fun startWorker(context: Context?, id: Int, widgetId: Int, type: String? = null) {
            BaseWidgetWorker.startWorker(context, id, widgetId, WeatherWidgetWorker::class.java, type)
        }
    }

    override suspend fun doWork(): Result {
        // WIDGET_ID -1 redraws every copy placed for the saved widget.
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val bean = WidgetHelper.findWidget(applicationContext, id)
        // Only the first saved city is used. With no cities, or a blank name, no weather request
        // is made.
        val city = WeatherRepository.getCityList(applicationContext).firstOrNull()?.city
        val now = if (city.isNullOrBlank()) null else fetchNow(city)
        val manager = AppWidgetManager.getInstance(applicationContext)
        // With no saved widget found, the installed-widget lookup is made with -1.
        val ids = if (widgetId != -1) listOf(widgetId) else WidgetHelper.getInstalledWidgets(bean?.id ?: -1)
        ids.forEach { manager.updateAppWidget(it, getWidgetView(applicationContext, it, bean, city, now)) }
        // The next refresh is scheduled whatever the weather request gave. Because success is
        // always returned, WorkManager never retries a run whose request failed.
        startPeriodicUpdateWork(id, bean?.type, 1L)
        return Result.success()
    }

    /**
     * The coroutine resumes once, from whichever callback comes first. The isActive check stops a
     * second or late callback from resuming again after cancellation, which would throw.
     */
    private suspend fun fetchNow(city: String): WeatherNowData.Results? = suspendCancellableCoroutine { cont ->
        WeatherRepository.requestNowWeather(city, "widget", object : NowWeatherListener {
            override fun onError(error: ErrorInfo?) {
                if (cont.isActive) cont.resume(null)
            }

            override fun onNowLoaded(result: WeatherNowData.Results?) {
                if (cont.isActive) cont.resume(result)
            }
        })
    }

    private fun getWidgetView(
        context: Context, widgetId: Int, bean: WidgetBean?, city: String?, now: WeatherNowData.Results?
    ): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.alc_layout_weather_4x2)
        // A single Calendar snapshot feeds the time, the date and the almanac lookup, so all
        // fields describe the same moment.
        val calendar = Calendar.getInstance()
        val data = AlmanacHelper.getCachedAlmanacData(context, calendar)
        views.setTextViewText(
            R.id.alc_widget_weth_time_text,
            context.getString(R.string.alc_widget_weth_time, "%02d".format(calendar[Calendar.HOUR_OF_DAY]), "%02d".format(calendar[Calendar.MINUTE]))
        )
        // Calendar.MONTH is zero-based, so January (0) is shown as 1.
        views.setTextViewText(R.id.alc_widget_weth_date_text, context.getString(R.string.alc_widget_weth_date, calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1))
        views.setTextViewText(R.id.alc_widget_weth_date_day, calendar[Calendar.DAY_OF_MONTH].toString())
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an array
        // index from 0 to 6.
        views.setTextViewText(R.id.alc_widget_weth_week_text, ResourceHelper.getStringArray(R.array.almanac_week_cn)[calendar[Calendar.DAY_OF_WEEK] - 1])
        // A lunar month of more than 29 days is labelled 大 and any shorter one 小; for example, 30
        // days gives 大 and 29 gives 小.
        val days = LunarUtil.getMonthDays(data.lunarYear, data.lunarMonth)
        views.setTextViewText(
            R.id.alc_widget_weth_lunar_text,
            context.getString(R.string.alc_widget_weth_lunar, Lunar.getLunarMonthString(data.lunarMonth), if (days > 29) "大" else "小", data.lunarDayStr)
        )
        views.setTextViewText(R.id.alc_widget_weth_yi_text, HuangLiTextHelper.replaceHashWithSpace(data.yidata.toString()))
        views.setTextViewText(R.id.alc_widget_weth_ji_text, HuangLiTextHelper.replaceHashWithSpace(data.jidata.toString()))
        views.setTextViewText(R.id.alc_widget_weth_city_text, city ?: "")
        // The weather name, temperature and icon are set only when the reply carries a now block.
        now?.now?.let {
            views.setTextViewText(R.id.alc_widget_weth_wethname_text, it.text ?: "")
            views.setTextViewText(R.id.alc_widget_weth_temp_text, "${it.temperature}°")
            // The weather code arrives as text. A code that is not numeric leaves the layout's
            // icon in place.
            it.code?.toIntOrNull()?.let { code ->
                views.setImageViewResource(R.id.alc_widget_weth_icon_image, ServiceLocator.getInstance().getWeatherProvider().getWeatherIcon(context, code))
            }
        }
        // The saved look: -2 keeps the layout's colour.
        bean?.calendarConfig?.let { config ->
            val titleIds = intArrayOf(
                R.id.alc_widget_weth_time_text, R.id.alc_widget_weth_date_text, R.id.alc_widget_weth_date_day,
                R.id.alc_widget_weth_week_text, R.id.alc_widget_weth_lunar_text, R.id.alc_widget_weth_city_text,
                R.id.alc_widget_weth_wethname_text, R.id.alc_widget_weth_temp_text
            )
            // For the title texts, -2 sets white rather than leaving the colour alone.
            titleIds.forEach { views.setTextColor(it, if (config.titleTextColor == -2) Color.WHITE else config.titleTextColor) }
            if (config.textColor != -2) {
                views.setTextColor(R.id.alc_widget_weth_yi_text, config.textColor)
                views.setTextColor(R.id.alc_widget_weth_ji_text, config.textColor)
            }
            // The width comes from the placed widget's size. When it is unknown (0 or less), it
            // falls back to the screen width minus 40dp.
            var width = AppWidgetSizeHelper(context).getWidthPx(widgetId)
            if (width <= 0) width = ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(40f)
            if (config.titleColor != -2) {
                // The top background is redrawn as a bitmap 60dp high with 22dp rounded top
                // corners in the saved title colour.
                views.setImageViewBitmap(R.id.ivTopBg, RoundBitmapFactory(width, ScreenUtils2.dpToPx(60f)).createTopRoundBitmap(config.titleColor, ScreenUtils2.dpToPx(22f)))
            }
            if (config.bgColor != -2) {
                views.setImageViewBitmap(R.id.ivBottomBg, RoundBitmapFactory(width, ScreenUtils2.dpToPx(100f)).createBottomRoundBitmap(config.bgColor, ScreenUtils2.dpToPx(22f)))
            }
            // The saved alpha is a percentage. For example, 50 gives 50*255/100 = 127 with integer
            // division, and it is applied even when bgColor is -2.
            views.setInt(R.id.ivBottomBg, "setImageAlpha", config.alpha * 255 / 100)
        }
        // Tapping the widget opens the splash screen and passes along the placed widget's id and
        // the saved type.
        views.setOnClickPendingIntent(R.id.rlContent, WidgetUtil.getActivityPendingIntent(context, SplashRouter.getSplashClass(), widgetId, bean?.type))
        return views
    }
}
