/*
 * Renders a 2x2 home-screen widget with today's solar date, weekday, lunar date and the day's yi
 * and ji text from cached almanac data. doWork looks up the stored WidgetBean and builds views
 * through getWidgetView, for one widget or for every installed widget of that record, then
 * schedules the next run. Color fields in the bean's calendar config use -2 to select a fixed
 * default, and the backgrounds are drawn as two bitmaps sized to the widget.
 */
package com.velviria.almanac.widget.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import app.util3.ScreenUtils2
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import router.SplashRouter
import locale.widget.WidgetHelper
import color.ColorValidator
import java.util.Calendar

class YiJi2x2Worker(
    context: Context,
    params: WorkerParameters
) : BaseWidgetWorker(context, params) {

    override suspend fun doWork(): Result {

        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)

        val bean = WidgetHelper.findWidget(applicationContext, id)
        // A WIDGET_ID of -1 refreshes every installed widget tied to the bean, or to -1 if no bean
        // was found. A missing bean is passed on as null, so those views get no config styling.
        if (widgetId != -1) {
            AppWidgetManager.getInstance(applicationContext)
                .updateAppWidget(widgetId, getWidgetView(applicationContext, widgetId, bean))
        } else {
            WidgetHelper.getInstalledWidgets(bean?.id ?: -1).forEach {
                AppWidgetManager.getInstance(applicationContext)
                    .updateAppWidget(it, getWidgetView(applicationContext, it, bean))
            }
        }

        // Runs after either branch, so every successful run schedules another. The 3L argument is
        // passed to the base class unchanged.
        startPeriodicUpdateWork(id, bean?.type, 3L)
        return Result.success()
    }

    /**
     * Returns null only when context is null. Each config-dependent step is skipped when the bean
     * or its calendarConfig is null, which leaves the layout's own colors and backgrounds.
     */
    private fun getWidgetView(
        context: Context?,
        widgetId: Int,
        bean: WidgetBean?
    ): RemoteViews? {
        context ?: return null

        val config = bean?.calendarConfig

        val calendar = Calendar.getInstance()
        val almanac = AlmanacHelper.getCachedAlmanacData(context, calendar)

        val remoteViews =
            RemoteViews(context.packageName, R.layout.alc_layout_yiji_2x2)

        // solarMonth is zero-based, hence the +1: day 15 of month 0 gives "15/1月".
        val solarDate =
            almanac.solarDay.toString() + "/" + (almanac.solarMonth + 1) + "月"
        val solarDateView = SpannableString(solarDate)
        // Only the day digits are enlarged, to 24 dip. For "15/1月" dayLength is 2, so the span
        // covers indices 0 to 2.
        val dayLength = almanac.solarDay.toString().length
        solarDateView.setSpan(AbsoluteSizeSpan(24, true), 0, dayLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        remoteViews.setTextViewText(R.id.alc_widget_date, solarDateView)

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes a seven-entry array that
        // starts at Sunday.
        val week = ResourceHelper.getStringArray(R.array.almanac_week_cn)[calendar[Calendar.DAY_OF_WEEK] - 1]
        remoteViews.setTextViewText(R.id.alc_widget_week, week)

        // A lunar month of more than 29 days is labelled 大, otherwise 小.
        val monthDays: Int = LunarUtil.getMonthDays(almanac.lunarYear, almanac.lunarMonth)
        remoteViews.setTextViewText(
            R.id.alc_widget_lunar_date,
            ResourceHelper.getFormattedString(
                R.string.alc_widget_weth_lunar,
                Lunar.getLunarMonthString(almanac.lunarMonth),
                if (monthDays > 29) "大" else "小",
                almanac.lunarDayStr
            )
        )

        remoteViews.setTextViewText(
            R.id.alc_widget_yi_text,
            HuangLiTextHelper.replaceHashWithSpace(almanac.yidata.toString())
        )

        remoteViews.setTextViewText(
            R.id.alc_widget_ji_text,
            HuangLiTextHelper.replaceHashWithSpace(almanac.jidata.toString())
        )

        config?.let {
            remoteViews.setTextColor(
                R.id.alc_widget_date, if (it.titleTextColor == -2) Color.WHITE else it.titleTextColor
            )
            remoteViews.setTextColor(
                R.id.alc_widget_week, if (it.titleTextColor == -2) Color.WHITE else it.titleTextColor
            )
        }

        config?.let {
            // With textColor -2 the lunar date and the yi/ji text get two different fixed colors.
            // With a custom color, all three share it.
            val colorId = if (it.textColor == -2) {
                remoteViews.setTextColor(
                    R.id.alc_widget_lunar_date, Color.parseColor("#B0230F")
                )
                Color.parseColor("#1B1E27")
            } else {
                remoteViews.setTextColor(
                    R.id.alc_widget_lunar_date, it.textColor
                )
                it.textColor
            }
            remoteViews.setTextColor(
                R.id.alc_widget_yi_text, colorId
            )
            remoteViews.setTextColor(
                R.id.alc_widget_ji_text, colorId
            )
        }

        var width = AppWidgetSizeHelper(context).getWidthPx(widgetId)
        var height = AppWidgetSizeHelper(context).getHeightPx(widgetId)
        // Sizes of zero or less fall back to estimates. On a 1080px screen at 3px per dp, the
        // width becomes (1080 - 180) / 2 = 450px and the height 360px.
        if (width <= 0) {
            width = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(60f)) / 2
        }

        if (height <= 0) {
            height = ScreenUtils2.dpToPx(120f)
        }

        // The header bitmap is 60dp tall and the body bitmap takes height minus 60dp, so stacked
        // they fill the widget. Both bitmaps use a 22dp corner radius and the same alpha.
        config?.let { it ->

            val titleColor = if (it.titleColor == -2) Color.parseColor("#B0230F") else it.titleColor

            // alpha is a percentage scaled to 0-255 and truncated, so alpha 50 gives 127.
            // withAlpha yields a color string, which parseColor turns back into an int.
            val bitmap: Bitmap =
                RoundBitmapFactory(width, ScreenUtils2.dpToPx(60f))
                    .createTopRoundBitmap(
                        Color.parseColor(
                            ColorValidator.ColorUtils.withAlpha(
                                titleColor,
                                (255f * it.alpha / 100f).toInt(),
                                true
                            )
                        ), ScreenUtils2.dpToPx(22f)
                    )
            remoteViews.setImageViewBitmap(R.id.ivTopBg, bitmap)
        }

        config?.let {

            val bgColor = if (it.bgColor == -2) Color.parseColor("#FFFFFF") else it.bgColor

            val bitmap: Bitmap = RoundBitmapFactory(width, height - ScreenUtils2.dpToPx(60f))
                .createBottomRoundBitmap(
                    Color.parseColor(
                        ColorValidator.ColorUtils.withAlpha(
                            bgColor,
                            (255f * it.alpha / 100f).toInt(),
                            true
                        )
                    ), ScreenUtils2.dpToPx(22f)
                )
            remoteViews.setImageViewBitmap(R.id.ivBottomBg, bitmap)
        }

        // A tap on rlContent fires an intent for the splash class carrying this widget's id and
        // the bean type, or null if there is no bean.
        val intent = WidgetUtil.getActivityPendingIntent(
            context,
            SplashRouter.getSplashClass(),
            widgetId,
            bean?.type
        )

        remoteViews.setOnClickPendingIntent(R.id.rlContent, intent)

        return remoteViews
    }



    companion object {
        fun startWork(context: Context?, widgetId: Int, objectId: Int, type: String?= null) {
            BaseWidgetWorker.startWork(context, widgetId, objectId, YiJi2x2Worker::class.java, type)
        }
    }
}
