/*
 * A WorkManager job that draws a paid charm onto one widget, or onto every widget tied to a stored
 * widget record. doWork reads the record, and getFuDetailData picks the charm.
 * updateLampRemoteViews then builds and pushes the views and starts image loads, whose callbacks
 * update the widget again once the bitmaps arrive. When there are no paid charms, setEmptyView
 * resets the layout instead. Throughout, -1 means an id was not supplied.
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
import com.velviria.almanac.qifu.activity.FuWidget2ConfigActivity
import com.velviria.almanac.util.GlideUtil
import com.velviria.almanac.util.PendingIntents
import com.velviria.almanac.util.WidgetSizeUtil
import com.velviria.almanac.util.res.ColorRes
import com.velviria.almanac.widget.RoundedBitmapBuilder
import storage.WidgetIdStore
import screen.DimensionUtils
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fortune.utils.LingFuUtils

class Fu2WidgetWorker(context: Context, params: WorkerParameters) :
    BaseWidgetWorker(context, params) {

    companion object {
        /**
         * 更新指定小部件
         *
         * @param context 上下文
         * @param id widgetId
         * @param appWidgetId appWidgetId
         */
        fun enqueue(context: Context, id: Int, appWidgetId: Int) {
            // Hands scheduling to the base class with this worker's class, so doWork below is what
            // runs.
            BaseWidgetWorker.startWork(context, id, appWidgetId, Fu2WidgetWorker::class.java)
        }
    }

    override suspend fun doWork(): Result {
        // The -1 defaults mark missing input; an appWidgetId of -1 later means every widget of the
        // record is updated.
        val id = inputData.getInt("ID", -1)
        val appWidgetId = inputData.getInt("WIDGET_ID", -1)
        val bean = WidgetIdStore.getBean(applicationContext, id)
        val data = bean?.lingFuConfig
        // Without a record or a charm config, nothing is drawn or rescheduled, yet the result is
        // still success, so WorkManager does not retry.
        data?.let { config ->
            getFuDetailData(config.id, config.type, appWidgetId, bean)
            // Schedules the next refresh, passing 6 through to the base class.
            startPeriodicUpdateWork(id, bean?.type, 6)
        }

        return Result.success()
    }

    /**
     * 拉取指定符箓的详细信息
     *
     * @param id id
     * @param appWidgetId appWidgetId
     * @param bean bean
     */
    private fun getFuDetailData(id: String?, type: Int?, appWidgetId: Int, bean: WidgetBean?) {
        if (id.isNullOrBlank()) {
            return
        }
        // The full list is kept for the id and type search below; the deduplicated copy only
        // decides emptiness and the fallback.
        val lingFuData = LingFuUtils.getAllPayedLingfu(applicationContext)
        val fuList = removeSimple(lingFuData)
        if (fuList.isEmpty()) {
            if (appWidgetId != -1) {
                setEmptyView(appWidgetId, bean)
            } else {
                // When the record is missing, the store is asked for the widget ids of -1.
                for (widgetId in WidgetIdStore.getWidgetIds(bean?.id ?: -1)) {
                    setEmptyView(widgetId, bean)
                }
            }
            return
        }
        var targetFu: LingFu? = null
        for (item in lingFuData) {
            // The first paid entry with both the id and the type is taken. A null type never
            // matches.
            if (targetFu == null && item.fuId == id) {
                // type check
                item.type.takeIf { type != null && it == type }?.let {
                    targetFu = item
                    return@let
                }
            }
        }
        // Example: for entries [A type 1, A type 2, B] with id A and type 2, the second A is
        // picked. With a null type, fuList is [A type 1, B], so the first A is used.
        if (targetFu == null) {
            targetFu = fuList[0]
        }
        // Follows the same single-widget-or-all rule as the empty case.
        if (appWidgetId != -1) {
            updateWidget(appWidgetId, bean, targetFu)
        } else {
            for (widgetId in WidgetIdStore.getWidgetIds(bean?.id ?: -1)) {
                updateWidget(widgetId, bean, targetFu)
            }
        }
    }

    /**
     * 去除重复
     */
    private fun removeSimple(oldList: List<LingFu>): List<LingFu> {
        // Keeps the first entry for each fuId in original order; later duplicates are dropped
        // whatever their type.
        val fuList = mutableListOf<LingFu>()
        val simpleSet = mutableSetOf<String>()
        for (oldItem in oldList) {
            if (!simpleSet.contains(oldItem.fuId)) {
                simpleSet.add(oldItem.fuId)
                fuList.add(oldItem)
            }
        }
        return fuList
    }

    /**
     * 更新小部件
     *
     * @param widgetId widgetId
     * @param bean bean
     * @param fu fu
     */
    private fun updateWidget(widgetId: Int, bean: WidgetBean?, fu: LingFu?) {
        // A null charm falls back to the empty layout.
        if (fu != null) {
            // 刷新灯符箓
            updateLampRemoteViews(applicationContext, widgetId, fu, bean)
        } else {
            setEmptyView(widgetId, bean)
        }
    }

    /**
     * 设置空布局
     *
     * @param appWidgetId appWidgetId
     */
    private fun setEmptyView(appWidgetId: Int, bean: WidgetBean?) {
        // Starts from the default layout, so the click target and the jiachi image are set the
        // same way as when a charm is drawn.
        val views = getDefaulteRmoteViews(applicationContext, appWidgetId, bean)
        // The host reapplies these views onto the ones it shows, so what a charm drew is reset.
        views.setImageViewResource(R.id.iv_fu, R.drawable.fy_dade_box_status_qing)
        views.setImageViewBitmap(R.id.iv_bg, null)
        views.removeAllViews(R.id.rl_light_effect)
        views.removeAllViews(R.id.rl_star)
        views.setViewVisibility(R.id.iv_star1, View.GONE)
        views.setViewVisibility(R.id.iv_invalidate, View.GONE)
        val manager = AppWidgetManager.getInstance(applicationContext)
        // The default layout replaces the views stored for the widget.
        manager.updateAppWidget(appWidgetId, views)
    }

    private fun updateLampRemoteViews(
        context: Context,
        appWidgetId: Int,
        fu: LingFu,
        bean: WidgetBean?
    ) {
        val config = bean?.lingFuConfig
        val views = getDefaulteRmoteViews(context, appWidgetId, bean)
        val fuBitmap = LingFuUtils.getFuBitmap(context, fu)
        views.setImageViewBitmap(R.id.iv_fu, fuBitmap)
        // 设置背景颜色
        val sizeUtils = WidgetSizeUtil(context)
        // A non-positive width means the size is unknown, so the fallback is half of the screen
        // width less dp(60f). Example: on a 1080px screen where dp(60f) is 180, this gives
        // (1080-180)/2 = 450 wide and 450*1.36 = 612 tall.
        var width = sizeUtils.getWidth(appWidgetId)
        if (width <= 0) {
            width =
                ((DimensionUtils.screenWidth() - DimensionUtils.dp(60f)) / 2).toInt()
        }
        val height = (width * 1.36f).toInt()
        config?.also { c ->
            val bgColor = c.bgColor
            // A bgColor of -2 clears the background image. Any other value is drawn as a rounded
            // rectangle of the widget's size with a dp(22f) radius.
            if (bgColor == -2) {
                views.setImageViewBitmap(R.id.iv_bg, null)
            } else {
                val bit = RoundedBitmapBuilder(width, height)
                    .build(bgColor, DimensionUtils.dp(22f))
                views.setImageViewBitmap(R.id.iv_bg, bit)
            }
        }
        // 设置背景颜色
        views.setInt(R.id.iv_fu, "setBackgroundColor", ColorRes.getColor(R.color.widget_fu_bg_color))
        // 设置旋转角背景
        if (config?.lightImage.isNullOrBlank()) {
            // Without a light image, any ring left from an earlier load is cleared.
            views.removeAllViews(R.id.rl_light_effect)
        } else {
            // The bitmap arrives through LightAnimationCallback, which nests it and sends its own
            // partial update.
            doRotateAnimation(context, views, appWidgetId, config?.lightImage)
        }
        // 设置星星背景
        if (config?.starImage.isNullOrBlank()) {
            views.removeAllViews(R.id.rl_star)
            views.setViewVisibility(R.id.iv_star1, View.GONE)
        } else {
            doStarAnimation(context, views, appWidgetId, config?.starImage)
        }
        // 显示失效状态
        if (LingFu.getInvalidDateFromToday(fu).toInt() <= 0) {
            views.setViewVisibility(R.id.iv_invalidate, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.iv_invalidate, View.GONE)
        }
        // The full update replaces the widget's stored views; the image loads started above update
        // it again on their own.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    private fun getDefaulteRmoteViews(
        context: Context,
        appWidgetId: Int,
        bean: WidgetBean?
    ): RemoteViews {
        // Every draw starts from a fresh RemoteViews, so a full updateAppWidget keeps nothing from
        // an earlier update.
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_lingfu)
        val pendingIntent =
            PendingIntents.create(
                context,
                FuWidget2ConfigActivity::class.java,
                appWidgetId,
                bean?.type
            )

        views.apply {
            setImageViewResource(R.id.iv_jiachi, R.drawable.widget_lingfu_bg_jiachi2)
            // Tapping the charm opens FuWidget2ConfigActivity for this widget id and record type.
            setOnClickPendingIntent(R.id.iv_fu, pendingIntent)
            setViewVisibility(R.id.tvName, View.GONE)
            bean?.also { b -> setTextViewText(R.id.tvName, b.name) }
        }
        return views
    }

    private fun doRotateAnimation(
        context: Context,
        views: RemoteViews,
        appWidgetId: Int,
        url: String?
    ) {
        // The container is cleared before loading, so the callback's addView lands in an empty
        // container.
        views.removeAllViews(R.id.rl_light_effect)
        GlideUtil.loadBitmap(context, url, false, LightAnimationCallback(context, views, appWidgetId))
    }

    private fun doStarAnimation(
        context: Context,
        views: RemoteViews,
        appWidgetId: Int,
        url: String?
    ) {
        // Nothing is cleared here, because StarAnimationCallback empties rl_star itself before
        // adding.
        GlideUtil.loadBitmap(context, url, false, StarAnimationCallback(views, context, appWidgetId))
    }

}
