/*
 * Finds the reminders due in the current minute, keeps them as the alert list in RemindPrefs, and
 * later shows that list in one of three ways. Call checkDueReminders first: the three show methods
 * only read the stored list. Each show method keeps the beans whose remindWay starts with its own
 * digit ("0" notification, "1" dialog, "2" alert screen) and whose needRemind is 1. The class also
 * redraws placed remind widgets through per-size workers, returns screen classes, passes widget
 * dialogs to calendarWidgetUpdater, and builds a text summary of today's reminders.
 */
package remind

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentManager
import analytics2.AnalyticsEvents
import app.almanac.display.DateUtils
import app.remind.RemindScheduler as RemindListUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.util.AlmanacNotifier
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.service.AlarmService
import oms.mmc.almanac.gm.remind.ui.RemindAlertActivity
import oms.mmc.almanac.gm.remind.ui.RemindDialogActivity
import oms.mmc.almanac.gm.remind.ui.RemindHostActivity
import oms.mmc.almanac.gm.remind.widget.RemindLWorker
import oms.mmc.almanac.gm.remind.widget.RemindMWorker
import oms.mmc.almanac.gm.remind.widget.RemindS2Worker
import oms.mmc.almanac.gm.remind.widget.RemindS4Worker
import oms.mmc.almanac.gm.remind.widget.RemindSWorker
import oms.mmc.almanac.gm.remind.widget.RemindWidgetLActivity
import oms.mmc.almanac.gm.remind.widget.RemindWidgetMActivity
import oms.mmc.almanac.gm.remind.widget.RemindWidgetS2Activity
import oms.mmc.almanac.gm.remind.widget.RemindWidgetS4Activity
import oms.mmc.almanac.gm.remind.widget.RemindWidgetSActivity
import oms.mmc.almanac.gm.remind.widget.RemindWidgetXLActivity
import oms.mmc.almanac.gm.remind.widget.RemindXLWorker
import service.ServiceLocator
import com.velviria.almanac.dao.WidgetDbUtil
import moduleapi.RemindModuleApi
import remind2.RemindPrefs
import java.util.Calendar

/**
 * ARouter registers this implementation under this path, so callers can look it up by path rather
 * than by class.
 */
@Route(path = "/remind/module/main")
class RemindModule : RemindModuleApi, service.RemindService {
    /**
     * Left empty because the class keeps no fields; RemindDb, RemindPrefs and ServiceLocator are
     * fetched inside each method when it runs.
     */
    override fun init(context: Context) {

    }

    /**
     * Builds a time window and reads the reminders in it from RemindDb. It keeps those whose fire
     * time (remindTime minus advancedBy minutes) is today and has the same hour and minute as now,
     * then stores them as the alert list.
     */
    override fun checkDueReminders() {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        // Lower bound is 30 minutes and 1 second before now; at 10:15:20 it is 09:45:19.
        calendar2.add(Calendar.MINUTE, -30)
        calendar2.add(Calendar.SECOND, -1)
        val distanceCalendar1 = Calendar.getInstance()
        // Seconds are set to 59 and then a minute is added, so the upper bound at 10:15:20 is
        // 10:16:59.
        distanceCalendar1.set(Calendar.SECOND, 59)
        distanceCalendar1.add(Calendar.MINUTE, 1)
        val reminds = RemindDb.get().remindDao().queryAll(calendar2.timeInMillis, distanceCalendar1.timeInMillis)
        val datas = RemindListUtils.sortAndFilterReminds(reminds)
        val todayAlerts = arrayListOf<RemindBean>()
        for (r in datas) {
            val calendar = calendarFromMillis(r.remindTime)
            // Matching is done on the moment the reminder should fire, not on the event time;
            // remindTime 10:16 with advancedBy 1 matches at 10:15.
            calendar.add(Calendar.MINUTE, -r.advancedBy)
            if (DateUtils.isToday(calendar)) {
                // Seconds are ignored, so any call within the same minute gives the same list.
                if(calendar.get(Calendar.HOUR_OF_DAY) == calendar1.get(Calendar.HOUR_OF_DAY)
                    && calendar.get(Calendar.MINUTE) == calendar1.get(Calendar.MINUTE)) {
                    todayAlerts.add(r)
                }

            }
        }
        val prefs = RemindPrefs.instance
        // Replaces the stored list on every call, so a call with nothing due clears earlier alerts
        // and the show methods then find nothing.
        prefs.setAlertList(todayAlerts)
    }

