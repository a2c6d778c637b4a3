/*
 * Serves the 2x2 widget slot. An unbound widget shows a placeholder that opens WidgetListActivity;
 * when options change, the stored WidgetBean's type sends the widget to a matching service, or
 * back to that placeholder. It also draws a wooden-fish tap counter. A tap on the icon sends a
 * broadcast back to this class, onReceive raises a daily count and a running total in KvStore, and
 * updateWoodFishWidget rebuilds the views, preloads the chosen sound and fetches the icon. Icons
 * arrive asynchronously through the two BitmapCallback classes, which push the finished
 * RemoteViews to AppWidgetManager. The count keys are global KvStore keys, not per widget, so
 * every wooden-fish widget reads the same count.
 */
package com.velviria.almanac.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WoodenFishConfig
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.ImageLoadUtils
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.widget.activity.WidgetListActivity
import com.velviria.almanac.widget.activity.WoodFishConfigActivity
import app.almanac.display.DateUtils
import imageload.BitmapCallback
import oms.mmc.util.WidgetProvider
import widget.SoundPlayer
import widget.WidgetSoundStore
import app.util3.KvStore
import app.util3.ScreenUtils2
import locale.widget.WidgetHelper

class AlcWidgetHolder2x2 : AlcBaseHolderWidget(), WidgetProvider {

    /**
     * The !! throws a NullPointerException when context is null.
     */
    override fun getComponentName(context: Context?): ComponentName =
        ComponentName(context!!, AlcWidgetHolder2x2::class.java)

    override val widgetGroup: String
        get() = ""

    override val widgetTag: String
        get() = ""

    /**
     * Builds the placeholder: a tap anywhere on the container opens WidgetListActivity with this
     * app widget id and TYPE 1.
     */
    override fun createHolderViews(context: Context?, appWidgetId: Int): RemoteViews {
        val rv = RemoteViews(context?.packageName, R.layout.alc_wdt_holder_2x2)
        val intent = Intent(context, WidgetListActivity::class.java).apply {
            putExtra("WIDGET_ID", appWidgetId)
            putExtra("TYPE", 1)
        }
        // The app widget id doubles as request code so each widget instance keeps its own
        // PendingIntent, because PendingIntent matching ignores extras. Android 12 (S) and later
        // require an explicit mutability flag, hence FLAG_IMMUTABLE there. Older versions use
        // FLAG_UPDATE_CURRENT, which refreshes the extras of an existing match.
        val pendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        rv.setOnClickPendingIntent(R.id.container, pendingIntent)
        return rv
    }

    /**
     * Runs when the host reports a resize or option change. WidgetHelper.getWidgetId turns the app
     * widget id into the id used for the bean lookup, and both ids go to whichever service matches
     * first.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        manager: AppWidgetManager?,
        appWidgetId: Int,
        bundle: Bundle?
    ) {
        val widgetId = WidgetHelper.getWidgetId(appWidgetId)
        val bean = WidgetHelper.findWidget(context, widgetId)
        // The first four checks are case-insensitive prefix tests; the two tx checks are
        // case-sensitive substring tests. A null bean or type fails every check and lands in the
        // placeholder branch.
        if (bean?.type?.startsWith("gj_dzmy", true) == true) {
            service.ServiceLocator.getInstance().widgets.updateWoodFishWidget(context, widgetId, appWidgetId)
        } else if (bean?.type?.startsWith("qfky_qfmd_s", true) == true) {
            service.ServiceLocator.getInstance().fubiService().openWithIds(context, widgetId, appWidgetId)
        } else if (bean?.type?.startsWith("rl_mrrl_s", true) == true) {
            service.ServiceLocator.getInstance().widgets.updateCalendar2x2Widget(context, widgetId, appWidgetId)
        } else if (bean?.type?.startsWith("rl_jryj", true) == true) {
            service.ServiceLocator.getInstance().widgets.updateYiJi2x2Widget(context, widgetId, appWidgetId)
        } else if (bean?.type?.contains("tx_s_2x2") == true) {
            service.ServiceLocator.getInstance().getRemindService().startSWorker(context, widgetId, appWidgetId)
        } else if (bean?.type?.contains("tx_s2_2x2") == true) {
            service.ServiceLocator.getInstance().getRemindService().startS2Worker(context, widgetId, appWidgetId)
        } else {
            manager?.updateAppWidget(appWidgetId, createHolderViews(context, appWidgetId))
        }
    }


    /**
     * Builds the wooden-fish layout from the bean's config and the shared daily count, and returns
     * null only when context is null. Nothing is pushed to the widget here except through the icon
     * callback started at the end.
     */
    private fun buildWoodFishViews(
        context: Context?,
        widgetId: Int,
        bean: WidgetBean?,
    ): RemoteViews? {
        context ?: return null
        val woodFishConfig: WoodenFishConfig? = bean?.woodFishConfig
        val remoteViews = RemoteViews(context.packageName, R.layout.alc_wdt_wood_fish_2x2)

        // The count comes from the shared key, not the bean, so it shows the last stored value.
        val count = KvStore.getInt("wood_fish_count", 0)
        remoteViews.setTextViewText(R.id.tv_count, "${count}次")

        // Text color is applied only when there is a config; without one the layout's own colors
        // stay.
        woodFishConfig?.let { config ->
            remoteViews.setTextColor(R.id.tv_count, config.textColor)
            remoteViews.setTextColor(R.id.tv_tips, config.textColor)
        }
        remoteViews.setTextViewText(R.id.tv_tips, woodFishConfig?.tips)


        // The pixel width sizes the background bitmap. When the helper reports 0 or less, the code
        // uses half of (screen width minus 60 dp). For example, a 1080 px screen with 60 dp = 180
        // px gives (1080 - 180) / 2 = 450 px.
        val helper = AppWidgetSizeHelper(context)
        var width = helper.getWidthPx(widgetId)
        if (width <= 0) {
            width = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(60f)) / 2
        }

