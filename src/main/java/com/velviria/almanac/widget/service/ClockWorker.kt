/*
 * Refreshes a clock widget: doWork finds the stored widget bean by ID and starts an asynchronous
 * load of its clock image, and the WidgetBitmapCallback it passes later calls getWidgetView to
 * draw the current time on that bitmap. doWork schedules the periodic follow-up and reports
 * success without waiting for the load.
 */
package com.velviria.almanac.widget.service

import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import widget.WidgetClockDrawer
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.util.ImageLoadUtils
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.widget.R
import router.SplashRouter
import locale.widget.WidgetHelper
import java.util.Calendar

class ClockWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {
    companion object {
        fun startWorker(context: Context?, id: Int, widgetId: Int, type: String? = null) {
            BaseWidgetWorker.startWorker(context, id, widgetId, ClockWorker::class.java, type)
        }
    }

    override suspend fun doWork(): Result {
        val id = inputData.getInt("ID", -1)
        // A missing WIDGET_ID leaves -1, which makes the callback update every installed widget of
        // this bean instead of a single one.
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val bean = WidgetHelper.findWidget(applicationContext, id)
        val clockConfig = bean?.clockConfig
        ImageLoadUtils.loadBitmap(applicationContext, clockConfig?.url, false, WidgetBitmapCallback(widgetId, this,bean))
        startPeriodicUpdateWork(id, bean?.type, 1)
        return Result.success()
    }

    internal fun getWidgetView(
        context: Context?,
        id: Int,
        bean: WidgetBean?,
        bitmap: Bitmap?
    ): RemoteViews? {
        context ?: return null;bitmap ?: return null
        val views = RemoteViews(context.packageName, R.layout.widget_layout_clock_shichen)
        try {
            val cal = Calendar.getInstance()
            // HOUR is the 12-hour field, so 15:30 yields hour 3 and minute 30.
            val hour = cal.get(Calendar.HOUR);val minute = cal.get(Calendar.MINUTE)
            val drawBitmap = WidgetClockDrawer.drawClock(context, bitmap, hour, minute)
            views.setImageViewBitmap(R.id.ivImage, drawBitmap)
            views.setOnClickPendingIntent(R.id.rlContent, WidgetUtil.getActivityPendingIntent(context, SplashRouter.getSplashClass(),id,bean?.type))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return views
    }


}
