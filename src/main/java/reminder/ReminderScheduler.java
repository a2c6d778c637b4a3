package reminder;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.velviria.almanac.base.desktopnotify.DesktopNotifyNotesDialog;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.note.R;
import com.velviria.almanac.note.util.JishiDBUtils;

import java.util.List;

/**
 * The notes' alarm: schedule() wakes the app at a time, or sooner at the next alert of a note not yet done (one
 * alarm, each call moving it), and the receiver then posts a notification for each note not yet done whose alert
 * time came in the hour before, and sets the alarm for the next alert.
 */
public final class ReminderScheduler {
    private static final String CHANNEL = "notes";

    private ReminderScheduler() {
    }

    public static void schedule(Context context, long timeMillis) {
        // no later than the next alert of a note not yet done (findDue lists them by alert time)
        List<JishiMap> upcoming = JishiDBUtils.getInstance(context).findDue(System.currentTimeMillis() / 1000 + 1, Long.MAX_VALUE);
        if (!upcoming.isEmpty()) timeMillis = Math.min(timeMillis, upcoming.get(0).getAlertTime() * 1000);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, Receiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarms.set(AlarmManager.RTC_WAKEUP, timeMillis, pending);
    }

    /** A tap on a note's notification shows its desktop notice (DesktopNotifyNotesDialog), which opens the note. */
    static PendingIntent noticeOf(Context context, JishiMap note) {
        Intent intent = new Intent(context, DesktopNotifyNotesDialog.class)
                .putExtra("ext_data_1", note)
                .putExtra("ext_data_4", note.getType() == CommonData.YueLiEnum.NoteType.BIRTH.ordinal())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, note.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long now = System.currentTimeMillis() / 1000;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.alc_yueli_richeng_detail), NotificationManager.IMPORTANCE_DEFAULT));
            for (JishiMap note : JishiDBUtils.getInstance(context).findDue(now - 3600, now + 60)) {
                manager.notify(note.getId(), new NotificationCompat.Builder(context, CHANNEL)
                        .setSmallIcon(R.drawable.alc_notes_menu_edit_icon)
                        .setContentTitle(context.getString(R.string.alc_yueli_richeng_detail))
                        .setContentText(note.getContent())
                        .setAutoCancel(true)
                        .setContentIntent(noticeOf(context, note))
                        .build());
            }
            schedule(context, Long.MAX_VALUE);
        }
    }
}
