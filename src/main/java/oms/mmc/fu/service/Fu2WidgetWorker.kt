/*
 * Redraws charm home-screen widgets as a WorkManager worker. doWork reads the config id and widget
 * id from the input data, loads the stored WidgetBean, and, when it has a lingFuConfig, picks a
 * paid charm in getFuDetailData and asks the base class for the next periodic run. For each target
 * widget, updateLampRemoteViews builds views with the charm bitmap, a rounded background and an
 * expired mark, then starts async ring and star image loads that push further updates onto the
 * same RemoteViews. setEmptyView shows the empty state when the user owns no paid charm. A
 * widgetId of -1 means every installed widget for the config.
 */
package oms.mmc.fu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.ImageLoadUtils
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.BitmapHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.RoundBitmapFactory
import ij.BitmapCallback
import locale.widget.WidgetHelper
import oms.mmc.fu.activity.FuWidget2ConfigActivity
import oms.mmc.fu.dade.R
import oms.mmc.fu.module.bean.LingFu
import app.util3.ScreenUtils2
import oms.mmc.fortune.utils.LingFuUtils

/**
 * 灵符小组件任务。
 *
 * 说明：
 * - 启动任务：[schedule]
 */
class Fu2WidgetWorker(context: Context, workerParams: WorkerParameters) : BaseWidgetWorker(context, workerParams) {

    companion object {

        /**
         * 启动任务
         *
         * @param context   上下文
         * @param id  Widget配置的ID
         * @param widgetId  小组件的ID
         */
        fun schedule(context: Context, id: Int, widgetId: Int) {
            // Delegates to the base class's enqueueWidgetUpdate with this worker class.
            enqueueWidgetUpdate(context, id, widgetId, Fu2WidgetWorker::class.java)
        }
    }

