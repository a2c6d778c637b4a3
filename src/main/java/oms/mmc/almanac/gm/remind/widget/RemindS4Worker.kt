/*
 * Redraws the four-slot reminder widget from a WorkManager job. doWork reads ID and WIDGET_ID,
 * finds the stored widget bean, rebuilds one widget or all installed ones for it, and then re-arms
 * periodic updates. getWidgetView loads the sorted and filtered reminders of the configured type
 * and walks slots 1 to 4. It looks up each slot's view ids by name so that one loop body serves
 * every slot. The whole widget opens the reminder activity with the widget id, style and a page
 * index.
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
 * S4提醒小组件业务worker, 负责S4提醒小组件的数据更新
 */
class RemindS4Worker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

    /**
     * 查询数据库中的提醒数据，并放入范围内的数据。
     */
    private fun getRemindList(type: Int): List<RemindBean> {
        val dao = RemindDb.getInstance().remindDao()
        val remindBeans = dao.queryByType(type)
        // Slot i shows list entry i-1, so only the first four entries in sortAndFilterReminds
        // order appear.
        return RemindScheduler.sortAndFilterReminds(remindBeans)
    }

    /**
     * 根据提醒数据生成视图
     * @param data 小组件数据
     */
    private fun getWidgetView(mContext: Context?, widgetId: Int, data: WidgetBean?): RemoteViews? {
        mContext ?: return null

        // A null bean or config makes the query type 0 and the page index 4.
        val mRemindWidgetData = data?.remindConfig
        val views = RemoteViews(mContext.packageName, R.layout.remind_layout_widget_s4)
        val mRemindBeanList = getRemindList(mRemindWidgetData?.type ?: 0)

        // 依次填充四个位置，没有提醒的位置显示添加提醒
        for (i in 1..4) {
            // Ids are looked up from names built from i; for example, i=3 gives "ivBg3". The
            // layout must contain views with these exact names for slots 1 to 4.
            val ivBgId = ResourceHelper.getIdResId(mContext, "ivBg$i")
            val ivIconId = ResourceHelper.getIdResId(mContext, "ivIcon$i")
            val tvTitleId = ResourceHelper.getIdResId(mContext, "tvTitle$i")
            val tvTimeId = ResourceHelper.getIdResId(mContext, "tvTime$i")
            val tvLeftTimeId = ResourceHelper.getIdResId(mContext, "tvLeftTime$i")

            // For example, with 2 reminders slots 1 and 2 are filled and slots 3 and 4 take the
            // add branch. With 6 reminders only entries 0 to 3 are drawn.
            if (i <= mRemindBeanList.size) {
                val mRemindBean = mRemindBeanList[i - 1]

                // A missing color falls back to white. BitmapTinter.composeTintedBitmap gets the
                // color, the icon's drawable id and the card background, and its bitmap becomes
                // the slot background.
                val bgColor = mRemindBean.color ?: "#FFFFFF"
                val bitmap = BitmapTinter.composeTintedBitmap(
                    mContext,
                    ResourceHelper.getDrawableId(mContext, mRemindBean.icon),
                    R.drawable.remind_bg_card,
                    bgColor
                )
                views.setImageViewBitmap(ivBgId, bitmap)
                views.setImageViewResource(ivIconId, ResourceHelper.getDrawableId(mContext, mRemindBean.icon))
                views.setTextViewText(tvTitleId, mRemindBean.title)
                views.setTextViewText(tvTimeId, RemindScheduler.describeRemindTime(mRemindBean))
                val timeText2 = RemindScheduler.formatCountdown(mRemindBean.remindTime, 0)
                // spanStart is the index just after the first '#', and spanEnd is the index of the last '#'.
                val spanStart = timeText2.indexOf("#") + 1
                val spanEnd = timeText2.lastIndexOf("#")

                // Each '#' becomes a space, so the indices stay valid. For example, "还有#12#天"
                // gives spanStart=3 and spanEnd=5, and the span covers "12".
                val timeText3 = timeText2.replace("#", " ")
                val spannableString2 = SpannableString(timeText3)
                // Only texts containing 有 get the 16dp span. AbsoluteSizeSpan with an int takes
                // pixels, hence dp2px.
                if (spannableString2.contains("有")) {
                    spannableString2.setSpan(AbsoluteSizeSpan(dp2px(16f)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                views.setTextViewText(tvLeftTimeId, spannableString2)
            } else {
                // Empty slots reuse the S2 add icon as background, with a null icon bitmap and
                // blank texts.
                views.setImageViewResource(ivBgId, R.drawable.remind_icon_add_s2)
                views.setImageViewBitmap(ivIconId, null)
                views.setTextViewText(tvTitleId, "")
                views.setTextViewText(tvTimeId, "")
                views.setTextViewText(tvLeftTimeId, "")
            }
        }

        // 跳转到具体的管理页面
        val index = when (mRemindWidgetData?.type) {
            0 -> 0
            1 -> 1
            4 -> 2
            2 -> 3
            else -> 4
        }
        val installIntent = Intent(mContext, ServiceLocator.getInstance().getRemindService().getRemindActivityClass())
        installIntent.putExtra("WIDGET_ID", widgetId)// 回传保存的ID标记
        installIntent.putExtra("TYPE", data?.type)// 回传保存的样式
        installIntent.putExtra("INDEX", index)// 跳转到具体哪一个页面查看
        // FLAG_IMMUTABLE is required from Android 12 (S). widgetId as the request code keeps a
        // separate PendingIntent per widget, so FLAG_UPDATE_CURRENT does not overwrite another
        // widget's extras.
        val rPendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(mContext, widgetId, installIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getActivity(mContext, widgetId, installIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // The content container is the single click target for all four slots.
        views.setOnClickPendingIntent(R.id.llContent, rPendingIntent)

        return views
    }

    companion object {
        // Worker启动接口
        fun start(context: Context, id: Int, widgetId: Int, tag: String? = null) {
            // Passing this class makes the enqueued job run RemindS4Worker.
            BaseWidgetWorker.enqueueWidgetUpdate(context, id, widgetId, RemindS4Worker::class.java, tag)
        }
    }

    override suspend fun doWork(): Result {

        // 获取输入参数
        val id = inputData.getInt("ID", -1)
        // -1 means the input is missing. Without WIDGET_ID every installed widget for the bean is
        // updated instead.
        val widgetId = inputData.getInt("WIDGET_ID", -1)

        // 数据准备 WidgetBean
        val widgetBean = WidgetHelper.findWidget(applicationContext, id)
        // 刷新小组件界面上的数据
        if (widgetId != -1) {// 刷新指定的小组件
            AppWidgetManager.getInstance(applicationContext).updateAppWidget(widgetId, getWidgetView(applicationContext, widgetId, widgetBean))
        } else {// 某种样式，可能有多个ID，需要逐个更新
            // The installed widgets are keyed by the found bean's id, or by -1 when findWidget
            // returned null.
            val installedWidgets = WidgetHelper.getInstalledWidgets(widgetBean?.id ?: -1)
            for (installedWidget in installedWidgets) {
                AppWidgetManager.getInstance(applicationContext).updateAppWidget(installedWidget, getWidgetView(applicationContext, installedWidget, widgetBean))
            }
        }

        // 更新完毕，启动周期更新任务
        startPeriodicUpdateWork(id, widgetBean?.type, 1)

        // Success is returned on every path, after the periodic update has been re-armed.
        return Result.success()
    }
}
