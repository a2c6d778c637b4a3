/*
 * Draws the four-slot reminder widget as RemoteViews when WorkManager runs it. doWork looks up the
 * saved widget record by the "ID" input. It then redraws either the single system widget in
 * "WIDGET_ID" or every installed widget linked to that record. Each redraw calls getWidgetView,
 * which queries the reminders for the record's type and fills the slots the same way the config
 * screen's preview does. It also sets a tap intent that opens the reminder screen. After drawing,
 * the worker schedules its next periodic run through the base class.
 */
package oms.mmc.almanac.gm.remind.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.almanac.base.bean.RemindWidgetConfig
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

class RemindXLWorker(context: Context, workerParams: WorkerParameters) :
        BaseWidgetWorker(context, workerParams) {
    /**
     * Reads every reminder of the type from the database and passes them through the scheduler's
     * sort and filter; the first four results fill the slots.
     */
    private fun getRemindList(type: Int):List<RemindBean>{
        val list = RemindDb.getInstance().remindDao().queryByType(type)
        return RemindScheduler.sortAndFilterReminds(list)
    }
    /**
     * Returns null only when there is no context. A missing record or config falls back to type 0
     * for the list.
     */
    private fun getWidgetView(context: Context?, appWidgetId: Int, widgetBean: WidgetBean?): RemoteViews? {
        if (context == null) return null
        val remindConfig: RemindWidgetConfig? = widgetBean?.remindConfig
        val views =
            RemoteViews(context.packageName, R.layout.remind_layout_widget_xl)

        val list = getRemindList(remindConfig?.type?: 0)
        for (index in 1..4) {
            val itemBg = ResourceHelper.getIdResId(context, "ivBg$index")
            val itemIcon = ResourceHelper.getIdResId(context, "ivIcon$index")
            val itemTitle = ResourceHelper.getIdResId(context, "tvTitle$index")
            val itemTime = ResourceHelper.getIdResId(context, "tvTime$index")
            val itemLeftTime = ResourceHelper.getIdResId(context, "tvLeftTime$index")

            if (index <= list.size) {
                val item = list.get(index - 1)
                var bgColor = item.color
                // Unlike the preview, the colour is used unchanged and only a null colour becomes
                // white.
                if (bgColor == null) bgColor = "#FFFFFF" // 默认白色

                val ivBgBitmap = BitmapTinter.composeTintedBitmap(context,  ResourceHelper.getDrawableId(context,  item.icon), R.drawable.remind_bg_item_m,
                        bgColor, 2) //拼接背景和彩色的图标

                views.setImageViewBitmap(itemBg, ivBgBitmap)
                views.setImageViewResource(
                    itemIcon,
                    ResourceHelper.getDrawableId(context,  item.icon)
                )
                views.setTextViewText(itemTitle, item.title)
                views.setTextViewText(itemTime,
                    RemindScheduler.describeRemindTime(item)
                )
                var leftTimeStr =
                        RemindScheduler.formatCountdown(item.remindTime, 0)
                // The countdown text marks a part with '#' signs. start is just after the first
                // '#' and end is just after the last one. Both are replaced by spaces, so the
                // length stays the same and the indexes still hold. E.g. "ab#12#cd" gives start 3
                // and end 6, and the span covers "12" plus the space that follows it.
                var start = leftTimeStr.indexOf("#") + 1
                var end = leftTimeStr.lastIndexOf("#") + 1
                var span = SpannableString(leftTimeStr.replace("#", " "))
                // The 24 dp size is applied only when the text contains 有.
                if (span.contains("有")) {
                    span.setSpan(
                        AbsoluteSizeSpan(dp2px(24f)), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                views.setTextViewText(itemLeftTime, span)
            }else{
                views.setImageViewResource(itemBg, R.drawable.remind_icon_add_m)
                views.setImageViewBitmap(itemIcon,  null);
                views.setTextViewText(itemTitle, "")
                views.setTextViewText(itemTime, "")
                views.setTextViewText(itemLeftTime, "");
            }
        }

        // Maps the config type to the index the reminder screen expects: 0→0, 1→1, 4→2, 2→3. Type
        // 3, unknown types and a null config all give 4, even though the list above used type 0
        // for a null config.
        val type = when (remindConfig?.type){
            0-> 0
            1-> 1
            4-> 2
            2-> 3
            else -> 4
        }
        val intentT = Intent(context, ServiceLocator.getInstance().getRemindService().getRemindActivityClass())
        intentT.putExtra("WIDGET_ID", appWidgetId)
        intentT.putExtra("TYPE", widgetBean?.type)
        intentT.putExtra("INDEX", type)
        // Using appWidgetId as the request code keeps one PendingIntent per widget.
        // FLAG_UPDATE_CURRENT swaps in the new extras, and on Android 12 and up a mutability flag
        // is required.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                appWidgetId, intentT,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                context,
                appWidgetId, intentT, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        views.setOnClickPendingIntent(R.id.llContent, pendingIntent)

        return views
    }

    override suspend fun doWork(): Result {
        val mid = inputData.getInt("ID", -1)
        val appWidgetId = inputData.getInt("WIDGET_ID", -1)
        val widgetBean = WidgetHelper.findWidget(applicationContext, mid)

        // A specific system id updates just that widget. Otherwise, every installed widget mapped
        // to this record is updated, or those mapped to -1 when no record was found.
        if (appWidgetId != -1) {
            val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
            appWidgetManager.updateAppWidget(appWidgetId, getWidgetView(applicationContext, appWidgetId, widgetBean))
        } else {
            for (installedWidget in WidgetHelper.getInstalledWidgets(widgetBean?.id ?: -1)) {
                val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
                appWidgetManager.updateAppWidget(installedWidget, getWidgetView(applicationContext, installedWidget, widgetBean))
            }
        }
        // Reschedules the next update through the base class for the same record and type.
        startPeriodicUpdateWork(mid, widgetBean?.type, 1L)
        return Result.success()
    }

    companion object {
        /**
         * Enqueues this worker class through the base class helper, for the given record id and
         * type.
         */
        fun startWork(context: Context, id: Int, type: Int, name: String? = null) {
           enqueueWork(context,id,type,RemindXLWorker::class.java,name)
        }
    }
}
