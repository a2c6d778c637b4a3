/*
 * Turns each system minute tick or clock change into a RefreshEvent on the default EventBus; other
 * actions, or a null intent, post nothing.
 */
package oms.mmc.almanac.gm.remind.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.greenrobot.event.EventBus
import oms.mmc.almanac.gm.remind.bean.RefreshEvent

class TimeUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_TIME_TICK == intent?.action || Intent.ACTION_TIME_CHANGED == intent?.action) {
            EventBus.getDefault().post(RefreshEvent())
        }
    }
}
