/*
 * Receives broadcasts and ignores them, since onReceive acts on neither the context nor the
 * intent.
 */
package com.talvavan.elrevan.lib.system.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LoginReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
    }

}
