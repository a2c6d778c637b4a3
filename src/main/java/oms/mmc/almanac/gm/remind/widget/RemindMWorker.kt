/*
 * Redraws a two-slot reminder widget from the reminders of a configured type, then schedules the
 * next refresh. doWork finds the WidgetBean and calls getWidgetView for the one widget named in
 * the input or for each installed widget of that bean. getWidgetView fills slot 1 and slot 2 from
 * the processed list. Two or more entries fill both slots, one entry fills slot 1 and turns slot 2
 * into the add image, and none turns both slots into add images. A tap on the content area opens
 * the reminder activity with a tab index derived from the configured type.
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

class RemindMWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

    /**
     * Queries reminders of the type from the database and passes them through
     * RemindScheduler.sortAndFilterReminds; null or empty leads to the two-placeholder branch.
     */
    private fun getRemindList(type: Int): List<RemindBean>? {
        val remindList = RemindDb.getInstance().remindDao().queryByType(type)
        return RemindScheduler.sortAndFilterReminds(remindList)
    }

    override suspend fun doWork(): Result {
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val bean = WidgetHelper.findWidget(applicationContext, id)
        // -1 is the default for a missing WIDGET_ID; in that case every installed widget under the
        // bean's id is redrawn, or under -1 when there is no bean.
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
        // Rescheduled on every run regardless of branch, and success is always returned.
        startPeriodicUpdateWork(id, bean?.type, 1)
        return Result.success()
    }

    private fun getWidgetView(context: Context?, widgetId: Int, bean: WidgetBean?): RemoteViews? {
        if (context == null) {
            return null
        }
        val config = bean?.remindConfig
        val rv = RemoteViews(context.packageName, R.layout.remind_layout_widget_m)
        
        val remindList: List<RemindBean>?
        val listType = config?.type ?: 0
        remindList = getRemindList(listType)
        
        if (!remindList.isNullOrEmpty()) {
            // With exactly one entry, slot 2 becomes the add image with its icon and texts
            // blanked, and slot 1 shows the entry.
            if (remindList.size == 1) {
                rv.setImageViewResource(R.id.ivBg2, R.drawable.remind_icon_add_m)
                rv.setImageViewBitmap(R.id.ivIcon2, null)
                rv.setTextViewText(R.id.tvTitle2, "")
                rv.setTextViewText(R.id.tvTime2, "")
                rv.setTextViewText(R.id.tvLeftTime2, "")

                val remind = remindList[0]

                // A missing colour falls back to white; this branch always uses the colour as
                // stored, with no '#99' variant.
                val color = remind.color ?: "#FFFFFF"
                    val bitmap = BitmapTinter.composeTintedBitmap(
                        applicationContext,
                        ResourceHelper.getDrawableId(applicationContext, remind.icon),
                        R.drawable.remind_bg_item_m,
                        color,
                        2
                    )
                    rv.setImageViewBitmap(R.id.ivBg1, bitmap)
                    rv.setImageViewResource(
                        R.id.ivIcon1,
                        ResourceHelper.getDrawableId(applicationContext, remind.icon)
                    )
                    rv.setTextViewText(R.id.tvTitle1, remind.title)
                    rv.setTextViewText(
                        R.id.tvTime1,
                        RemindScheduler.describeRemindTime(remind)
                    )

                    // '#' marks the part of the countdown text to enlarge. Here end is lastIndexOf
                    // + 1, so for 'a#12#b' start is 2 and end is 5, and the 24dp span on 'a 12 b'
                    // covers '12' plus the following space. The span is only set when the text
                    // contains 有.
                    val leftTime = RemindScheduler.formatCountdown(remind.remindTime, 0)
                    val start = leftTime.indexOf("#") + 1
                    val end = leftTime.lastIndexOf("#") + 1
                    val ssb = SpannableString(leftTime.replace("#", " "))
                    if (ssb.contains("有")) {
                        ssb.setSpan(
                            AbsoluteSizeSpan(dp2px(24f)),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    rv.setTextViewText(R.id.tvLeftTime1, ssb)
            } else {
            // Two or more entries: only the first two are shown, and any beyond index 1 are left
            // out.
            val remind1 = remindList[0]
            val remind2 = remindList[1]

            // When isExpiredBirthday returns true the colour is used as stored. Otherwise '#' is
            // replaced by '#99', so '#FF0000' becomes '#99FF0000', the same colour with a 0x99
            // alpha in ARGB form. A missing colour is white either way.
            val bitmap1 = BitmapTinter.composeTintedBitmap(
                applicationContext,
                ResourceHelper.getDrawableId(applicationContext, remind1.icon),
                R.drawable.remind_bg_item_m,
                if (RemindScheduler.isExpiredBirthday(remind1)) remind1.color ?: "#FFFFFF" else (remind1.color?.replace("#", "#99")?: "#FFFFFF"),
                2
                )
                rv.setImageViewBitmap(R.id.ivBg1, bitmap1)
                rv.setImageViewResource(
                    R.id.ivIcon1,
                    ResourceHelper.getDrawableId(applicationContext, remind1.icon)
                )
                rv.setTextViewText(R.id.tvTitle1, remind1.title)
                rv.setTextViewText(R.id.tvTime1, RemindScheduler.describeRemindTime(remind1))
                val leftTime1 = RemindScheduler.formatCountdown(remind1.remindTime, 0)
                val start1 = leftTime1.indexOf("#") + 1
                // Here end has no + 1: for 'a#12#b', start is 2 and end is 4, so the span covers
                // exactly '12' in 'a 12 b'.
                val end1 = leftTime1.lastIndexOf("#")
                val ssb1 = SpannableString(leftTime1.replace("#", " "))
                if (ssb1.contains("有")) {
                    ssb1.setSpan(
                        AbsoluteSizeSpan(dp2px(24f)),
                        start1,
                        end1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                rv.setTextViewText(R.id.tvLeftTime1, ssb1)

            val bitmap2 = BitmapTinter.composeTintedBitmap(
                applicationContext,
                ResourceHelper.getDrawableId(applicationContext, remind2.icon),
                R.drawable.remind_bg_item_m,
                if (RemindScheduler.isExpiredBirthday(remind2)) remind2.color ?: "#FFFFFF" else (remind2.color?.replace("#", "#99")?: "#FFFFFF"),
                2
                )
                rv.setImageViewBitmap(R.id.ivBg2, bitmap2)
                rv.setImageViewResource(
                    R.id.ivIcon2,
                    ResourceHelper.getDrawableId(applicationContext, remind2.icon)
                )
                rv.setTextViewText(R.id.tvTitle2, remind2.title)
                rv.setTextViewText(R.id.tvTime2, RemindScheduler.describeRemindTime(remind2))
                // Slot 2 repeats the slot 1 steps with remind2 and the views ending in 2.
                val leftTime2 = RemindScheduler.formatCountdown(remind2.remindTime, 0)
                val start2 = leftTime2.indexOf("#") + 1
                val end2 = leftTime2.lastIndexOf("#")
                val ssb2 = SpannableString(leftTime2.replace("#", " "))
                if (ssb2.contains("有")) {
                    ssb2.setSpan(
                        AbsoluteSizeSpan(dp2px(24f)),
                        start2,
                        end2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                rv.setTextViewText(R.id.tvLeftTime2, ssb2)
            }
        } else {
            // No entries: both slots show the add image, and all icon and text views are cleared.
            rv.setImageViewResource(R.id.ivBg1, R.drawable.remind_icon_add_m)
            rv.setImageViewResource(R.id.ivBg2, R.drawable.remind_icon_add_m)
            
            rv.setImageViewBitmap(R.id.ivIcon1, null)
            rv.setImageViewBitmap(R.id.ivIcon2, null)

            rv.setTextViewText(R.id.tvTitle1, "")
            rv.setTextViewText(R.id.tvTime1, "")
            rv.setTextViewText(R.id.tvLeftTime1, "")

            rv.setTextViewText(R.id.tvTitle2, "")
            rv.setTextViewText(R.id.tvTime2, "")
            rv.setTextViewText(R.id.tvLeftTime2, "")
        }
        
        // 设置打开Activity的意图
        val remindType = config?.type
        // Tab index from the configured type: 0→0, 1→1, 4→2, 2→3, and anything else or null →4.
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

        // The request code is the widget id, giving each widget its own PendingIntent whose extras
        // FLAG_UPDATE_CURRENT refreshes; Android 12 and later require an explicit mutability flag,
        // so FLAG_IMMUTABLE is added there.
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
        /**
         * Entry point: passes this worker class, the widget id, the record id and the optional
         * payload to BaseWidgetWorker.startWork.
         */
        fun startWork(context: Context, widgetId: Int, id: Int, payload: String? = null) {
            BaseWidgetWorker.startWork(context, widgetId, id, RemindMWorker::class.java, payload)
        }
    }
}