    override fun showAlertReminders(context: Context) {
        val alertList = RemindPrefs.instance.alertList
        // A null remindWay counts as no match, and a null stored list leaves the filtered result
        // null, which the check below treats as empty.
        val alertTypeList = alertList?.filter { bean ->
            (bean.remindWay?.startsWith("2") ?: false) && bean.needRemind == 1
        }
        if (alertTypeList.isNullOrEmpty()) {
            return
        }
        // The filtered List is copied into an ArrayList for the activity's start call.
        RemindAlertActivity.start(context, ArrayList(alertTypeList))
    }

    /**
     * Only the first matching reminder gets a notification. A null context does nothing.
     */
    override fun showNotificationReminders(context: Context?) {
        val alertList = RemindPrefs.instance.alertList
        val notificationTypeList = alertList?.filter { bean ->
            (bean.remindWay?.startsWith("0") ?: false) && bean.needRemind == 1
        }
        if (notificationTypeList.isNullOrEmpty()) {
            return
        }
        if (context != null) {
            showNotification(context, notificationTypeList[0])
            // Logged after showNotification returns, even when notifications are disabled and
            // nothing was posted.
            AnalyticsEvents.onEvent(context, "V587_remind_notice_show")
            return
        }
    }

    private fun showNotification(context: Context, remind: RemindBean) {
        // The time is formatted with a fixed Chinese date pattern, and the notification uses this
        // string together with the title.
        val timeStr = formatMillis(remind.remindTime, "yyyy年MM月dd日HH時mm分")
        val title = remind.title
        val intent = Intent(context, RemindHostActivity::class.java)
        // The host screen receives the reminder's remindType as "INDEX".
        intent.putExtra("INDEX", remind.remindType)
        val notification = AlmanacNotifier.buildNotificationWithDefaultIcon(context, timeStr, title, intent)
        val notificationMgr = NotificationManagerCompat.from(context)
        // Checked after the notification is built, so it is built but never posted when
        // notifications are off.
        if(!AlmanacNotifier.areNotificationsEnabled(context)) return
        // The fixed id means a later reminder notice replaces the earlier one rather than adding
        // another.
        notificationMgr.notify(9991, notification)
    }


    override fun showDialogReminders(context: Context) {
        val alertList = RemindPrefs.instance.alertList
        val alertTypeList = alertList?.filter { bean ->
            (bean.remindWay?.startsWith("1") ?: false) && bean.needRemind == 1
        }
        if (alertTypeList.isNullOrEmpty()) {
            return
        }
        RemindDialogActivity.start(context, ArrayList(alertTypeList))
    }


    /** The screen the module's notices open. */
    override fun getRemindActivityClass(): Class<*> = getHostClass()

    /** After a reminder is saved: every remind widget saved in the widget table is redrawn on each copy placed. */
    override fun refreshRemindWidgets(context: Context) {
        // Widgets come from the widget table by size codes 1, 2 and 4. Rows with a null type, or a
        // type that contains none of the keys, are skipped. Each worker gets the widget's id as
        // hashCode and -1 as remindType.
        for (size in intArrayOf(1, 2, 4)) {
            for (widget in WidgetDbUtil.getInstance(context).findBySize(size)) {
                val type = widget.type ?: continue
                when {
                    type.contains("tx_xl_4x4") -> startXLWorker(context, widget.id, -1)
                    type.contains("tx_l_4x2") -> startLWorker(context, widget.id, -1)
                    type.contains("tx_m_4x2") -> startMWorker(context, widget.id, -1)
                    type.contains("tx_s4_4x2") -> startS4Worker(context, widget.id, -1)
                    type.contains("tx_s2_2x2") -> startS2Worker(context, widget.id, -1)
                    type.contains("tx_s_2x2") -> startSWorker(context, widget.id, -1)
                }
            }
        }
    }
    /* The remind detail's "add to the home screen": a small remind widget (tx_s_2x2) on the 2x2 placeholder, with the widget module's guides. */
    override fun getRemindWidgetProvider(): Class<*> = ServiceLocator.getInstance().calendarWidgetUpdater.getHolder2x2Class()
    /**
     * The caller's onConfirm runs when the widget module's operation dialog confirms.
     */
    override fun showWidgetPermissionDialog(fragmentManager: FragmentManager, onConfirm: () -> Unit) =
        ServiceLocator.getInstance().calendarWidgetUpdater.showWidgetOperationDialog(fragmentManager) { onConfirm() }
    /**
     * Same shortcut dialog as the guide below, but with no callback.
     */
    override fun showAddWidgetFailedDialog(fragmentManager: FragmentManager) =
        ServiceLocator.getInstance().calendarWidgetUpdater.showWidgetShortcutDialog(fragmentManager, null)
    override fun showAddWidgetGuideDialog(fragmentManager: FragmentManager, onConfirm: () -> Unit) =
        ServiceLocator.getInstance().calendarWidgetUpdater.showWidgetShortcutDialog(fragmentManager) { onConfirm() }

