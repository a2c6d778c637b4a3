/*
 * Redraws a single-slot reminder widget with the first entry of a configured reminder type, then
 * schedules the next refresh. doWork looks up the WidgetBean and calls getWidgetView either for
 * the one widget named in the input or for each installed widget of that bean. getWidgetView fills
 * the slot with a tinted background, an icon, a title, time text and a partly enlarged
 * formatCountdown text. With nothing to show it uses the add image instead, and it attaches a tap
 * intent that opens the reminder activity on a tab derived from the type.
 */
package oms.mmc.almanac.gm.remind.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.util.res.ResourceHelper
import app.remind.BitmapTinter
import app.remind.RemindScheduler
import locale.widget.WidgetHelper
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RemindBean
import service.ServiceLocator

class RemindLWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

    /**
     * Reads every reminder of the given type from the database and returns it after
     * RemindScheduler.sortAndFilterReminds; a null or empty result leads to the add placeholder.
     */
    private fun getRemindList(type: Int): List<RemindBean>? {
        val remindList = RemindDb.getInstance().remindDao().queryByType(type)
        return RemindScheduler.sortAndFilterReminds(remindList)
    }

    override suspend fun doWork(): Result {
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val bean = WidgetHelper.findWidget(applicationContext, id)
        // A WIDGET_ID of -1, the default when the key is missing, means no single widget was
        // named, so every installed widget under the bean's id is redrawn; without a bean the
        // lookup uses -1.
        if (widgetId != -1) {
            val updateViews = getWidgetView(applicationContext, widgetId, bean)
            val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
            appWidgetManager.updateAppWidget(widgetId, updateViews)
        } else {
            for (appWidgetId in WidgetHelper.getInstalledWidgets(bean?.id ?: -1)) {
                val updateViews = getWidgetView(applicationContext, appWidgetId, bean)
                val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
                appWidgetManager.updateAppWidget(appWidgetId, updateViews)
            }
        }
        // The next periodic refresh is scheduled after every run, whichever branch ran, and the
        // worker always reports success.
        startPeriodicUpdateWork(id, bean?.type, 1)
        return Result.success()
    }

    private fun getWidgetView(context: Context?, widgetId: Int, bean: WidgetBean?): RemoteViews? {
        if (context == null) {
            return null
        }
        val config = bean?.remindConfig
        val rv = RemoteViews(context.packageName, R.layout.remind_layout_widget_l)
        
        val remindList = getRemindList(config?.type ?: 0)
        if (remindList.isNullOrEmpty()) {
            rv.setImageViewResource(R.id.ivBg1, R.drawable.remind_icon_add_l)
            rv.setImageViewBitmap(R.id.ivIcon1, null)
            rv.setTextViewText(R.id.tvTitle1, "")
            rv.setTextViewText(R.id.tvTime1, "")
            rv.setTextViewText(R.id.tvLeftTime1, "")
        } else {
            // Only the first entry of the processed list is shown; a missing colour falls back to
            // white.
            val remind = remindList[0]

                val color = remind.color ?: "#FFFFFF"
            val bitmap = BitmapTinter.composeTintedBitmap(
                applicationContext,
                ResourceHelper.getDrawableId(applicationContext, remind.icon),
                R.drawable.remind_bg_detail,
                color,
                2
                )
                rv.setImageViewBitmap(R.id.ivBg1, bitmap)
                rv.setImageViewResource(
                    R.id.ivIcon1,
                    ResourceHelper.getDrawableId(applicationContext, remind.icon)
                )
                rv.setTextViewText(R.id.tvTitle1, remind.title)
                rv.setTextViewText(R.id.tvTime1, RemindScheduler.describeRemindTime(remind))

                val leftTime = RemindScheduler.formatCountdown(remind.remindTime, 0)
                // '#' marks the part of the formatCountdown text to enlarge. For 'a#12#b', start
                // is 2 and end is 4, and the '#'s become spaces, giving 'a 12 b', so the 32dp span
                // covers exactly '12'. The span is only set when the text contains 有.
                val start = leftTime.indexOf("#") + 1
                val end = leftTime.lastIndexOf("#")
                val ssb = SpannableString(leftTime.replace("#", " "))
                if (ssb.contains("有")) {
                    ssb.setSpan(
                        AbsoluteSizeSpan(dp2px(32f)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                rv.setTextViewText(R.id.tvLeftTime1, ssb)
            }
        
        // 设置打开Activity的意图
        val remindType = config?.type
        // Maps the configured type to the tab index passed to the activity: 0→0, 1→1, 4→2, 2→3,
        // and anything else, including a null config, →4.
        var index = when (remindType) {
            0 -> 0
            1 -> 1
            4 -> 2
            2 -> 3
            else -> 4
        }

        val intent1 = Intent(context, ServiceLocator.getInstance().getRemindService().getRemindActivityClass()).apply {
            putExtra("WIDGET_ID", widgetId)
            putExtra("TYPE", bean?.type)
            putExtra("INDEX", index)
        }

        // The widget id is the request code, so each widget keeps its own PendingIntent whose
        // extras FLAG_UPDATE_CURRENT refreshes; Android 12 and later require an explicit
        // mutability flag, hence FLAG_IMMUTABLE there.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                widgetId,
                intent1,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                context,
                widgetId,
                intent1,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        rv.setOnClickPendingIntent(R.id.llContent, pendingIntent)
        
        return rv
    }

    companion object {
        fun startWork(context: Context, widgetId: Int, id: Int, payload: String? = null) {
            BaseWidgetWorker.startWork(context, widgetId, id, RemindLWorker::class.java, payload)
        }
    }
}
