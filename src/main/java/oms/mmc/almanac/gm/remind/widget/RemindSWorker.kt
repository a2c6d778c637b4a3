/*
 * Refreshes a small home-screen reminder widget from a background work request. doWork looks up
 * the stored widget record and builds one RemoteViews per target widget with getWidgetView. It
 * then schedules the next periodic refresh. getWidgetView shows either one chosen reminder or the
 * first of a sorted, filtered list of one type, or an empty "add" state. Tapping the widget opens
 * the remind screen with the widget id, type and a page index.
 */
package oms.mmc.almanac.gm.remind.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.util.res.ResourceHelper
import locale.widget.WidgetHelper
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RemindBean
import app.remind.BitmapTinter
import app.remind.RemindScheduler
import service.ServiceLocator

class RemindSWorker(context: Context, params: WorkerParameters) :
    BaseWidgetWorker(context, params) {

    companion object {
        /**
         * Hands the work to the base class; type is optional and passed through unchanged.
         */
        fun enqueue(context: Context, id: Int, widgetId: Int, type: String? = null) {
            BaseWidgetWorker.enqueueWork(context, id, widgetId, RemindSWorker::class.java, type)
        }
    }

    override suspend fun doWork(): Result {
        // Both keys fall back to -1 when absent, which later selects the "all widgets" and "list"
        // paths.
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val bean = WidgetHelper.findWidget(applicationContext, id)

        // A concrete widget id updates only that widget; otherwise every installed widget of the
        // record's id is redrawn, using -1 when no record was found.
        if (widgetId != -1) {
            AppWidgetManager.getInstance(applicationContext)
                .updateAppWidget(widgetId, getWidgetView(applicationContext, widgetId, bean))
        } else
            WidgetHelper.getInstalledWidgets(bean?.id ?: -1)
                .forEach { widgetId ->
                    AppWidgetManager.getInstance(applicationContext)
                        .updateAppWidget(
                            widgetId,
                            getWidgetView(applicationContext, widgetId, bean)
                        )
                }

        // Runs after either branch, so each refresh queues the next one; a missing record passes a
        // null type.
        startPeriodicUpdateWork(id, bean?.type, 1L)

        return Result.success()
    }

    private fun getWidgetView(context: Context?, widgetId: Int, bean: WidgetBean?): RemoteViews? {
        // Returns null without building anything when no context is given.
        if (context == null)
            return null
        val data = bean?.remindConfig
        val view = RemoteViews(context.packageName, R.layout.remind_layout_widget_s)
        // A remindId of -1, or no config at all, selects list mode; a missing config lists type 0.
        val reminds = if (data != null && data.remindId != -1) {
            //详情
            getRemindDetail(data.remindId)
        } else {
            //列表
            getRemindList(data?.type ?: 0)
        }

        // Only the first reminder is drawn, so list order decides what the widget shows.
        if (reminds.isNotEmpty()) {
            val remind = reminds[0]
            // Reminders without a colour are tinted white.
            val remindColor = remind.color ?: "#FFFFFF"
            val bitmap: Bitmap? = BitmapTinter.composeTintedBitmap(
                applicationContext,
                ResourceHelper.getDrawableId(applicationContext, remind.icon), R.drawable.remind_bg_s,
                remindColor, 2
            )
            view.setImageViewBitmap(R.id.ivBg1, bitmap)
            view.setImageViewResource(
                R.id.ivIcon1,
                ResourceHelper.getDrawableId(applicationContext, remind.icon)
            )
            view.setTextViewText(R.id.tvTitle1, remind.title)
            view.setTextViewText(R.id.tvTime1, RemindScheduler.describeRemindTime(remind))
            val countDown = RemindScheduler.formatCountdown(remind.remindTime, 0)
            // The countdown marks its emphasised part with '#': for "ab#12#c", start is 3 and end
            // is 5, covering "12". Replacing '#' with a space keeps the length, so these indices
            // stay valid.
            val start = countDown.indexOf("#", 0, false) + 1
            var end = countDown.lastIndexOf("#")
            val spanString = SpannableString(countDown.replace("#", " "))
            // The large size span is applied only when the text contains "有".
            if (spanString.contains("有")) {
                spanString.setSpan(
                    AbsoluteSizeSpan(32f.dp2px()),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            view.setTextViewText(
                R.id.tvLeftTime1,
                spanString
            )
        } else {
            // Every field is reset so content from an earlier update does not linger.
            view.setImageViewResource(R.id.ivBg1, R.drawable.remind_icon_add_s)
            view.setImageViewBitmap(R.id.ivIcon1, null)
            view.setTextViewText(R.id.tvTitle1, "")
            view.setTextViewText(R.id.tvTime1, "")
            view.setTextViewText(R.id.tvLeftTime1, "")
        }
        // Page index for the opened screen; unknown or missing types fall back to 4
        var index = 4
        // Type 4 maps to page 2 and type 2 to page 3, so page order differs from type order.
        when (data?.type) {
            0 -> {
                index = 0
            }
            1 -> {
                index = 1
            }
            4 -> {
                index = 2
            }
            2 -> {
                index = 3
            }
        }
        val intent = Intent(context, ServiceLocator.getInstance().getRemindService().getRemindActivityClass()).apply {
            putExtra("WIDGET_ID", widgetId)
            putExtra("TYPE", bean?.type)
            putExtra("INDEX", index)
        }

        // Using widgetId as the request code keeps one PendingIntent per widget, and
        // FLAG_UPDATE_CURRENT replaces its extras on each refresh. Android 12 and later also need
        // a mutability flag.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        view.setOnClickPendingIntent(R.id.llContent, pendingIntent)

        return view
    }

    /**
     * Always returns exactly one entry, so detail mode never reaches the empty "add" state.
     */
    private fun getRemindDetail(remindId: Int): List<RemindBean> {
        val reminderDao = RemindDb.getInstance().remindDao()
        val reminds = reminderDao.queryById(remindId)
        return listOf(RemindScheduler.updateRemindTime(reminds))
    }

    /**
     * May return an empty list, which leads getWidgetView to the empty "add" state.
     */
    private fun getRemindList(reminderType: Int): List<RemindBean> {
        val reminderDao = RemindDb.getInstance().remindDao()
        return RemindScheduler.sortAndFilterReminds(reminderDao.queryByType(reminderType))
    }
}
