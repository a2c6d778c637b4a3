/*
 * Sends the app's named broadcasts (lingji_gongdexian, wish, marquee and fresh-god) and registers
 * receivers for them. Each sender builds an Intent with a fixed action string and at most one
 * extra. Receivers use the flags overload with RECEIVER_NOT_EXPORTED from API 26 on. Callers own
 * the receiver objects and must pair each registration with an unregister call. Failed
 * unregistering is logged, not thrown.
 */
package com.velviria.almanac.qifu.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import oms.mmc.util.AppConfig

object BroadcastController {
    /**
     * 发送更新
     */
    @JvmStatic
    fun sendGongdexianBroadcast(context: Context) {
        sendAction(context, "lingji_gongdexian_broadcast")
    }

    /**
     * 发送心愿广播
     */
    @JvmStatic
    fun sendWishBroadcast(makestr: String?, mContext: Context?) {
        // A null context skips the broadcast silently.
        mContext ?: return
        val intent = Intent()
        intent.action = "lingji_xuwish_broadcast"
        // Receivers read the wish text under the makestrcast key.
        intent.putExtra("makestrcast", makestr)
        mContext.sendBroadcast(intent)
    }

    /** Tells the prayer screens' marquee of a new line to run (someone's wish to a god). */
    @JvmStatic
    fun sendMarquee(note: String?, context: Context?) {
        context?.sendBroadcast(Intent("lingji_marquee_broadcast").putExtra("marquee_note", note))
    }

    @JvmStatic
    fun sendFreshGodBroadcast(context: Context?, godId: Long) {
        val intent = Intent("lingji_fresh_god_broadcast")
        // The id is put as a Long, so receivers must read it with getLongExtra.
        intent.putExtra("extra_user_godid", godId)
        context?.sendBroadcast(intent)
    }

    /**
     * 注册广播
     */
    @JvmStatic
    fun registerReceiver(context: Context?, receiver: BroadcastReceiver?) {
        val intentFilter = IntentFilter()
        // Only the lingji_gongdexian action is in this filter; other actions need
        // registerBroadcastReceiver with their own filter.
        intentFilter.addAction("lingji_gongdexian_broadcast")
        // The registerReceiver overload that takes flags exists from API 26, so older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.registerReceiver(
                receiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context?.registerReceiver(receiver, intentFilter)
        }
    }

    @JvmStatic
    fun unregisterReceiver(
        context: Context,
        receiver: BroadcastReceiver?
    ) {
        // Delegates to unregisterReceiverSafely, so a receiver that was never registered is logged
        // rather than thrown.
        unregisterReceiverSafely(context, receiver)
    }

    private fun sendAction(
        context: Context,
        action: String
    ) {
        try {
            context.sendBroadcast(Intent(action))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Wraps the lambda in a new receiver, registers it for the given filter and returns it. The
     * caller must keep the returned receiver to unregister it later. With a null context nothing
     * is registered, but a receiver is still returned.
     */
    fun registerBroadcastReceiver(
        context: Context?,
        intentFilter: IntentFilter,
        receiveCallback: (context: Context?, intent: Intent?) -> Unit
    ): BroadcastReceiver {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                receiveCallback(context, intent)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.registerReceiver(
                broadcastReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context?.registerReceiver(broadcastReceiver, intentFilter)
        }

        return broadcastReceiver
    }

    fun unregisterReceiverSafely(
        context: Context?,
        receiver: BroadcastReceiver?
    ) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
        // caught here and logged.
        try {
            context?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
            AppConfig.log("你还没注册广播...")
        }
    }
}
