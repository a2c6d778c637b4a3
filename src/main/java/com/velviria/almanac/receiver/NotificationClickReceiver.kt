/*
 * Handles a notification tap by logging an analytics event for two known TYPE values, then opening
 * the Intent carried in the realIntent extra.
 */
package com.velviria.almanac.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import analytics2.AnalyticsEvents

/**
 * 通知点击
 */
class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val type = intent?.getStringExtra("TYPE")
        //仓柏阁跳转
        if (type == "cangbaoge") {
            AnalyticsEvents.onEvent(context, "V590_push_cbg_click")
        } else if (type == "lingfu") {
            AnalyticsEvents.onEvent(context, "V590_push_dade_click")
        }
        var realIntent = intent?.getParcelableExtra<Intent>("realIntent")
        // Starting an activity from a receiver's context requires FLAG_ACTIVITY_NEW_TASK.
        realIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(realIntent)
    }
}
