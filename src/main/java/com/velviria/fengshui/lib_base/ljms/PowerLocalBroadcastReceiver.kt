/*
 * Passes each broadcast straight to callback; assign callback before registering, or onReceive
 * throws on the unset lateinit.
 */
package com.velviria.fengshui.lib_base.ljms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PowerLocalBroadcastReceiver : BroadcastReceiver() {

  lateinit var callback: (Context, Intent) -> Unit

  override fun onReceive(context: Context, intent: Intent) {
    callback.invoke(context, intent)
  }

}
