/*
 * Refreshes the zodiac fortune home-screen widget as a background job. doWork reads a record id
 * and a widget id from the input data, looks up the stored widget and its config, and takes the
 * lunar year from cached almanac data for today. It then requests the fortune for the configured
 * animal. Today's info is drawn by updateLampRemoteViews into a fresh RemoteViews, either for the
 * one widget given or for every installed widget found. After the result is handled, the next
 * periodic update is scheduled and success is returned. The companion start enqueues this worker
 * through the base class.
 */
package com.velviria.almanac.shengxiao.work

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews

import androidx.work.WorkerParameters

import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.ShengXiaoWidgetConfig
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.activity.ShengXiaoMainActivity
import com.velviria.almanac.shengxiao.view.ProgressRingBitmap
import com.velviria.almanac.shengxiao.view.StarRatingBitmap
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.ResourceHelper

import app.util3.ScreenUtils2
import locale.widget.WidgetHelper

import java.util.Calendar

/**
 * 主要用途和功能:更新生肖运势小组件
 */
class ShengXiaoWidgetWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

    /**
     * Builds a new view tree on each call, so nothing from a previous render carries over. A tap
     * anywhere on rlContainer opens ShengXiaoMainActivity through a pending intent that carries
     * widgetId and the widget type.
     */
    private fun getRemoteViews(context: Context, widgetId: Int, widget: WidgetBean?): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.shengxiao_widget_yunshi)
        val pendingIntent = WidgetUtil.getActivityPendingIntent(context, ShengXiaoMainActivity::class.java, widgetId, widget?.type)
        remoteViews.setOnClickPendingIntent(R.id.rlContainer, pendingIntent)
        return remoteViews
    }

    /**
     * Fills the whole layout from info and config, then pushes it to widgetId. With null info, the
     * text fields that use ?: "" are left blank, and the ring and stars show zero.
     */
    private fun updateLampRemoteViews(context: Context, widgetId: Int, info: ShengXiaoYunShi.Info?, config: ShengXiaoWidgetConfig?, widget: WidgetBean?) {
        val remoteViews = getRemoteViews(context, widgetId, widget)
        widget?.apply {
            remoteViews.setTextViewText(R.id.tvName, name)
        }
        // The colours are set only when the config has them. Otherwise the layout's own defaults
        // stay, because the views are freshly built.
        config?.bgColor?.also {
            remoteViews.setInt(R.id.ivBg, "setColorFilter", it)
        }
        config?.textColor?.also {
            remoteViews.setTextColor(R.id.tvTips, it)
        }
        // The icon is looked up by name from animalIndex. For example, 5 gives "shengxiao_icon_5",
        // and a missing config gives "shengxiao_icon_0".
        remoteViews.setImageViewResource(R.id.ivAnimal,
            ResourceHelper.getDrawableId(context, "shengxiao_icon_" + (config?.animalIndex ?: 0)))
        // The ring bitmap is drawn at 50 dp square, converted to pixels for this screen.
        val progressRingBitmap = ProgressRingBitmap(ScreenUtils2.dpToPx(50f), ScreenUtils2.dpToPx(50f))
        progressRingBitmap.progress = info?.generalScore ?: 0
        remoteViews.setImageViewBitmap(R.id.progressBar, progressRingBitmap.bitmap)
        remoteViews.setTextViewText(R.id.tvTips, info?.tag.toString())
        remoteViews.setTextViewText(R.id.tvProgress, info?.generalScore.toString())

        remoteViews.setTextViewText(R.id.tvCaiShen, info?.caiShenPosition ?: "")
        remoteViews.setTextViewText(R.id.tvLuckyAnimal, info?.guiRenShenXiao ?: "")
        remoteViews.setTextViewText(R.id.tvLuckyColor, info?.luckyColor ?: "")
        remoteViews.setTextViewText(R.id.tvLuckyNum, info?.luckyNum ?: "")
        remoteViews.setTextViewText(R.id.tvLuckyFlower, info?.taoHuaPosition ?: "")

        val mStarHealth = StarRatingBitmap(
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_health_s),
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_health)
        )
        // Each star count is halved into the rating. For example, a healthStar of 7 becomes 3.5.
        // The same conversion is repeated for work, love and money below.
        mStarHealth.rating = (info?.healthStar ?: 0) * 0.5f
        remoteViews.setImageViewBitmap(R.id.starHealth, mStarHealth.bitmap)

        val mStarWork = StarRatingBitmap(
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_work_s),
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_work)
        )
        mStarWork.rating = (info?.careerStar ?: 0) * 0.5f
        remoteViews.setImageViewBitmap(R.id.starWork, mStarWork.bitmap)

        val mStarLove = StarRatingBitmap(
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_love_s),
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_love)
        )
        mStarLove.rating = (info?.emotionStar ?: 0) * 0.5f
        remoteViews.setImageViewBitmap(R.id.starLove, mStarLove.bitmap)

        val mStarMoney = StarRatingBitmap(
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_money_s),
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_money)
        )
        mStarMoney.rating = (info?.wealthStar ?: 0) * 0.5f
        remoteViews.setImageViewBitmap(R.id.starMoney, mStarMoney.bitmap)

        // updateAppWidget replaces the widget's displayed views with this complete RemoteViews.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    override suspend fun doWork(): Result {
        // -1 marks a value that is absent from the input data. For WIDGET_ID, -1 switches the
        // update to all installed widgets.
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val widget = WidgetHelper.findWidget(applicationContext, id)
        val config = widget?.shengXiaoWidgetConfig
        // The lunar year comes from the cached almanac for the current date and is passed to the
        // request.
        val lunarYear = AlmanacHelper.getCachedAlmanacData(applicationContext, Calendar.getInstance()).lunarYear
        // Without a config, the request falls back to animal index 0.
        val result = doIOResult { ApiClient.requestShengXiaoYunShi(config?.animalIndex ?: 0, lunarYear, arrayOf(0, 1)) }
        // The consumer runs only on a successful response. catchSuccess returns the failure, if
        // any, which is then passed to notifyError.
        val throwable = result.catchSuccess(dataConsumer { yunShi: ShengXiaoYunShi ->
            if (widgetId != -1) {
                updateLampRemoteViews(applicationContext, widgetId, yunShi.todayYunShi?.info, config, widget)
            } else {
                // No specific widget given: refresh every installed widget of this kind
                WidgetHelper.getInstalledWidgets(widget?.id ?: -1).forEach {
                    // Every widget in this loop is drawn with the single widget record and config
                    // found for id.
                    updateLampRemoteViews(applicationContext, it, yunShi.todayYunShi?.info, config, widget)
                }
            }
        })
        throwable?.notifyError { }
        // Rescheduling follows the request whether or not it succeeded, so the widget keeps
        // getting periodic refreshes.
        startPeriodicUpdateWork(id, widget?.type, 3)
        return Result.success()
    }

    companion object {
        /**
         * Entry point for callers. It hands widgetId and id to the shared enqueue helper with this
         * worker's class.
         */
        @JvmStatic
        fun start(context: Context, widgetId: Int, id: Int) {
            BaseWidgetWorker.enqueueWidgetUpdate(context, widgetId, id, ShengXiaoWidgetWorker::class.java)
        }
    }
}
