/*
 * Refreshes lamp home-screen widgets in the background: doWork finds the stored widget bean,
 * requests lamp detail through LampApi with a LampDataCallback and schedules periodic repeats.
 * That callback hands the result to updateWidget or setEmptyView, which pick an empty, expired
 * (grey lamp) or live rendering. The live rendering passes one RemoteViews to separate
 * asynchronous loads for the lamp image, light ring and stars. Each load's callback pushes its own
 * update, so the widget fills in as the loads finish.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import app.lamp.LampApi
import app.util3.ScreenUtils2
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.ImageLoadUtils
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.widget.RoundBitmapFactory
import locale.widget.WidgetHelper
import galmerio.activity.LampConfigActivity
import galmerio.model.LampDetailData

class LampWidgetWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

    companion object {
        fun enqueue(context: Context, appWidgetId: Int, widgetId: Int) {
            BaseWidgetWorker.enqueueWidgetUpdate(context, appWidgetId, widgetId, LampWidgetWorker::class.java)
        }
    }

    /**
     * Clears the ring container before the loaded ring is added, so repeated partial updates to
     * the same widget don't stack rings.
     */
    private fun doRotateAnimation(context: Context, views: RemoteViews, appWidgetId: Int, url: String?) {
        views.removeAllViews(R.id.rl_light_effect)
        ImageLoadUtils.loadBitmap(context, url, false, LightRingCallback(context, views, appWidgetId))
    }

    private fun doStarAnimation(context: Context, views: RemoteViews, appWidgetId: Int, url: String?) {
        ImageLoadUtils.loadBitmapSized(context, url, 200, StarCallback(views, context, appWidgetId))
    }

    private fun getLampDetailData(lampId: String?, listId: String?, appWidgetId: Int, bean: WidgetBean?) {
        // A blank lampId sends no request, so the widget stays as it was.
        if (TextUtils.isEmpty(lampId)) return
        LampApi.loadLampDetail(lampId, listId, LampDataCallback(appWidgetId, this@LampWidgetWorker, bean))
    }

    /**
     * Every rendering starts from this fresh base. Tapping the lamp image opens LampConfigActivity
     * for this widget and bean type, and the name is set only when a bean exists.
     */
    private fun getLampRemoteViews(context: Context, appWidgetId: Int, bean: WidgetBean?): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio)
        val type = bean?.type
        val pendingIntent = WidgetUtil.getActivityPendingIntent(context, LampConfigActivity::class.java, appWidgetId, type)
        views.setOnClickPendingIntent(R.id.iv_lamp, pendingIntent)
        if (bean != null) {
            views.setTextViewText(R.id.tvName, bean.name)
        }
        return views
    }

    private fun isLampInvalidate(data: LampDetailData?): Boolean {
        // end_time is a string of seconds. A null or unparseable value becomes 0 and so counts as
        // expired; "100" gives 100000 ms, long past, so the result is true.
        val endMilli = data?.wish?.end_time?.toLongOrNull() ?: 0L
        return endMilli * 1000 - System.currentTimeMillis() <= 0
    }

    fun setEmptyView(appWidgetId: Int, bean: WidgetBean?) {
        val lampRemoteViews = getLampRemoteViews(applicationContext, appWidgetId, bean)
        lampRemoteViews.removeAllViews(R.id.rl_light_effect)
        lampRemoteViews.removeAllViews(R.id.rl_star)
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(appWidgetId, lampRemoteViews)
    }

    /**
     * 点灯已失效时显示灰色的灯。
     */
    private fun setInvalidateView(context: Context, appWidgetId: Int, bean: WidgetBean?) {
        val lampConfig = bean?.lampConfig
        val lampRemoteViews = getLampRemoteViews(applicationContext, appWidgetId, bean)
        lampRemoteViews.setImageViewResource(R.id.iv_lamp, R.drawable.qifu_lamp_hui_default)

        val sizeHelper = AppWidgetSizeHelper(context)
        var widthPx = sizeHelper.getWidthPx(appWidgetId)
        // When the widget's width is unknown, it is half of the screen width minus 60dp. With a
        // 1080px screen and 60dp at 180px, that gives width 450 and height 450 × 1.36 = 612.
        if (widthPx <= 0) {
            widthPx = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(60f)) / 2
        }
        val heightPx = (widthPx * 1.36f).toInt()

        if (lampConfig != null) {
            val colorInt = lampConfig.bgColor
            // A bgColor of -2 clears the background; any other value is drawn as a rounded bitmap
            // of the widget's size with 22dp corners.
            if (colorInt != -2) {
                val bgBitmap = RoundBitmapFactory(widthPx, heightPx)
                    .createRoundBitmap(colorInt, ScreenUtils2.dpToPx(22f))
                lampRemoteViews.setImageViewBitmap(R.id.iv_bg, bgBitmap)
            } else {
                lampRemoteViews.setImageViewBitmap(R.id.iv_bg, null)
            }
        }

        // The full update empties both effect containers, so an expired lamp loses any ring or
        // stars left from an earlier live rendering.
        lampRemoteViews.removeAllViews(R.id.rl_light_effect)
        lampRemoteViews.removeAllViews(R.id.rl_star)
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(appWidgetId, lampRemoteViews)
    }

    private fun updateLampRemoteViews(context: Context, appWidgetId: Int, data: LampDetailData?, bean: WidgetBean?) {
        val lampConfig = bean?.lampConfig
        val lampRemoteViews = getLampRemoteViews(context, appWidgetId, bean)

        val sizeHelper = AppWidgetSizeHelper(context)
        var widthPx = sizeHelper.getWidthPx(appWidgetId)
        if (widthPx <= 0) {
            widthPx = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(60f)) / 2
        }
        val heightPx = (widthPx * 1.36f).toInt()
        if (lampConfig != null) {
            val colorInt = lampConfig.bgColor
            if (colorInt != -2) {
                val bgBitmap = RoundBitmapFactory(widthPx, heightPx)
                    .createRoundBitmap(colorInt, ScreenUtils2.dpToPx(22f))
                lampRemoteViews.setImageViewBitmap(R.id.iv_bg, bgBitmap)
            } else {
                lampRemoteViews.setImageViewBitmap(R.id.iv_bg, null)
            }
        }

        // The lamp image load starts first and its callback sends a full update. The ring and star
        // branches below issue partial updates or start their own loads on this same views object.
        ImageLoadUtils.loadBitmapSized(context, data?.image, 200, LampImageCallback(lampRemoteViews, context, appWidgetId))

        if (isLampInvalidate(data)) return
        val lightImage = lampConfig?.lightImage
        if (lightImage.isNullOrBlank()) {
            lampRemoteViews.removeAllViews(R.id.rl_light_effect)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, lampRemoteViews)
        } else {
            doRotateAnimation(context, lampRemoteViews, appWidgetId, lightImage)
        }
        val starImage = lampConfig?.starImage
        if (starImage.isNullOrBlank()) {
            lampRemoteViews.removeAllViews(R.id.rl_star)
            // Without a star image, the star container is cleared and iv_star1 hidden;
            // StarCallback shows it again when stars load.
            lampRemoteViews.setViewVisibility(R.id.iv_star1, View.GONE)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, lampRemoteViews)
        } else {
            doStarAnimation(context, lampRemoteViews, appWidgetId, starImage)
        }
    }

    fun updateWidget(appWidgetId: Int, bean: WidgetBean?, list: List<LampDetailData?>?) {
        // Only the first entry is rendered; a null or empty list shows the empty view.
        if (list.isNullOrEmpty()) {
            setEmptyView(appWidgetId, bean)
        } else {
            val first = list[0]
            if (isLampInvalidate(first)) {
                setInvalidateView(applicationContext, appWidgetId, bean)
            } else {
                updateLampRemoteViews(applicationContext, appWidgetId, first, bean)
            }
        }
    }

    override suspend fun doWork(): Result {
        // ID finds the stored bean, while WIDGET_ID is what the callback targets; -1 there makes
        // it refresh every installed widget of the bean's id.
        val appWidgetId = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val bean = WidgetHelper.findWidget(applicationContext, appWidgetId)
        val lampConfig = bean?.lampConfig
        // Without a lamp config, no request or periodic work is scheduled, and the result is
        // success either way.
        if (lampConfig != null) {
            getLampDetailData(lampConfig.lampId, lampConfig.listId, widgetId, bean)
            startPeriodicUpdateWork(appWidgetId, bean?.type, 6)
        }
        return Result.success()
    }
}