    /**
     * Each size key maps to its own widget activity class.
     */
    override fun getWidgetXLClass(): Class<*> {
        return RemindWidgetXLActivity::class.java
    }

    override fun getWidgetLClass(): Class<*> {
        return RemindWidgetLActivity::class.java
    }

    override fun getWidgetMClass(): Class<*> {
        return RemindWidgetMActivity::class.java
    }

    override fun getWidgetSClass(): Class<*> {
        return RemindWidgetSActivity::class.java
    }

    override fun getWidgetS4Class(): Class<*> {
        return RemindWidgetS4Activity::class.java
    }

    override fun getWidgetS2Class(): Class<*> {
        return RemindWidgetS2Activity::class.java
    }

    /**
     * Also returned by getRemindActivityClass, so notices and the host screen open the same
     * activity.
     */
    override fun getHostClass(): Class<*> {
        return RemindHostActivity::class.java
    }

    override fun openRemindHost(context: Context, type: Int) {
        RemindHostActivity.start(context, type)
    }

    override fun startAlarmService(context: Context) {
        AlarmService.startAlarmService(context)
    }

    /**
     * These wrappers give the six workers one signature, though the worker classes use startWork,
     * enqueue or start.
     */
    override fun startXLWorker(context: Context, hashCode: Int, remindType: Int) {
        RemindXLWorker.startWork(context, hashCode, remindType)
    }

    override fun startLWorker(context: Context, hashCode: Int, remindType: Int) {
        RemindLWorker.startWork(context, hashCode, remindType)
    }

    override fun startMWorker(context: Context, hashCode: Int, remindType: Int) {
        RemindMWorker.startWork(context, hashCode, remindType)
    }

    override fun startSWorker(context: Context, hashCode: Int, remindType: Int) {
        RemindSWorker.enqueue(context, hashCode, remindType)
    }

    override fun startS2Worker(context: Context, hashCode: Int, remindType: Int) {
        RemindS2Worker.start(context, hashCode, remindType)
    }

    override fun startS4Worker(context: Context, hashCode: Int, remindType: Int) {
        RemindS4Worker.start(context, hashCode, remindType)
    }

    /**
     * Counts unread notices with the same DAO query as getUnPastCount.
     */
    override fun getUnreadNoticeCount(): Int = getUnPastCount()

    override fun getUnPastCount(): Int {
        return RemindDb.get().remindDao().queryUnPastCount()
    }

    /** 获取本日所有提醒内容 */
    override fun getTodaySummary(): String{
        // Today's window runs from 00:00:00 to 23:59:59. Milliseconds are not reset, so both
        // bounds carry the current millisecond.
        val mTodayCalendar1 = Calendar.getInstance()
        mTodayCalendar1.set(Calendar.HOUR_OF_DAY, 0)
        mTodayCalendar1.set(Calendar.MINUTE, 0)
        mTodayCalendar1.set(Calendar.SECOND, 0)
        val mTodayCalendar2 = Calendar.getInstance()
        mTodayCalendar2.set(Calendar.HOUR_OF_DAY, 23)
        mTodayCalendar2.set(Calendar.MINUTE, 59)
        mTodayCalendar2.set(Calendar.SECOND, 59)
        val todayReminds = RemindDb.get().remindDao().queryAll(mTodayCalendar1.timeInMillis, mTodayCalendar2.timeInMillis)
        val sortedList =  RemindListUtils.sortAndFilterReminds(todayReminds)
        val realList = arrayListOf<RemindBean>()
        sortedList.forEach {
            val calendar = calendarFromMillis(it.remindTime)
            // Each reminder is checked again so that only those whose remindTime falls today stay
            // in the list.
            if(DateUtils.isToday(calendar)){
                realList.add(it)
            }
        }
        var words = ""
        // Returns an empty string when no reminder is left.
        if (realList.size > 0) {
            words = "您今天有${realList.size}个待办提醒："
            // The header counts every remaining reminder, but only the first two after sorting are
            // listed: with three reminders it says 3 and shows two lines.
            realList.take(2).forEach {
                val title = "${it.title}"
                // The countdown text from formatCountdown has every "#" removed before it is
                // appended after the title.
                val time = "${RemindListUtils.formatCountdown(it.remindTime, 0).replace("#", "")}"
                words += "\n${title}，${time}"
            }
        }
        return words
    }
}
