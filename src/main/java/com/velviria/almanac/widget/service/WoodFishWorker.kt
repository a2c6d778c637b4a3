/*
 * Builds the 2x2 wooden-fish widget: a tap counter read from KvStore, a tips line, a name, an
 * optional rounded background and an icon loaded through ImageLoadUtils. doWork mirrors the week
 * worker: it draws one widget when WIDGET_ID is given, otherwise every installed id from
 * WidgetHelper, and then schedules periodic work. Tapping the icon sends a broadcast to
 * AlcWidgetHolder2x2, while tapping the count or the tips opens WoodFishConfigActivity. On each
 * render the bean is also stored as JSON under the widget id.
 */
package com.velviria.almanac.widget.service

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WoodenFishConfig
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.util.AppWidgetSizeHelper
import com.velviria.almanac.util.ImageLoadUtils
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import com.velviria.almanac.widget.AlcWidgetHolder2x2
import com.velviria.almanac.widget.activity.WoodFishConfigActivity
import imageloader.BitmapCallback
import locale.widget.WidgetHelper
import app.util3.KvStore
import app.util3.ScreenUtils2

/**
 * 木鱼赛博功德（2x2微件）后台更新 Worker
 *
 * 显示木鱼图标、功德计数和提示信息。
 */
class WoodFishWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

    companion object {
        /**
         * 启动木鱼 Worker 的更新任务
         */
        fun startWorker(context: Context?, widgetId: Int, id: Int, type: String? = null) {
            BaseWidgetWorker.startWorker(context, widgetId, id, WoodFishWorker::class.java, type)
        }
    }

    override suspend fun doWork(): Result {
        val id = inputData.getInt("ID", -1)
        val appWidgetId = inputData.getInt("WIDGET_ID", -1)
        val bean = WidgetHelper.findWidget(applicationContext, id)

        // 1. 更新视图
        if (appWidgetId != -1) {
            // 存在 widgetId
            val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
            appWidgetManager.updateAppWidget(appWidgetId, getWoodFishView(applicationContext, appWidgetId, bean))
        } else {
            // Without a bean, -1 is passed to the lookup, and every returned widget is drawn with
            // the same, possibly null, bean.
            var myWidgetId = -1
            if (bean != null) {
                myWidgetId = bean.id
            }
            val widgets = WidgetHelper.getInstalledWidgets(myWidgetId)
            for (wid in widgets) {
                val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
                appWidgetManager.updateAppWidget(wid, getWoodFishView(applicationContext, wid, bean))
            }
        }

        // 2. 启动周期性更新任务
        startPeriodicUpdateWork(id, bean?.type, 12)

        return Result.success()
    }

    private fun getWoodFishView(context: Context?, widgetId: Int, bean: WidgetBean?): RemoteViews? {
        if (context == null) {
            return null
        }
        var config: WoodenFishConfig? = null
        if (bean != null) {
            config = bean.woodFishConfig
        }

        val views = RemoteViews(context.packageName, R.layout.alc_wdt_wood_fish_2x2)
        // The count is read from one global key rather than per widget id, so every wood-fish
        // widget shows the same number; a missing key shows 0次.
        val wodenFishCount = KvStore.getInt("wood_fish_count", 0)
        views.setTextViewText(R.id.tv_count, wodenFishCount.toString() + "次")
        if (config != null) {
            views.setTextColor(R.id.tv_count, config.textColor)
        }
        if (config != null) {
            views.setTextColor(R.id.tv_tips, config.textColor)
        }

        // Without a config the tips text is set to null, which leaves the view empty.
        views.setTextViewText(R.id.tv_tips, if (config != null) config.tips else null)


        // 计算宽度
        var width = AppWidgetSizeHelper(context).getWidthPx(widgetId)
        // The fallback is half of the screen width minus 60dp: a 1080px screen at density 3 gives
        // (1080 − 180) / 2 = 450px.
        if (width <= 0) {
            width = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(60f)) / 2
        }


        // The background is a square bitmap, width by width, with 16dp corners. A bgColor of -2
        // clears the bitmap, and without a config the layout's own background is left untouched.
        if (config != null) {
            if (config.bgColor != -2) {
                val bgFactory = RoundBitmapFactory(width, width)
                val bgBitmap = bgFactory.createRoundBitmap(config.bgColor, ScreenUtils2.dpToPx(16f))
                views.setImageViewBitmap(R.id.iv_bg, bgBitmap)
            } else {
                views.setImageViewBitmap(R.id.iv_bg, null)
            }
        }


        if (bean != null) {
            views.setTextViewText(R.id.tvName, bean.name)
        }

        // 木鱼图标点击事件
        val woodFishPendingIntent: PendingIntent
        val intent = Intent("oms.mmc.app.almanac.wood_fish_click")
        val woodFishCp = ComponentName(context, AlcWidgetHolder2x2::class.java)
        intent.setComponent(woodFishCp)
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the receiver even while the app
        // is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("WIDGET_ID", widgetId)


        WidgetHelper.saveWoodFishConfig(widgetId, GsonUtils.toJson(bean))
        // Using widgetId as the request code keeps a separate PendingIntent for each widget, so
        // each broadcast carries its own WIDGET_ID. From Android 12 (S) a mutability flag is
        // required, so FLAG_IMMUTABLE is used there; earlier versions use FLAG_UPDATE_CURRENT so
        // that a cached intent picks up the new extras.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            woodFishPendingIntent = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            woodFishPendingIntent = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        views.setOnClickPendingIntent(R.id.iv_icon, woodFishPendingIntent)

        //计数器&提示 点击打开配置页面
        val configPendingIntent = WidgetUtil.getActivityPendingIntent(
            context, WoodFishConfigActivity::class.java, widgetId, if (bean != null) bean.type else null
        )
        views.setOnClickPendingIntent(R.id.tv_count, configPendingIntent)
        views.setOnClickPendingIntent(R.id.tv_tips, configPendingIntent)

        // 加载图标
        if (config != null && config.icon != null) {
            // doWork pushes the returned views first. The callback then sets the icon on that same
            // RemoteViews object and pushes it again, while a failed load leaves iv_icon as the
            // layout defines it.
            ImageLoadUtils.loadBitmap(context, config.icon!!, false, IconLoadCallback(views, context, widgetId))
        }
        return views
    }

    class IconLoadCallback(
        private val views: RemoteViews,
        private val context: Context,
        private val widgetId: Int
    ) : BitmapCallback {
        
        override fun onIconLoaded(bitmap: Bitmap?) {
            // The whole RemoteViews is re-sent, so every setting made in getWoodFishView is
            // applied again together with the bitmap.
            views.setImageViewBitmap(R.id.iv_icon, bitmap)
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
        }

        override fun onFail() {
            // ignore
        }
    }
}
