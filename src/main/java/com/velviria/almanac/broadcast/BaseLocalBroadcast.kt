/*
 * Forwards each non-null received intent to the constructor callback with its action, or an empty
 * string when the action is null.
 */
package com.velviria.almanac.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BaseLocalBroadcast(private var receiveCallback : (String, Intent) -> Unit = { _, _ -> }) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return

        receiveCallback.invoke(intent.action ?: "", intent)
    }
}
