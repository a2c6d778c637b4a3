package com.velviria.almanac.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velviria.almanac.service.RemindService

/**
 * The clock's receiver of the reminder service (registered by RemindService for the minute tick,
 * a changed time and a new day): each one runs the service's checks again, so that a notice falls
 * due in the minute it is set for.
 */
class PublicNotifyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        RemindService.startService(context)
    }
}
