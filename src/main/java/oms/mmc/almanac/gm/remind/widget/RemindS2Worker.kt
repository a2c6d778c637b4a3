/*
 * Redraws the two-slot reminder widget from a WorkManager job. doWork reads ID and WIDGET_ID from
 * the input data and looks up the stored widget bean. It then either rebuilds the one given app
 * widget or every installed widget for that bean, and afterwards re-arms the periodic update.
 * getWidgetView gets reminders of the configured type through getRemindList, which queries the
 * database and then sorts and filters through RemindScheduler. It fills at most two card slots and
 * makes the whole widget open the reminder activity with the widget id, style and a page index.
 * start is how other code enqueues this worker.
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
import app.remind.BitmapTinter
import app.remind.RemindScheduler
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.util.res.ResourceHelper
import locale.widget.WidgetHelper
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RemindBean
import service.ServiceLocator

/**
 * S2提醒小组件业务worker, 负责S2提醒小组件的数据更新
 */
class RemindS2Worker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

    /**
     * 查询数据库中的提醒数据，并放入范围内的数据。
     */
    private fun getRemindList(type: Int): List<RemindBean> {
        val remindBeans = RemindDb.getInstance().remindDao().queryByType(type)
        // The slot order (entry 0, then entry 1) is whatever sortAndFilterReminds returns, not the
        // database order, so changing that call changes which reminders the widget shows.
        return RemindScheduler.sortAndFilterReminds(remindBeans)
    }

    /**
     * 根据提醒数据生成视图
     */
    private fun getWidgetView(mContext: Context?, widgetId: Int, widgetBean: WidgetBean?): RemoteViews? {
        // Both calls in doWork pass applicationContext, so the null return only matters for other
        // callers.
        mContext ?: return null

        // The widget bean or its config can be null when the lookup fails. The query type then
        // falls back to 0 and the page index below falls back to 4.
        val remindWidgetConfig = widgetBean?.remindConfig
        val remoteViews = RemoteViews(mContext.packageName, R.layout.remind_layout_widget_s2)
        val remindBeanList = getRemindList(remindWidgetConfig?.type ?: 0)
        // There are three cases. No reminders shows two add cards. One reminder fills slot 1 and
        // leaves slot 2 as an add card. Two or more fill both slots, and any further entries are
        // ignored.
        if (remindBeanList.isNullOrEmpty()) {
            // 一个都没有，添加提醒
            remoteViews.setImageViewResource(R.id.ivBg1, R.drawable.remind_icon_add_s2)
            remoteViews.setImageViewResource(R.id.ivBg2, R.drawable.remind_icon_add_s2)

            // A null bitmap and empty strings blank the icon and texts, so only the add background
            // shows in an empty slot.
            remoteViews.setImageViewBitmap(R.id.ivIcon1, null)
            remoteViews.setImageViewBitmap(R.id.ivIcon2, null)

            remoteViews.setTextViewText(R.id.tvTitle1, "")
            remoteViews.setTextViewText(R.id.tvTime1, "")
            remoteViews.setTextViewText(R.id.tvLeftTime1, "")
            remoteViews.setTextViewText(R.id.tvTitle2, "")
            remoteViews.setTextViewText(R.id.tvTime2, "")
            remoteViews.setTextViewText(R.id.tvLeftTime2, "")
        } else if (remindBeanList.size == 1) {
            val remindBean0 = remindBeanList[0]
            // 只有一个，第一个显示提醒，第二个显示为添加提醒
            remoteViews.setImageViewResource(R.id.ivBg2, R.drawable.remind_icon_add_s2)
            remoteViews.setImageViewBitmap(R.id.ivIcon2, null)
            remoteViews.setTextViewText(R.id.tvTitle2, "")
            remoteViews.setTextViewText(R.id.tvTime2, "")
            remoteViews.setTextViewText(R.id.tvLeftTime2, "")

            // A missing color falls back to white. The color, the icon's drawable id and the card
            // background go to BitmapTinter.composeTintedBitmap, and its bitmap becomes slot 1's
            // background.
            val bgColor = remindBean0.color ?: "#FFFFFF"
            val bitmap = BitmapTinter.composeTintedBitmap(applicationContext, ResourceHelper.getDrawableId(applicationContext, remindBean0.icon), R.drawable.remind_bg_card, bgColor)
            remoteViews.setImageViewBitmap(R.id.ivBg1, bitmap)
            // The same resolved drawable id is also set directly on the slot's icon view.
            remoteViews.setImageViewResource(R.id.ivIcon1, ResourceHelper.getDrawableId(applicationContext, remindBean0.icon))
            remoteViews.setTextViewText(R.id.tvTitle1, remindBean0.title)
            remoteViews.setTextViewText(R.id.tvTime1, RemindScheduler.describeRemindTime(remindBean0))
            val timeText2 = RemindScheduler.formatCountdown(remindBean0.remindTime, 0)
            // formatCountdown marks a part of its text with '#'. spanStart is the index just after the
            // first '#', and spanEnd is the index of the last '#'.
            val spanStart = timeText2.indexOf("#") + 1
            val spanEnd = timeText2.lastIndexOf("#")

            // Each '#' becomes a space, so the length is unchanged and spanStart and spanEnd still point at the
            // same characters. For example, "还有#12#天" gives spanStart=3 and spanEnd=5, so the 16dp span covers
            // "12".
            val timeText3 = timeText2.replace("#", " ")
            val spannableString2 = SpannableString(timeText3)
            // Only texts containing 有 get the enlarged marked part. Other texts keep the layout's
            // text size and ignore spanStart and spanEnd.
            if (spannableString2.contains("有")) {
                // AbsoluteSizeSpan with a single int treats it as pixels, so 16dp is converted
                // with dp2px first.
                spannableString2.setSpan(AbsoluteSizeSpan(dp2px(16f)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            remoteViews.setTextViewText(R.id.tvLeftTime1, spannableString2)
        } else {
            // 大于一个
            run {
                // 1
                val remindBean0 = remindBeanList[0]
                val bgColor = remindBean0.color ?: "#FFFFFF"
                val bitmap = BitmapTinter.composeTintedBitmap(applicationContext, ResourceHelper.getDrawableId(applicationContext, remindBean0.icon), R.drawable.remind_bg_card, bgColor)
                remoteViews.setImageViewBitmap(R.id.ivBg1, bitmap)
                remoteViews.setImageViewResource(R.id.ivIcon1, ResourceHelper.getDrawableId(applicationContext, remindBean0.icon))
                remoteViews.setTextViewText(R.id.tvTitle1, remindBean0.title)
                remoteViews.setTextViewText(R.id.tvTime1, RemindScheduler.describeRemindTime(remindBean0))
                val timeText2 = RemindScheduler.formatCountdown(remindBean0.remindTime, 0)
                val spanStart = timeText2.indexOf("#") + 1
                val spanEnd = timeText2.lastIndexOf("#")

                val timeText3 = timeText2.replace("#", " ")
                val spannableString2 = SpannableString(timeText3)
                if (spannableString2.contains("有")) {
                    spannableString2.setSpan(AbsoluteSizeSpan(dp2px(16f)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                remoteViews.setTextViewText(R.id.tvLeftTime1, spannableString2)
            }
            run {
                // 2
                val remindBean0 = remindBeanList[1]
                val bgColor = remindBean0.color ?: "#FFFFFF"
                val bitmap = BitmapTinter.composeTintedBitmap(applicationContext, ResourceHelper.getDrawableId(applicationContext, remindBean0.icon), R.drawable.remind_bg_card, bgColor)
                remoteViews.setImageViewBitmap(R.id.ivBg2, bitmap)
                remoteViews.setImageViewResource(R.id.ivIcon2, ResourceHelper.getDrawableId(applicationContext, remindBean0.icon))
                remoteViews.setTextViewText(R.id.tvTitle2, remindBean0.title)
                remoteViews.setTextViewText(R.id.tvTime2, RemindScheduler.describeRemindTime(remindBean0))
                val timeText2 = RemindScheduler.formatCountdown(remindBean0.remindTime, 0)

                val spanStart = timeText2.indexOf("#") + 1
                val spanEnd = timeText2.lastIndexOf("#")

                val timeText3 = timeText2.replace("#", " ")
                val spannableString2 = SpannableString(timeText3)
                if (spannableString2.contains("有")) {
                    spannableString2.setSpan(AbsoluteSizeSpan(dp2px(16f)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                remoteViews.setTextViewText(R.id.tvLeftTime2, spannableString2)
            }
        }

        // 跳转到具体的管理页面
        val index = when (remindWidgetConfig?.type) {
            0 -> 0
            1 -> 1
            4 -> 2
            2 -> 3
            else -> 4
        }
        val jumpIntent = Intent(mContext, ServiceLocator.getInstance().getRemindService().getRemindActivityClass())
        jumpIntent.putExtra("WIDGET_ID", widgetId)// 回传保存的ID标记
        jumpIntent.putExtra("TYPE", widgetBean?.type)// 回传保存的样式
        jumpIntent.putExtra("INDEX", index)// 跳转到具体哪一个页面查看
        // From Android 12 (S) a mutability flag is mandatory, so FLAG_IMMUTABLE is added there.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
        val rPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // widgetId is the request code so that each widget gets its own PendingIntent. Extras
            // are not part of PendingIntent matching, so a shared code would let the last update
            // overwrite every widget's WIDGET_ID.
            PendingIntent.getActivity(mContext, widgetId, jumpIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getActivity(mContext, widgetId, jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // The whole content container is the single click target; this code sets no separate
        // action per slot.
        remoteViews.setOnClickPendingIntent(R.id.llContent, rPendingIntent)

        return remoteViews
    }

    companion object {
        // Worker启动接口
        fun start(context: Context, id: Int, widgetId: Int, tag: String? = null) {
            // Passing this class makes the enqueued job run RemindS2Worker.
            BaseWidgetWorker.enqueueWidgetUpdate(context, id, widgetId, RemindS2Worker::class.java, tag)
        }
    }

    override suspend fun doWork(): Result {
        // 获取输入参数
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)

        // A null result is tolerated: the installed-widget lookup then uses -1 and the periodic
        // work gets a null type.
        val widgetBean = WidgetHelper.findWidget(applicationContext, id)
        // 刷新小组件界面上的数据
        if (widgetId != -1) {// 刷新指定的小组件
            AppWidgetManager.getInstance(applicationContext).updateAppWidget(widgetId, getWidgetView(applicationContext, widgetId, widgetBean))
        } else {// 某种样式，可能有多个ID，需要逐个更新
            // The installed widgets are looked up by the found bean's id, not by the input ID, and
            // by -1 when no bean exists.
            val installedWidgets = WidgetHelper.getInstalledWidgets(widgetBean?.id ?: -1)
            for (installedWidget in installedWidgets) {
                AppWidgetManager.getInstance(applicationContext).updateAppWidget(installedWidget, getWidgetView(applicationContext, installedWidget, widgetBean))
            }
        }

        // This runs after both branches, so every completed run re-arms the periodic refresh.
        startPeriodicUpdateWork(id, widgetBean?.type, 1)

        // No path returns retry or failure.
        return Result.success()
    }
}
