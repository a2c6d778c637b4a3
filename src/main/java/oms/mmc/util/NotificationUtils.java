/*
 * Shows a determinate progress notification under an id the caller chooses and removes it by that
 * id. showProgress registers the low-importance channel, then posts or replaces the notification.
 */
package oms.mmc.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/** A download's progress notification (on the given channel) and its removal. */
public final class NotificationUtils {
    private NotificationUtils() {
    }

    public static void showProgress(Context context, String title, String text, int id, String channel, int progress, int max) {
        // Creating a channel that already exists keeps it, so every progress update may make this
        // call; the channel id is also its shown name.
        context.getSystemService(NotificationManager.class)
                .createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_LOW));
        // Posting again with the same id replaces the previous update, and setOnlyAlertOnce keeps
        // the later updates silent.
        NotificationManagerCompat.from(context).notify(id, new NotificationCompat.Builder(context, channel)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .setProgress(max, progress, false)
                .setOnlyAlertOnce(true)
                .build());
    }

    public static void cancel(Context context, int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }
}