        // A bgColor of -2 clears iv_bg. Any other value draws a width-by-width bitmap of that
        // color with a 16 dp radius. Without a config, iv_bg is left as the layout has it.
        woodFishConfig?.let { config ->
            if (config.bgColor != -2) {
                val radiusFactory = RoundBitmapFactory(width, width)
                val bitmap = radiusFactory.createRoundBitmap(config.bgColor, ScreenUtils2.dpToPx(16f))
                remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap)
            } else {
                remoteViews.setImageViewBitmap(R.id.iv_bg, null)
            }
        }
        bean?.let { remoteViews.setTextViewText(R.id.tvName, it.name) }

        // A tap on the icon sends the wood_fish_click broadcast explicitly to this class, carrying
        // the widget id that onReceive reads back. FLAG_INCLUDE_STOPPED_PACKAGES lets the
        // broadcast reach the app while it is in the stopped state.
        val componentName = ComponentName(context, AlcWidgetHolder2x2::class.java)
        val muyuIntent = Intent("oms.mmc.app.almanac.wood_fish_click").apply {
            component = componentName
            addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("WIDGET_ID", widgetId)
        }
        // Follows the same request-code and flag rules as the placeholder intent, keyed by
        // widgetId.
        val fishPendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    context,
                    widgetId,
                    muyuIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    widgetId,
                    muyuIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

        remoteViews.setOnClickPendingIntent(R.id.iv_icon, fishPendingIntent)
        //点击次数和提示打开配置页
        val configIntent =
            WidgetUtil.getActivityPendingIntent(
                context,
                WoodFishConfigActivity::class.java,
                widgetId,
                bean?.type
            )
        remoteViews.setOnClickPendingIntent(R.id.tv_count, configIntent)
        remoteViews.setOnClickPendingIntent(R.id.tv_tips, configIntent)


        // The icon loads asynchronously. WoodFishIconUpdateCallback sets it on these same views
        // and pushes them to the widget with that id.
        woodFishConfig?.icon?.let {
            ImageLoadUtils.loadBitmap(context, it, false, WoodFishIconUpdateCallback(remoteViews, context, widgetId))
        }
        return remoteViews
    }


    /**
     * Stores the time the provider was enabled under wood_fish_widget.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        KvStore.putValue("wood_fish_widget", System.currentTimeMillis())
    }

    /**
     * Resets the daily count and moves wood_fish_time to now whenever DateUtils.isSameDayGmt8 says
     * the stored time and now fall on different days. It must run before the count is read, so the
     * first tap of a new day stores 1 rather than yesterday's count plus 1. With no stored time
     * the default 0 is compared, which lies on a past day, so the very first tap also resets.
     */
    private fun refreshDailyCount() {
        if (!DateUtils.isSameDayGmt8(
                KvStore.getLong("wood_fish_time", 0),
                System.currentTimeMillis()
            )
        ) {
            KvStore.putValue("wood_fish_time", System.currentTimeMillis())
            //每日重置 count
            KvStore.putValue("wood_fish_count", 0)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // Extras are read before super runs; a null intent or a missing extra gives -1.
        val widgetId = intent?.getIntExtra("WIDGET_ID", -1) ?: -1
        super.onReceive(context, intent)
        if ("oms.mmc.app.almanac.wood_fish_click" == action) {
            val bean = WidgetHelper.getWoodFishConfig(widgetId)

            refreshDailyCount()
            var count = KvStore.getInt("wood_fish_count", 0)
            // The pre-increment writes and passes the new value: a stored 4 becomes 5, which is
            // saved and shown as 5.
            KvStore.putValue("wood_fish_count", ++count)
            //消耗的总次数
            var totalCount = KvStore.getInt("wood_fish_total", 0)
            // Unlike wood_fish_count, the running total is never reset here.
            KvStore.putValue("wood_fish_total", totalCount + 1)
            updateWoodFishWidget(context!!, count, widgetId, bean)

        }
    }

    /**
     * Rebuilds the wooden-fish views after a tap and overwrites the count text with the
     * incremented value. It then preloads the configured sound and starts a second icon load,
     * whose callback replaces the icon and tips sections and pushes the result.
     */
    private fun updateWoodFishWidget(
        context: Context,
        count: Int,
        widgetId: Int,
        bean: WidgetBean?,
    ) {
        val config = bean?.woodFishConfig
        val rv = buildWoodFishViews(context, widgetId, bean)
        rv?.setTextViewText(R.id.tv_count, "${count}次")
        //木鱼声音需要加载 默认声音取第一个
        val path = WidgetSoundStore.getSavedSoundPath(config?.sound ?: 0)
        if (!path.isNullOrBlank()) {
            SoundPlayer.getInstance().load(path)
        }
        if (config != null) {
            config.icon?.let {
                ImageLoadUtils.loadBitmap(context, it, false, WoodFishIconCallback(rv,context,widgetId,config,bean))
            }
        }
    }

    /**
     * Receives the icon for buildWoodFishViews, sets it on iv_icon of the captured views and
     * pushes them. On failure nothing is pushed, so the widget keeps what it showed before.
     */
    class WoodFishIconUpdateCallback(
        private val views: RemoteViews,
        private val context: Context,
        private val widgetId: Int,
    ) : BitmapCallback {
        override fun onSuccess(bitmap: Bitmap?) {
            views.setImageViewBitmap(R.id.iv_icon, bitmap)
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
        }

        override fun onFail() {

        }
    }

    /**
     * Receives the icon for updateWoodFishWidget. On success, rl_muyu and rl_tips are emptied so
     * only the newly inflated icon and tips layouts remain in them. The icon keeps the tap
     * broadcast and the tips open the config activity. On failure the views are pushed as built,
     * without the new icon.
     */
    class WoodFishIconCallback(
        private val views: RemoteViews?,
        private val context: Context,
        private val widgetId: Int,
        private val config: WoodenFishConfig,
        private val bean: WidgetBean?,
    ) : BitmapCallback {
        override fun onSuccess(bitmap: Bitmap?) {
            views?.removeAllViews(R.id.rl_muyu)
            val muyuViews =
                RemoteViews(context.packageName, R.layout.alc_wdt_wood_fish_anim)
            muyuViews.setImageViewBitmap(R.id.iv_icon, bitmap)
            val muyuIntent = Intent("oms.mmc.app.almanac.wood_fish_click").apply {
                val componentName = ComponentName(context, AlcWidgetHolder2x2::class.java)
                component = componentName
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("WIDGET_ID", widgetId)
            }
            // The action, component and request code match those in buildWoodFishViews, so both
            // resolve to the same PendingIntent.
            val fishPendingIntent: PendingIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getBroadcast(
                        context,
                        widgetId,
                        muyuIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getBroadcast(
                        context,
                        widgetId,
                        muyuIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            muyuViews.setOnClickPendingIntent(R.id.iv_icon, fishPendingIntent)
            views?.addView(R.id.rl_muyu, muyuViews)
            views?.removeAllViews(R.id.rl_tips)
            val tipsViews =
                RemoteViews(context.packageName, R.layout.alc_wdt_wood_fish_tips)
            tipsViews.setTextViewText(R.id.tv_tips, config.tips)
            tipsViews.setTextColor(R.id.tv_tips, config.textColor)
            tipsViews.setOnClickPendingIntent(
                R.id.tv_tips, WidgetUtil.getActivityPendingIntent(
                    context,
                    WoodFishConfigActivity::class.java,
                    widgetId,
                    bean?.type
                )
            )

            views?.addView(R.id.rl_tips, tipsViews)
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)

        }

        override fun onFail() {
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)

        }
    }

}
