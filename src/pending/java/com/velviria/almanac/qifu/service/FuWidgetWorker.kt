/*
 * Refreshes a charm home-screen widget as a background WorkManager job. doWork loads the stored
 * widget bean by its ID input and picks a paid charm matching the bean's config, or else the first
 * distinct one. It redraws either the widget named by WIDGET_ID or every widget registered for the
 * bean, and draws an empty state when no charm is paid. Each redraw builds fresh RemoteViews from
 * the base layout and ends in a full update. The ring and star images load separately, and their
 * callbacks add to that same RemoteViews and update again.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.FuWidgetConfigActivity
import com.velviria.almanac.util.GlideUtil
import com.velviria.almanac.util.PendingIntents
import com.velviria.almanac.util.WidgetSizeUtil
import com.velviria.almanac.util.res.ColorRes
import com.velviria.almanac.widget.RoundedBitmapBuilder
import widgets.WidgetIdStore
import display.DimensionUtils
import oms.mmc.fortune.utils.LingFuUtils
import oms.mmc.fu.module.bean.LingFu

class FuWidgetWorker(
    context: Context, params: WorkerParameters
) : BaseWidgetWorker(context, params) {

    companion object {
        fun enqueue(context: Context, id: Int, widgetId: Int) {
            enqueueWork(
                context, id, widgetId, FuWidgetWorker::class.java
            )
        }
    }

    override suspend fun doWork(): Result {
        val id = inputData.getInt("ID", -1)
        // A WIDGET_ID of -1 means no single widget was named, so every widget stored for the bean
        // is redrawn.
        val widgetId = inputData.getInt("WIDGET_ID", -1)

        val bean = WidgetIdStore.getWidgetBean(applicationContext, id)
        val lingFuConfig = bean?.lingFuConfig

        if (lingFuConfig != null) {
            getFuDetailData(lingFuConfig.id, lingFuConfig.type, widgetId, bean)
            // The periodic job is started only when the bean has a charm config; without one the
            // run reports success having drawn nothing.
            startPeriodicUpdateWork(id, bean?.type, 6)
        }

        return Result.success()
    }

    private fun getFuDetailData(id: String?, type: Int?, widgetId: Int, bean: WidgetBean?) {
        // A blank config id returns early, leaving the widget as last drawn.
        if (id.isNullOrBlank()) return

        val payedLingfuList = LingFuUtils.getAllPayedLingfu(applicationContext)
        // Example: with paid [A/1, A/2], a config of A/2 matches A/2 in the full list, while a
        // config of C/1 falls back to A/1.
        val realPayedLingfuList = removeSimple(payedLingfuList)
        if (realPayedLingfuList.isNotEmpty()) {
            var lingFu = payedLingfuList.firstOrNull { it.fuId == id && it.type == type }
            if (lingFu == null) {
                lingFu = realPayedLingfuList[0]
            }
            if (widgetId != -1) {
                updateWidget(widgetId, bean, lingFu)
            } else {
                val widgetIds = WidgetIdStore.getWidgetIds(bean?.id ?: -1)
                for (awid in widgetIds) {
                    updateWidget(awid, bean, lingFu)
                }
            }
        } else {
            if (widgetId != -1) {
                setEmptyView(widgetId, bean)
            } else {
                for (awid in WidgetIdStore.getWidgetIds(bean?.id ?: -1)) {
                    setEmptyView(awid, bean)
                }
            }
        }
    }

    /**
     * Keeps only the first entry for each fuId and preserves order. [A/1, A/2, B/1] becomes [A/1,
     * B/1], so the config match is made on the full list.
     */
    private fun removeSimple(originLingFuList: List<LingFu>): List<LingFu> {
        val list: ArrayList<LingFu> = ArrayList()
        val removeMap = HashSet<String>()
        for (lingFu in originLingFuList) {
            if (!removeMap.contains(lingFu.fuId)) {
                removeMap.add(lingFu.fuId)
                list.add(lingFu)
            }
        }
        return list
    }

    private fun setEmptyView(widgetId: Int, bean: WidgetBean?) {
        val remoteViews = getDefaulteRmoteViews(applicationContext, widgetId, bean)
        // The host reapplies these views onto the ones it shows, so what a charm drew is reset.
        remoteViews.setImageViewResource(R.id.iv_fu, R.drawable.fy_dade_box_status_qing)
        remoteViews.setImageViewBitmap(R.id.iv_bg, null)
        remoteViews.removeAllViews(R.id.rl_light_effect)
        remoteViews.removeAllViews(R.id.rl_star)
        remoteViews.setViewVisibility(R.id.iv_star1, View.GONE)
        remoteViews.setViewVisibility(R.id.iv_invalidate, View.GONE)
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        // A full update replaces the views stored for the widget with the base layout.
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * getFuDetailData always passes a charm, since its fallback takes element 0 of a non-empty
     * list; a null still gives the empty state.
     */
    private fun updateWidget(widgetId: Int, bean: WidgetBean?, lingFu: LingFu?) {
        if (lingFu != null) {
            updateLampRemoteViews(applicationContext, widgetId, lingFu, bean)
        } else {
            setEmptyView(widgetId, bean)
        }
    }

    private fun updateLampRemoteViews(context: Context, widgetId: Int, lingFu: LingFu, bean: WidgetBean?) {
        val lingFuConfig = bean?.lingFuConfig
        val remoteViews = getDefaulteRmoteViews(context, widgetId, bean)
        val bitmap = LingFuUtils.createBitmap(context, lingFu)
        remoteViews.setImageViewBitmap(R.id.iv_fu, bitmap)

        val sizeUtil = WidgetSizeUtil(context)
        // When no width is reported, half the screen minus 60dp is used; e.g. a 1080px screen at
        // density 3 gives (1080 - 180) / 2 = 450px.
        var widthPixels = sizeUtil.getWidth(widgetId)
        if (widthPixels <= 0) {
            widthPixels = (DimensionUtils.getScreenWidth() - DimensionUtils.dp2px(60f)) / 2
        }
        // Height is 1.36 times width, so 450px wide gives 612px tall.
        val heightPixels = (widthPixels * 1.36f).toInt()

        // 背景图
        if (lingFuConfig != null) {
            val bgColor = lingFuConfig.bgColor
            // A bgColor of -2 clears the background bitmap. Any other value builds a bitmap of the
            // widget's size with a 22dp radius.
            if (bgColor != -2) {
                val bgBitmap = RoundedBitmapBuilder(widthPixels, heightPixels)
                    .build(bgColor, DimensionUtils.dp2px(22f).toFloat())
                remoteViews.setImageViewBitmap(R.id.iv_bg, bgBitmap)
            } else {
                remoteViews.setImageViewBitmap(R.id.iv_bg, null)
            }
        }

        remoteViews.setInt(R.id.iv_fu, "setBackgroundColor", ColorRes.getColor(R.color.widget_fu_bg_color))

        // 设置旋转圈
        if (lingFuConfig != null && !lingFuConfig.lightImage.isNullOrBlank()) {
            // The ring arrives later through BitmapRingCallback, which adds it to this
            // RemoteViews. Without a ring image, the container is emptied instead.
            doRotateAnimation(context, remoteViews, widgetId, lingFuConfig.lightImage)
        } else {
            remoteViews.removeAllViews(R.id.rl_light_effect)
        }

        // 设置闪烁符
        if (lingFuConfig != null && !lingFuConfig.starImage.isNullOrBlank()) {
            // The star also arrives later. Without a star image, its container is emptied and
            // iv_star1 is hidden.
            doStarAnimation(context, remoteViews, widgetId, lingFuConfig.starImage)
        } else {
            remoteViews.removeAllViews(R.id.rl_star)
            remoteViews.setViewVisibility(R.id.iv_star1, View.GONE)
        }

        // A value of 0 or below shows iv_invalidate, and 1 or more hides it.
        val invalidDateFromToday = LingFu.getInvalidDateFromToday(lingFu).toInt()
        if (invalidDateFromToday <= 0) {
            remoteViews.setViewVisibility(R.id.iv_invalidate, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.iv_invalidate, View.GONE)
        }

        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    private fun getDefaulteRmoteViews(context: Context, widgetId: Int, bean: WidgetBean?): RemoteViews {
        // Tapping the charm opens FuWidgetConfigActivity for this widget id and bean type. A null
        // bean leaves the name text as the layout has it.
        val remoteViews = RemoteViews(context.packageName, R.layout.alc_wdt_lingfu)
        val pendingIntent = PendingIntents.create(context, FuWidgetConfigActivity::class.java, widgetId, bean?.type)
        remoteViews.setOnClickPendingIntent(R.id.iv_fu, pendingIntent)

        bean?.run {
            remoteViews.setTextViewText(R.id.tvName, this.name)
        }
        return remoteViews
    }

    private fun doRotateAnimation(context: Context, remoteViews: RemoteViews, widgetId: Int, url: String?) {
        // Clearing before the load means the callback's addView leaves a single ring in the
        // container.
        remoteViews.removeAllViews(R.id.rl_light_effect)
        GlideUtil.loadBitmap(context, url, false,
            BitmapRingCallback(context, remoteViews, widgetId))
    }

    private fun doStarAnimation(context: Context, remoteViews: RemoteViews, widgetId: Int, url: String?)  {
        // Unlike the ring, the star container is cleared inside the callback rather than before
        // loading.
        GlideUtil.loadBitmap(context, url, false,
            BitmapStarCallback(remoteViews, context, widgetId))
    }
}
