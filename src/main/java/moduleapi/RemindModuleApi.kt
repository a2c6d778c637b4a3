package moduleapi

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** The reminders module ("/remind/module/main", remind.RemindModule): its host screen on a tab. */
interface RemindModuleApi : IProvider {
    /** The host screen of the reminders. */
    fun getHostClass(): Class<*>

    fun openRemindHost(context: Context, type: Int)

    /** The name app.nav.ModuleRouter opens the host by. */
    fun openRemind(context: Context, type: Int) = openRemindHost(context, type)

    /** Starts the alarm service, which shows the reminders due this minute. */
    fun startAlarmService(context: Context)

    /** Stores the reminders that fall due this minute as the ones to alert. */
    fun checkDueReminders()

    /** After reminders were added elsewhere (the festival import), their alerts are checked again. */
    fun refreshData(context: Context?) = checkDueReminders()

    /** The reminders due this minute (stored by checkDueReminders), each by its way: alert screen, dialog, notice. */
    fun showAlertReminders(context: Context)
    fun showDialogReminders(context: Context)
    fun showNotificationReminders(context: Context?)

    /* The names the reminder service (com.velviria.almanac.service.RemindService) runs the same steps by. */
    fun prepareRemindData() = checkDueReminders()
    fun startRemind(context: Context) = startAlarmService(context)
    fun updateWidget(context: Context) = showDialogReminders(context)
    fun updateAlarm(context: Context) = showAlertReminders(context)
    fun updateSchedule(context: Context) = showNotificationReminders(context)

    /** The reminders not yet past, and the line that sums up today's. */
    fun getUnPastCount(): Int
    fun getTodaySummary(): String
}