    /**
     * Clears the ring container at once, before updateLampRemoteViews sends its full update, so
     * that update already shows no old ring; the new ring is added only when its image loads.
     */
    private fun doRotateAnimation(
        context: Context,
        remoteViews: RemoteViews,
        widgetId: Int,
        url: String?
    ) {

        remoteViews.removeAllViews(R.id.rl_light_effect)

        // The loaded bitmap is compressed before it goes into the RemoteViews; on failure the ring
        // container stays empty.
        ImageLoadUtils.loadBitmapSized(context, url, 100, object : BitmapCallback {

            override fun onSuccess(bitmap: Bitmap?) {
                if (bitmap != null) {
                    var newBitmap = BitmapHelper.compressBitmapToSize(bitmap, 50F)
                    val v = RemoteViews(context.packageName, R.layout.alc_wdt_fu_light)
                    v.setImageViewBitmap(R.id.iv_light_ring, newBitmap)
                    remoteViews.addView(R.id.rl_light_effect, v)
                    AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, remoteViews)
                }
            }

            override fun onFail() {

            }
        })
    }

    private fun doStarAnimation(
        context: Context,
        remoteViews: RemoteViews,
        widgetId: Int,
        url: String?
    ) {
        // Unlike the ring, the star container is cleared only after the image loads, so a failed
        // load keeps whatever the host showed before.
        ImageLoadUtils.loadBitmapSized(context, url, 100, object : BitmapCallback {

            override fun onSuccess(bitmap: Bitmap?) {
                if (bitmap != null) {
                    var newBitmap = BitmapHelper.compressBitmapToSize(bitmap, 50F)
                    remoteViews.removeAllViews(R.id.rl_star)
                    val v = RemoteViews(context.packageName, R.layout.alc_wdt_fu_star)
                    v.setImageViewBitmap(R.id.iv_light_star, newBitmap)
                    remoteViews.addView(R.id.rl_star, v)
                    // Sends the full shared RemoteViews, so it also carries the ring if that
                    // loaded earlier.
                    AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
                }
            }

            override fun onFail() {

            }
        })
    }

    /**
     * Builds the common base: a fresh layout, the charm image opening FuWidget2ConfigActivity for
     * this widget, and a name view that is hidden even when its text is set.
     */
    private fun getDefaulteRmoteViews(
        context: Context,
        widgetId: Int,
        widget: WidgetBean?
    ): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.alc_wdt_lingfu)

        val jumpPendingIntent = WidgetUtil.getActivityPendingIntent(
            context, FuWidget2ConfigActivity::class.java, widgetId,
            widget?.type
        )

        remoteViews.setImageViewResource(R.id.iv_jiachi, R.drawable.widget_lingfu_bg_jiachi2)
        remoteViews.setOnClickPendingIntent(R.id.iv_fu, jumpPendingIntent)
        remoteViews.setViewVisibility(R.id.tvName, View.GONE)
        if (widget != null) {
            remoteViews.setTextViewText(R.id.tvName, widget.name)
        }
        return remoteViews
    }


    /**
     * 获取付费的灵符数据列表
     *
     * @param lfId 灵符ID
     * @param lfType 灵符类型
     * @param widgetId 小组件id，-1表示全部更新，否则更新指定的小组件
     * @param widget 小组件信息
     */
    private fun getFuDetailData(lfId: String?, lfType: Int?, widgetId: Int, widget: WidgetBean?) {

        // A null or blank charm id updates nothing, not even the empty view.
        lfId?: return
        if(lfId.isBlank()){
                return
        }

        val lingfuList = LingFuUtils.getAllPayedLingfu(applicationContext)
        // Keeps only the first charm per fuId.
        val removeSimpleList = removeSimple(lingfuList)

        if (removeSimpleList.isNotEmpty()) {
            // Matches on the full list, not the deduplicated one. For example, with [A/1, A/2],
            // lfId A and type 2, this gives A/2 even though deduplication dropped it; with no
            // match, it falls back to the first deduplicated charm.
            var appointFu = lingfuList.firstOrNull {
                it.fuId == lfId && lfType != null && it.type == lfType
            }
            if (appointFu == null) {
                appointFu = removeSimpleList[0]
            }
            if (widgetId != -1) {
                updateWidget(widgetId, widget, appointFu)
            } else {
                // Targets the installed widgets found for widget?.id, or for -1 when widget is
                // null.
                val ids = WidgetHelper.getInstalledWidgets(widget?.id ?: -1)
                for (id in ids) {
                    updateWidget(id, widget, appointFu)
                }
            }
        } else if (widgetId != -1) {
            // No paid charm: the requested widget, or every installed one, gets the empty view.
            setEmptyView(widgetId, widget)
        } else {
            for (id in WidgetHelper.getInstalledWidgets(widget?.id ?: -1)) {
                setEmptyView(id, widget)
            }
        }
    }

    /**
     * 去除灵符列表中重复的灵符
     *
     * @param fuList 待去重的灵符列表
     * @return 去重后的灵符列表
     */
    private fun removeSimple(fuList: List<LingFu>): List<LingFu> {
        // Keeps the first fu for each fuId in list order. Example: [A/1, A/2, B/1] gives [A/1,
        // B/1].
        val newList = mutableListOf<LingFu>()
        val fuIds = HashSet<String>()
        for (lingFu in fuList) {
            //去除重复
            if (!fuIds.contains(lingFu.fuId)) {
                fuIds.add(lingFu.fuId)
                newList.add(lingFu)
            }
        }
        return newList
    }

    /**
     * @param widgetId  小组件id
     * @param widget    小组件信息
     */
    private fun setEmptyView(widgetId: Int, widget: WidgetBean?) {
        val emptyRemoteView = getDefaulteRmoteViews(applicationContext, widgetId, widget)
        // The host reapplies these views onto the ones it shows, so what a charm drew is reset.
        emptyRemoteView.setImageViewResource(R.id.iv_fu, R.drawable.fy_dade_box_status_qing)
        emptyRemoteView.setImageViewBitmap(R.id.iv_bg, null)
        emptyRemoteView.removeAllViews(R.id.rl_light_effect)
        emptyRemoteView.removeAllViews(R.id.rl_star)
        emptyRemoteView.setViewVisibility(R.id.iv_star1, View.GONE)
        emptyRemoteView.setViewVisibility(R.id.iv_invalidate, View.GONE)
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(widgetId, emptyRemoteView)
    }

    /**
     * 更新小组件的灵符显示效果
     *
     * @param appWidgetId 当前小组件的id
     * @param widget      本地保存的小组件信息
     * @param lingFu      灵符数据
     */
    private fun updateLampRemoteViews(
        context: Context,
        appWidgetId: Int,
        lingFu: LingFu,
        widget: WidgetBean?
    ) {
        val config = widget?.lingFuConfig
        val newRemoteViews =
            getDefaulteRmoteViews(context, appWidgetId, widget)
        val bitmap = LingFuUtils.getLingFuBitmap(context, lingFu)

        newRemoteViews.setImageViewBitmap(R.id.iv_fu, bitmap)

        val helper = AppWidgetSizeHelper(context)
        // A non-positive size falls back to half the screen width minus 60dp. For example, a
        // 1080px screen at density 3 gives (1080 - 180) / 2 = 450px wide and 450 * 1.36 = 612px
        // high.
        var widthW = helper.getWidthPx(appWidgetId)

        if (widthW <= 0) {
            widthW = ((ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(60F)) / 2).toInt()
        }

        val h = widthW * 1.36F

        if (config != null) {
            // A bgColor of -2 clears the background; with no config, iv_bg is left unset in these
            // fresh views.
            if (config.bgColor != -2) {
                val factory = RoundBitmapFactory(widthW, h.toInt())
                val bitmap1 = factory.createRoundBitmap(
                    config.bgColor, ScreenUtils2.dpToPx(22F)
                )
                newRemoteViews.setImageViewBitmap(R.id.iv_bg, bitmap1)
            } else {
                newRemoteViews.setImageViewBitmap(R.id.iv_bg, null)
            }
        }

        newRemoteViews.setInt(R.id.iv_fu, "setBackgroundColor", ResourceHelper.getColor(R.color.widget_fu_bg_color))

        // 过期
        if (LingFu.isExpired(lingFu)) {
            // An expired charm shows the invalid mark and starts no image loads.
            newRemoteViews.setViewVisibility(R.id.iv_invalidate, View.VISIBLE)
        }

        // 正常
        else {
            // 刷新转圈动画
            if (!config?.lightImage.isNullOrBlank()) {
                // Runs async; its callback later updates the widget using the views built here.
                doRotateAnimation(context, newRemoteViews, appWidgetId, config?.lightImage)
            }

            // 刷新星星闪动动画
            if (!config?.starImage.isNullOrBlank()) {
                doStarAnimation(context, newRemoteViews, appWidgetId, config?.starImage)
            }

            newRemoteViews.setViewVisibility(R.id.iv_invalidate, View.GONE)
        }

        // The full update goes out first with what is ready now; the image callbacks add the ring
        // and star afterwards.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, newRemoteViews)
    }

    /**
     * getFuDetailData always passes a charm here, so the empty branch runs only for other callers.
     */
    private fun updateWidget(widgetId: Int, widget: WidgetBean?, fu: LingFu?) {
        if (fu != null) {
            updateLampRemoteViews(applicationContext, widgetId, fu, widget)
        } else {
            setEmptyView(widgetId, widget)
        }
    }

    override suspend fun doWork(): Result {
        // A missing key reads as -1; a widgetId of -1 makes getFuDetailData update every installed
        // widget for the config.
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val widget = WidgetHelper.findWidget(applicationContext, id)

        val lingFuConfig = widget?.lingFuConfig

        // A widget without a lingFuConfig is neither updated nor rescheduled, yet the work still
        // reports success.
        if (lingFuConfig != null) {
            getFuDetailData(lingFuConfig.id, lingFuConfig.type, widgetId, widget)
            startPeriodicUpdateWork(id, widget?.type, 6L)
        }
        return Result.success()
    }
}
