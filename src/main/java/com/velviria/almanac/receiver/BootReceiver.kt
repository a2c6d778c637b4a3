/*
 * Starts RemindService when the broadcast arrives, but only when both AlmanacNotifier checks pass.
 * A null context makes it return without doing anything.
 */
package com.velviria.almanac.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velviria.almanac.service.RemindService
import com.velviria.almanac.util.AlmanacNotifier

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (AlmanacNotifier.areNotificationsEnabled(context) && AlmanacNotifier.hasAnyNotificationEnabled()) {
            RemindService.STARTER.startService(context)
        }
    }
}
