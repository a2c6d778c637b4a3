/*
 * Runs a foreground service that, on each start command, looks up the reminders stored in
 * RemindPrefs for the current minute. It hands them to the alert or dialog activity by their
 * remindWay prefix, notifies for the first one and then clears that minute's entry.
 * startAlarmService starts the service in foreground or plain mode depending on SDK level, and on
 * Android 12 and later it falls back to WorkManager when the foreground start throws.
 */
package oms.mmc.almanac.gm.remind.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.service.RemindWork
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.DateFormatter
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.ui.RemindAlertActivity
import oms.mmc.almanac.gm.remind.ui.RemindDialogActivity
import oms.mmc.almanac.gm.remind.ui.RemindHostActivity
import oms.mmc.util.AppConfig
import remind2.RemindPrefs
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class AlarmService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        try {
            val time = DateFormatter.format(Date())
            val content = ""
            val noti = AlmanacNotifier.buildOngoingRemindNotification(this, time, content)

            // The same id is used again in onStartCommand, so the second call updates this ongoing
            // notification instead of adding another; a service launched through
            // startForegroundService must make this call promptly.
            startForeground(9999, noti)
        } catch (e: Exception) {
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            val time = DateFormatter.format(Date())
            val content = ""
            val noti = AlmanacNotifier.buildOngoingRemindNotification(this, time, content)

            startForeground(9999, noti)

            val calendar = Calendar.getInstance()
            val shortDate =
                calendar.formatCalendarDate("yyyyMMddHHmm")
            // Reminders are keyed by the minute-precision yyyyMMddHHmm value, so only the current
            // minute's list is found; a null or empty result ends the command without showing or
            // clearing anything.
            val remindList = RemindPrefs.getRemindList(shortDate)
            if (remindList.isNullOrEmpty()) return super.onStartCommand(intent, flags, startId)
            // Each reminder goes to the alert screen, the dialog screen or neither, chosen by the
            // first character of remindWay; ways starting with 2 and 1 send one item to each,
            // while the notification uses remindList[0] whatever its way.
            showAlertReminders(remindList)
            showDialogReminders(remindList)
            // Only the first reminder of this minute is posted as a notification
            showNotification(this, remindList[0])
            // Clearing runs only after all three displays return; an exception earlier jumps to
            // the catch and leaves the minute's list stored.
            RemindPrefs.clearRemindList(shortDate)
        } catch (e: Exception) {
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun showAlertReminders(list: ArrayList<RemindBean>?) {
        val alertList = ArrayList<RemindBean>()
        list?.forEach {
            val way = it.remindWay
            if (way != null && way.startsWith("2")) alertList.add(it)
        }
        if (alertList.isEmpty()) {
            return
        }
        RemindAlertActivity.start(this, alertList)
    }

    private fun showDialogReminders(list: ArrayList<RemindBean>?) {
        val dialogList = ArrayList<RemindBean>()
        list?.forEach {
            val way = it.remindWay
            if (way != null && way.startsWith("1")) dialogList.add(it)
        }
        if (dialogList.isEmpty()) {
            return
        }
        RemindDialogActivity.start(this, dialogList)
    }

    private fun showNotification(context: Context, bean: RemindBean) {
        val time = bean.remindTime.formatMillis("yyyy\u5e74MM\u6708dd\u65e5HH\u6642mm\u5206")
        val content: String = bean.title ?: ""
        val intent = Intent(context, RemindHostActivity::class.java)
        intent.putExtra("INDEX", bean.remindType)

        val noti = AlmanacNotifier.buildNotificationWithDefaultIcon(context, time, content, intent)
        val managerCompat = NotificationManagerCompat.from(context)
        // The notification is built before this check, but nothing is posted when notifications
        // are disabled; id 9991 keeps it apart from the foreground notification.
        if (!AlmanacNotifier.areNotificationsEnabled(context)) {
            return
        }
        managerCompat.notify(9991, noti)
    }

    companion object {
        fun startAlarmService(context: Context?) {
            try {
                val intent = Intent(context, AlarmService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    try {
                        context?.startForegroundService(intent)
                    } catch (e: Exception) {
                        // Foreground start not allowed: fall back to a one-time work request
                        val build = OneTimeWorkRequest.Builder(RemindWork::class.java)
                            .addTag("REMIND_ALAMR_TAG")
                            .build()
                        // REPLACE drops any pending request under the same unique name, so
                        // repeated failed starts leave a single queued RemindWork; a null context
                        // throws here and the outer catch logs it.
                        WorkManager.getInstance(context!!).enqueueUniqueWork(
                            "REMIND_ALAMR_TAG",
                            ExistingWorkPolicy.REPLACE,
                            build
                        )
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context?.startForegroundService(intent)
                } else {
                    context?.startService(intent)
                }
            } catch (e: Exception) {
                AppConfig.d(e.message, e)
            }
        }
    }
}
