/*
 * Handles a weather notification tap by passing the Data extra string to ModuleNavigator, then
 * collapsing the notification shade.
 */
package com.velviria.almanac.receiver.weather

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.nav.ModuleNavigator

class WeatherClickReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val data = intent?.getStringExtra("Data")
        ModuleNavigator.navigate(context, data)
        collapseStatusBar(context)
    }

    private fun collapseStatusBar(context: Context?) {
        try {
            // ACTION_CLOSE_SYSTEM_DIALOGS is sent only below Android 12, where apps may still
            // broadcast it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                context?.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            }
            // collapse the notification shade through the hidden status bar service
            val statusBarService = context?.getSystemService("statusbar")
            val c = statusBarService?.javaClass
            val collapse = c?.getMethod("collapsePanels")
            collapse?.invoke(statusBarService)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
