package oms.mmc.fortunetelling.independent.ziwei

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity
import notification.NotificationUtils
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import java.util.Calendar

/**
 * The Ziwei reminders: each morning at 8 the day's reading, and on the first of a month the kept person's month
 * reading (ZiWeiRemindReceiverUser); a tap opens the standalone home (for the month, with the person's id).
 */
class ZiWeiRemindReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val month = intent?.action == ACTION_MONTH
        val personId = intent?.getStringExtra(EXTRA_PERSON).orEmpty()
        val open = Intent(context, ElreVanHomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (month) open.putExtra("yuncheng_notify_person_id_new", personId)
        val tap = PendingIntent.getActivity(context, if (month) 2 else 1, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, NotificationUtils.getChannelId(context))
            .setSmallIcon(R.drawable.setting_notify_icon)
            .setContentTitle(context.getString(if (month) R.string.elrevan_remind_month_title else R.string.elrevan_remind_day_title))
            .setContentText(context.getString(if (month) R.string.elrevan_remind_month_text else R.string.elrevan_remind_day_text))
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        if (NotificationUtils.isNotifyEnabled(context)) NotificationManagerCompat.from(context).notify(if (month) ID_MONTH else ID_DAY, notification)
        if (month) ZiWeiRemindReceiverUser.scheduleRemind(context)
    }

    companion object {
        const val ACTION_DAY = "oms.mmc.ziwei.remind.day"
        const val ACTION_MONTH = "oms.mmc.ziwei.remind.month"
        const val EXTRA_PERSON = "person_id"
        private const val ID_DAY = 2101
        private const val ID_MONTH = 2102

        /** Sets the day's reminder: every day from the next 8 o'clock. */
        fun scheduleRemind(context: Context) {
            val at = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
            }
            val alarm = context.getSystemService(AlarmManager::class.java) ?: return
            alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, at.timeInMillis, AlarmManager.INTERVAL_DAY, pending(context, ACTION_DAY, null))
        }

        internal fun pending(context: Context, action: String, personId: String?): PendingIntent =
            PendingIntent.getBroadcast(
                context, action.hashCode(),
                Intent(context, ZiWeiRemindReceiver::class.java).setAction(action).putExtra(EXTRA_PERSON, personId),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
    }
}
