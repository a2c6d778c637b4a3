/*
 * Renders a home-screen widget that shows one of the user's paid charms, run as a background
 * worker. doWork looks up the widget's stored config, getFuDetailData picks which charm to show,
 * and updateWidget sends it either to updateLampRemoteViews or to setEmptyView.
 * updateLampRemoteViews builds the base views, draws the charm, the background and the expiry
 * mark, and pushes them to the host. When a light or star image is configured, it also starts
 * bitmap loads whose callbacks add child views to that same RemoteViews object and push it again.
 * Every path ends in an AppWidgetManager update for a single widget id.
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

import imageload.BitmapCallback

import locale.widget.WidgetHelper

import app.util3.ScreenUtils2

import oms.mmc.fortune.utils.LingFuUtils

import oms.mmc.fu.activity.FuWidgetConfigActivity
import oms.mmc.fu.dade.R
import oms.mmc.fu.module.bean.LingFu

class FuWidgetWorker(context: Context, params: WorkerParameters) :
    BaseWidgetWorker(context, params) {


    companion object {
        /**
         * 立即刷新这个小组件
         *
         * @param context
         * @param widgetId
         */
        fun enqueue(context: Context, widgetId: Int, id: Int) {
            // Hands both ids to the base class, which queues this worker class for one run; the
            // widget is refreshed only when that run executes doWork.
            BaseWidgetWorker.enqueueWidgetUpdate(context, widgetId, id, FuWidgetWorker::class.java)
        }
    }

    /**
     * Clears the light container on the passed views before the load starts. The full update that
     * updateLampRemoteViews sends right after this call therefore never carries a stale ring. Once
     * the image loads, a new ring layout is added and sent.
     */
    private fun doRotateAnimation(
        context: Context,
        views: RemoteViews,
        widgetId: Int,
        uri: String?
    ) {
        views.removeAllViews(R.id.rl_light_effect)
        // Loads with size argument 100, then compresses the result with 50f before it goes into
        // RemoteViews. Nothing is added when the callback gets a null bitmap.
        ImageLoadUtils.loadBitmapSized(context, uri, 100, object : BitmapCallback {
            override fun onSuccess(bitmap: Bitmap?) {
                bitmap?.let { efft ->
                    val effect = BitmapHelper.compressBitmapToSize(efft, 50f)
                    val lightViews =
                        RemoteViews(context.packageName, R.layout.alc_wdt_fu_light)
                    lightViews.setImageViewBitmap(R.id.iv_light_ring, effect)
                    views.addView(R.id.rl_light_effect, lightViews)
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    // Sends only the changed views as a partial update, so the rest of the widget
                    // state that the host already holds is kept.
                    appWidgetManager.partiallyUpdateAppWidget(widgetId, views)
                }
            }

            // If the load fails, the widget keeps what the last full update drew and shows no
            // light ring.
            override fun onFail() {
            }
        })
    }

    /**
     * Unlike the light ring, the star container is cleared only when the image loads successfully.
     * Until then, whatever star the host last showed stays in place.
     */
    private fun doStarAnimation(context: Context, views: RemoteViews, widgetId: Int, uri: String?) {
        ImageLoadUtils.loadBitmapSized(context, uri, 100, object : BitmapCallback {
            override fun onSuccess(bitmap: Bitmap?) {
                bitmap?.let { efft ->
                    val effect = BitmapHelper.compressBitmapToSize(efft, 50f)
                    val starView = R.id.rl_star
                    views.removeAllViews(starView)
                    views.setViewVisibility(R.id.iv_star1, View.VISIBLE)

                    val equippedViews =
                        RemoteViews(context.packageName, R.layout.alc_wdt_fu_star)
                    equippedViews.setImageViewBitmap(R.id.iv_light_star, effect)
                    views.addView(starView, equippedViews)
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    // Sends a full update here, whereas the light ring uses a partial one. This
                    // works because the same views object already holds the charm, the background
                    // and the expiry state.
                    appWidgetManager.updateAppWidget(widgetId, views)
                }
            }

            override fun onFail() {
            }
        })
    }

    /**
     * Builds the base layout shared by the charm path and the empty path. Tapping the charm opens
     * the config screen for this widget id and type. The name is set only when a bean exists.
     */
    private fun getDefaulteRmoteViews(
        context: Context,
        widgetId: Int,
        widgetBean: WidgetBean?
    ): RemoteViews {
        val provider = widgetBean?.type
        val intent = WidgetUtil.getActivityPendingIntent(
            context, FuWidgetConfigActivity::class.java, widgetId, provider
        )
        val defaultResId = R.layout.alc_wdt_lingfu
        val views = RemoteViews(context.packageName, defaultResId)
        views.setOnClickPendingIntent(R.id.iv_fu, intent)
        // 设置名字
        widgetBean?.let { bean ->
            views.setTextViewText(R.id.tvName, bean.name)
        }
        return views
    }

    /**
     * Does nothing when the id is null or blank. Otherwise it chooses the charm from the paid list
     * and updates either the one given widget or every installed widget of the bean's id.
     */
    private fun getFuDetailData(id: String?, type: Int?, widgetId: Int, widgetBean: WidgetBean?) {
        id?.let {
            if(id.isNotBlank()){
                val data = LingFuUtils.getAllPayedLingfu(applicationContext)
                // Removes repeated fuIds so that the fallback below picks the first distinct
                // charm.
                val removeSimple = removeSimple(data)
                if (removeSimple.isNotEmpty()) {
                    var curFu: LingFu? = null
                    //设置过的数据，有的话就显示，没有的话就重新设置
                    for (fu in data) {
                        // The search runs over the full paid list, so a charm that removeSimple
                        // dropped as a duplicate can still be matched when its type fits.
                        if (fu.fuId == id) {
                            // A null type never matches, so the widget falls back to the first
                            // distinct charm.
                            if (type != null && fu.type == type) {
                                curFu = fu
                                break
                            }
                        }
                    }
                    if (curFu == null) {
                        //默认取第一个
                        curFu =  removeSimple[0]
                    }
                    // -1 is the default for a missing WIDGET_ID input. In that case every
                    // installed widget of the bean's id gets the same charm.
                    if (widgetId != -1) {
                        updateWidget(widgetId, widgetBean, curFu)
                        return
                    }
                    // 更新当前已安装的小组件
                    val installedWidgets = WidgetHelper.getInstalledWidgets(
                        widgetBean?.id ?: -1
                    )
                    for (appWidgetId in installedWidgets) {
                        updateWidget(appWidgetId, widgetBean, curFu)
                    }
                    return
                }
                // With no paid charms, the widget falls back to the empty layout, for one widget
                // or for all installed ones.
                if (widgetId != -1) {
                    setEmptyView(widgetId, widgetBean)
                    return
                }
                for (appWidgetId in WidgetHelper.getInstalledWidgets(widgetBean?.id ?: -1)) {
                    setEmptyView(appWidgetId, widgetBean)
                }
            }
        }
    }

    /**
     * Keeps the first entry for each fuId and preserves order: ids [a, b, a] become [a, b].
     */
    private fun removeSimple(list: List<LingFu>): MutableList<LingFu> {
        val newList = mutableListOf<LingFu>()
        val hashSet = hashSetOf<String>()
        for (fu in list) {
            if (!hashSet.contains(fu.fuId)) {
                hashSet.add(fu.fuId)
                newList.add(fu)
            }
        }
        return newList
    }

    /**
     * Used when there is no charm to show. It resets each part that updateLampRemoteViews or the
     * animation callbacks may have drawn.
     */
    private fun setEmptyView(widgetId: Int, widgetBean: WidgetBean?) {
        val context = applicationContext
        val views2 = getDefaulteRmoteViews(context, widgetId, widgetBean)
        // The host reapplies these views onto the ones it shows, so what a charm drew is reset.
        views2.setImageViewResource(R.id.iv_fu, R.drawable.fy_dade_box_status_qing)
        views2.setImageViewBitmap(R.id.iv_bg, null)
        views2.removeAllViews(R.id.rl_light_effect)
        views2.removeAllViews(R.id.rl_star)
        views2.setViewVisibility(R.id.iv_star1, View.GONE)
        views2.setViewVisibility(R.id.iv_invalidate, View.GONE)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(widgetId, views2)
    }

    /**
     * Draws the charm bitmap, a rounded background sized to the widget, the charm backdrop colour
     * and the expiry mark. Light and star effects are added only for charms that have not expired.
     */
    private fun updateLampRemoteViews(context: Context, widgetId: Int,
                                      fu: LingFu, widgetBean: WidgetBean?
    ) {

        val config = widgetBean?.lingFuConfig
        val views = getDefaulteRmoteViews(context, widgetId, widgetBean)
        val fuBitmap = LingFuUtils.getLingFuBitmap(context, fu)
        views.setImageViewBitmap(R.id.iv_fu, fuBitmap)

        var widthPx = AppWidgetSizeHelper(context).getWidthPx(widgetId)
        //无法获取宽度时自行计算，按两列布局计算
        if (widthPx <= 0) {
            // Falls back to two columns when the host reports no width. For example, a screen
            // width of 1080 with dpToPx(60F) returning 180 gives (1080 - 180) / 2 = 450.
            widthPx = (ScreenUtils2.screenWidth - ScreenUtils2.dpToPx(60F)) / 2
        }
        // Height follows the width at a 1.36 ratio: a width of 300 gives (300 * 1.36).toInt() =
        // 408.
        val heightPx = (widthPx * 1.36f).toInt()
        config?.let { cfg ->
            val bgColor = cfg.bgColor
            // A colour of -2 clears the background image instead of drawing one. With no config at
            // all, iv_bg is left untouched.
            if (bgColor != -2) {
                val rectRound =
                    RoundBitmapFactory(widthPx, heightPx).createRoundBitmap(
                        bgColor, ScreenUtils2.dpToPx(22F)
                    )
                views.setImageViewBitmap(R.id.iv_bg, rectRound)
            } else {
                views.setImageViewBitmap(R.id.iv_bg, null)
            }
        }

        views.setInt(R.id.iv_fu, "setBackgroundColor", ResourceHelper.getColor(R.color.widget_fu_bg_color))

        //灵符是否过期
        if (LingFu.isExpired(fu)) {
            //过期
            views.setViewVisibility(R.id.iv_invalidate, View.VISIBLE)
        } else {
            // Both effect loads start before the full update below and mutate this same views
            // object. The update sent here carries the charm, and the callbacks push the effects
            // afterwards.
            val lightUri = config?.lightImage
            if (!lightUri.isNullOrBlank()) {
                doRotateAnimation(context, views, widgetId, config?.lightImage)
            }
            val startUri = config?.starImage
            if (!startUri.isNullOrBlank()) {
                doStarAnimation(context, views, widgetId, config?.starImage)
            }
            views.setViewVisibility(R.id.iv_invalidate, View.GONE)
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(widgetId, views)
    }

    //更新小组件
    private fun updateWidget(appWidgetId: Int, widgetBean: WidgetBean?, lingFu: LingFu?) {
        // A null charm shows the empty layout instead.
        lingFu?.let {
            updateLampRemoteViews(applicationContext, appWidgetId, lingFu, widgetBean)
        } ?: setEmptyView(appWidgetId, widgetBean)
    }




    /**
     * Inputs default to -1 when absent. If no widget or config is found, nothing is drawn or
     * scheduled, and the run still reports success.
     */
    override suspend fun doWork(): Result {
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt(
            "WIDGET_ID", -1
        )
        val widget = WidgetHelper.findWidget(applicationContext, id)
        val lingFuConfig = widget?.lingFuConfig
        if (lingFuConfig != null) {
            getFuDetailData(lingFuConfig.id, lingFuConfig.type, widgetId, widget)

            // Periodic refresh is scheduled only after a config was found, using the stored widget
            // id and its type.
            startPeriodicUpdateWork(id, widget?.type, 6)
        }
        return Result.success()
    }
}
