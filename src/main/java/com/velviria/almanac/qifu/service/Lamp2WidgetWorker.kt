/*
 * Redraws a lamp home-screen widget in the background from the lamp detail fetched from the
 * server. doWork looks up the stored widget record, starts the request and asks the base class for
 * periodic updates. The network callback decides which widget ids to redraw: the one passed in, or
 * every installed widget of that record. updateWidget then chooses the empty, greyed-out or live
 * layout for each. Each redraw starts from a fresh RemoteViews built by getLampRemoteViews, and
 * images that load asynchronously push further updates to the same widget id when they arrive.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.ImageLoadUtils
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.widget.RoundBitmapFactory
import app.lamp.LampApi
import app.util3.ScreenUtils2
import imageloader.BitmapCallback
import com.lzy.okgo.model.Response as HttpResponse
import locale.widget.WidgetHelper
import galmerio.activity.Lamp2ConfigActivity
import galmerio.model.LampDetailBean
import galmerio.model.LampDetailData
import callback.ResponseCallback

class Lamp2WidgetWorker(
    context: Context, workerParams: WorkerParameters
) : BaseWidgetWorker(context, workerParams) {

    /**
     * Both input keys default to -1. With no stored record or no lampConfig, nothing is loaded or
     * scheduled, yet success is still returned. Success is also returned before the callback-based
     * request finishes, so a failed load never fails the work.
     */
    override suspend fun doWork(): Result {
        val widgetId = inputData.getInt("ID", -1)
        val appWidgetId = inputData.getInt("WIDGET_ID", -1)

        val widgetBean = WidgetHelper.findWidget(applicationContext, widgetId)
        val config = widgetBean?.lampConfig
        config?.let {
            getLampDetailData(it.lampId, it.listId, appWidgetId, widgetBean)
            // Runs right after the request is started, whatever its outcome.
            startPeriodicUpdateWork(widgetId, widgetBean?.type, 6)
        }

        return Result.success()
    }

    private fun getLampDetailData(lampId: String?, listId: String?, widgetId: Int,
        bean: WidgetBean?) {
        // A null or empty lampId returns without drawing anything, so the widget keeps whatever
        // views it last showed.
        if (TextUtils.isEmpty(lampId)) {
            return
        }
        LampApi.loadLampDetail(lampId, listId, object : ResponseCallback<LampDetailBean>() {
            override fun onSuccess(response: HttpResponse<LampDetailBean>?) {
                // A null response or body leaves data null, which updateWidget treats like an
                // empty list and answers with the empty view.
                val data = response?.body()?.data
                if (widgetId != -1) {
                    updateWidget(widgetId, bean, data)
                } else {
                    // No specific widget given: refresh every installed widget of this config
                    val widgetIds = WidgetHelper.getInstalledWidgets(bean?.id ?: -1)
                    // When bean is null, -1 is passed as the record id.
                    widgetIds.forEach {
                        updateWidget(it, bean, data)
                    }
                }
            }

            // On error the same widgets that a success would refresh are cleared.
            override fun onError(response: HttpResponse<LampDetailBean>?) {
                super.onError(response)
                val widgetIds = if (widgetId != -1) listOf(widgetId)
                    else WidgetHelper.getInstalledWidgets(bean?.id ?: -1)
                widgetIds.forEach { setEmptyView(it, bean) }
            }
        })
    }

    /**
     * Shows the greyed-out lamp once the wish has expired.
     */
    private fun setInvalidateView(context: Context, widgetId: Int, widgetBean: WidgetBean?) {
        val config = widgetBean?.lampConfig

        val remoteViews = getLampRemoteViews(applicationContext, widgetId, widgetBean)
        remoteViews.setImageViewResource(R.id.iv_lamp, R.drawable.qifu_lamp_hui_default)

        val helper = AppWidgetSizeHelper(context)
        // Falls back to half the screen width minus 60dp when the host reports no size. For
        // example, a 1080px screen at density 3 gives (1080 - 180) / 2 = 450px wide, and 450 *
        // 1.36 = 612px high here.
        var width = helper.getWidthPx(widgetId)
        if (width <= 0) {
            width = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(60f)) / 2
        }
        val height = (width * 1.36f).toInt()
        // Without a config, iv_bg is left at whatever the layout defines.
        if (config != null) {
            // -2 means no background
            if (config.bgColor != -2) {
                val bgColor = config.bgColor
                val roundBitmapFactory = RoundBitmapFactory(width, height)
                val bitmap = roundBitmapFactory.createRoundBitmap(
                    bgColor, ScreenUtils2.dpToPx(22f)
                )
                remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap)
            } else {
                remoteViews.setImageViewBitmap(R.id.iv_bg, null)
            }
        }

        // Both overlay containers are emptied so no light ring or star is drawn over the grey
        // lamp.
        remoteViews.removeAllViews(R.id.rl_light_effect)
        remoteViews.removeAllViews(R.id.rl_star)

        val ins = AppWidgetManager.getInstance(applicationContext)
        ins.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * Clears the light container before the image loads. On failure no update is sent from here,
     * so the removal only reaches the host if another update on the same remoteViews goes out.
     */
    private fun doRotateAnimation(context: Context,
        remoteViews: RemoteViews, appWidgetId: Int, imageUrl: String?) {
        val id = R.id.rl_light_effect
        remoteViews.removeAllViews(id)

        ImageLoadUtils.loadBitmap(
            context,
            imageUrl,
            false,
            object : BitmapCallback {
                override fun onSuccess(bitmap: Bitmap?) {
                    val childRemoteViews =
                        RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_light)
                    childRemoteViews.setImageViewBitmap(R.id.iv_light_ring, bitmap)
                    // The light ring is added as a child layout and sent as a partial update,
                    // which merges into the views the host already shows.
                    remoteViews.addView(id, childRemoteViews)

                    val ins = AppWidgetManager.getInstance(context)
                    ins.partiallyUpdateAppWidget(appWidgetId, remoteViews)
                }

                override fun onFail() {
                }
            })
    }

    private fun doStarAnimation(context: Context,
        remoteViews: RemoteViews, appWidgetId: Int, imageUrl: String?) {
        // Unlike the light ring, the star container is cleared and iv_star1 shown only after the
        // image loads. A full update is sent then, so a failed load leaves the star area
        // unchanged.
        ImageLoadUtils.loadBitmap(
            context,
            imageUrl,
            false,
            object : BitmapCallback {
                override fun onSuccess(bitmap: Bitmap?) {
                    val id = R.id.rl_star
                    remoteViews.removeAllViews(id)
                    remoteViews.setViewVisibility(R.id.iv_star1, View.VISIBLE)

                    val childRemoteViews =
                        RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_star)
                    childRemoteViews.setImageViewBitmap(R.id.iv_light_star, bitmap)

                    remoteViews.addView(id, childRemoteViews)
                    val ins = AppWidgetManager.getInstance(context)
                    ins.updateAppWidget(appWidgetId, remoteViews)
                }

                override fun onFail() {
                }
            })
    }

    /**
     * Only the first element of data is used; any others are ignored.
     */
    internal fun updateWidget(appWidgetId: Int, bean: WidgetBean?, data: List<LampDetailData>?) {
        if (data.isNullOrEmpty()) {
            setEmptyView(appWidgetId, bean)
        } else {
            val lampDetailData = data[0]
            if (isLampInvalidate(lampDetailData)) {
                setInvalidateView(applicationContext, appWidgetId, bean)
            } else {
                updateLampRemoteViews(applicationContext, appWidgetId, lampDetailData, bean)
            }
        }
    }

    /**
     * The lamp image and background are not set here, so the layout defaults show, with both
     * overlay containers emptied.
     */
    internal fun setEmptyView(appWidgetId: Int, bean: WidgetBean?) {
        val remoteViews = getLampRemoteViews(applicationContext, appWidgetId, bean)
        remoteViews.removeAllViews(R.id.rl_light_effect)
        remoteViews.removeAllViews(R.id.rl_star)
        val ins = AppWidgetManager.getInstance(applicationContext)
        ins.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * The lamp image, light and star callbacks all modify this one remoteViews object. Whichever
     * update is sent later carries every change recorded before it, and the callbacks can finish
     * in any order.
     */
    private fun updateLampRemoteViews(context: Context, appWidgetId: Int,
        lampDetailData: LampDetailData?, bean: WidgetBean?) {
        val config = bean?.lampConfig
        val remoteViews = getLampRemoteViews(context, appWidgetId, bean)

        val helper = AppWidgetSizeHelper(context)
        var width = helper.getWidthPx(appWidgetId)
        if (width <= 0) {
            width = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(60f)) / 2
        }
        if (config != null) {
            // -2 means no background
            if (config.bgColor != -2) {
                val bgColor = config.bgColor
                // The background here is square (width by width), while the greyed-out view uses a
                // 1.36 height ratio.
                val roundBitmapFactory = RoundBitmapFactory(width, width)
                val bitmap = roundBitmapFactory.createRoundBitmap(
                    bgColor, ScreenUtils2.dpToPx(22f)
                )
                remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap)
            } else {
                remoteViews.setImageViewBitmap(R.id.iv_bg, null)
            }
        }

        ImageLoadUtils.loadBitmap(context, lampDetailData?.image, false,
            object : BitmapCallback {
                override fun onSuccess(bitmap: Bitmap?) {
                    remoteViews.setImageViewBitmap(R.id.iv_lamp, bitmap)
                    val ins = AppWidgetManager.getInstance(context)
                    ins.updateAppWidget(appWidgetId, remoteViews)
                }

                // The update is still sent on failure, so the background and name reach the widget
                // even without the lamp image.
                override fun onFail() {
                    val ins = AppWidgetManager.getInstance(context)
                    ins.updateAppWidget(appWidgetId, remoteViews)
                }
            })

        // Only updateWidget calls this, and only for an unexpired lamp, so this branch normally
        // runs. Blank light or star URLs clear their overlays through partial updates.
        if (!isLampInvalidate(lampDetailData)) {
            if (!config?.lightImage.isNullOrBlank()) {
                doRotateAnimation(context, remoteViews, appWidgetId, config?.lightImage)
            } else {
                remoteViews.removeAllViews(R.id.rl_light_effect)
                val ins = AppWidgetManager.getInstance(context)
                ins.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
            if (!config?.starImage.isNullOrBlank()) {
                doStarAnimation(context, remoteViews, appWidgetId, config?.starImage)
            } else {
                remoteViews.removeAllViews(R.id.rl_star)
                remoteViews.setViewVisibility(R.id.iv_star1, View.GONE)
                val ins = AppWidgetManager.getInstance(context)
                ins.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    private fun getLampRemoteViews(
        context: Context,
        widgetId: Int,
        bean: WidgetBean?,
    ): RemoteViews {
        // A new RemoteViews is built on every call, so no earlier state is reused between redraws.
        val remoteViews = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio)
        val intent = WidgetUtil.getActivityPendingIntent(context,
            Lamp2ConfigActivity::class.java, widgetId, bean?.type)
        // Only the lamp image is tappable; it opens Lamp2ConfigActivity for this widget id and
        // type.
        remoteViews.setOnClickPendingIntent(R.id.iv_lamp, intent)

        // The name is written into tvName, but the view stays hidden because nothing here makes it
        // visible again.
        remoteViews.setViewVisibility(R.id.tvName, View.GONE)
        bean?.let {
            remoteViews.setTextViewText(R.id.tvName, it.name)
        }
        return remoteViews
    }

    /**
     * Whether the lamp's wish has expired; end_time is in seconds.
     * @param data LampDetailData
     * @return Boolean
     */
    private fun isLampInvalidate(data: LampDetailData?): Boolean {
        // A missing or non-numeric end_time becomes 0, so the lamp counts as expired. An end time
        // equal to the current moment also counts as expired, because the check is <= 0.
        val endTime = data?.wish?.end_time?.toLongOrNull() ?: 0
        val lessTime = endTime * 1000 - System.currentTimeMillis()
        return lessTime <= 0
    }

    companion object {
        /**
         * Passes both ids and this worker class to the base class's shared enqueue helper.
         */
        fun enqueue(context: Context, widgetId: Int, appWidgetId: Int) {
            BaseWidgetWorker.enqueueWidgetUpdate(
                context, widgetId, appWidgetId,
                Lamp2WidgetWorker::class.java
            )
        }
    }
}
