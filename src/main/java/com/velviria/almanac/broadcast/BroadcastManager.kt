/*
 * Sends and receives app-wide broadcasts that carry mode changes, setting toggles, compass values,
 * payment results and login state. Each send method puts a cached value or object into an intent
 * extra under a fixed action. The matching register method hands that action to registerBroadcast,
 * whose receiver passes the intent on to a private dispatch method. That dispatch method reads the
 * extra back, turns it into a typed value, and calls the caller's callback only when this
 * succeeds, so missing or unreadable extras are dropped silently. Receivers stay registered until
 * the given lifecycle owner is destroyed.
 */
package com.velviria.almanac.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.gson.Gson
import com.talvavan.pay.model.PayOrderModel
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.findMode
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.findByCacheValue
import com.velviria.almanac.setting.FeiXingMode
import com.velviria.almanac.setting.findMode as findFeiXingMode
import com.velviria.almanac.utils.Utils

import oms.mmc.util.ReceiverUtils

object BroadcastManager {
    /**
     * 发送广播
     */
    fun sendAction(action: String) {
        // Sends an intent with only the action set, so receivers get no extras.
        Utils.getApp().applicationContext.sendBroadcast(Intent().apply {
            setAction(action)
        })
    }

    /**
     * 设置黄历模式广播
     */
    fun sendAlmanacMode(mode: AlmanacMode) {
        Intent().apply {
            action = "com.velviria.almanac.action.AlmanacModePicker"
            // The mode travels as its cacheValue string under TYPE. dispatchAlmanacMode maps it
            // back with findMode, so the two must agree on that key.
            putExtra("TYPE", mode.cacheValue)
            Utils.getApp().sendBroadcast(this)
        }
    }

    private fun dispatchAlmanacMode(function: (AlmanacMode) -> Unit, it: Intent?) {
        // Nothing is invoked when the intent or the TYPE extra is null, or when findMode yields
        // null for an unknown value.
        it?.getStringExtra("TYPE")?.let { findMode(it) }?.let { mode ->
            function.invoke(mode)
        }
    }

    /**
     * 黄历模式变更
     */
    fun registerAlmanacModeReceiver(lifecycleOwner: LifecycleOwner, onReceive: (AlmanacMode) -> Unit) {
        registerBroadcast(lifecycleOwner, arrayOf("com.velviria.almanac.action.AlmanacModePicker")) {
            dispatchAlmanacMode(onReceive, it)
        }
    }

    /**
     * 设置日历模式广播
     */
    fun sendCalendarMode(mode: CalendarMode) {
        Intent().apply {
            action = "com.velviria.almanac.action.CalendarModePicker"
            putExtra("TYPE", mode.cacheValue)
            Utils.getApp().sendBroadcast(this)
        }
    }

    /**
     * 日历模式变更
     */
    fun registerCalendarModeReceiver(lifecycleOwner: LifecycleOwner, onReceive: (CalendarMode) -> Unit) {
        registerBroadcast(lifecycleOwner, arrayOf("com.velviria.almanac.action.CalendarModePicker")) {
            dispatchCalendarMode(onReceive, it)
        }
    }

    private fun dispatchCalendarMode(function: (CalendarMode) -> Unit, it: Intent?) {
        // This follows the almanac pattern, but the string is resolved with findByCacheValue. A
        // null result skips the callback.
        it?.getStringExtra("TYPE")?.let { findByCacheValue(it) }?.let { mode ->
            function.invoke(mode)
        }
    }

    /**
     * 设置 FeiXingMode 广播
     */
    fun sendFeiXingMode(mode: FeiXingMode) {
        Intent().apply {
            action = "com.velviria.almanac.action.FeiXingModePicker"
            putExtra("TYPE", mode.cacheValue)
            Utils.getApp().sendBroadcast(this)
        }
    }

    /**
     * FeiXingMode 变更
     */
    fun registerFeiXingModeReceiver(lifecycleOwner: LifecycleOwner, onReceive: (FeiXingMode) -> Unit) {
        registerBroadcast(lifecycleOwner, arrayOf("com.velviria.almanac.action.FeiXingModePicker")) {
            dispatchFeiXingMode(onReceive, it)
        }
    }

    private fun dispatchFeiXingMode(function: (FeiXingMode) -> Unit, it: Intent?) {
        // Uses the FeiXingMode findMode extension, which is imported under another name to avoid
        // clashing with the almanac findMode.
        it?.getStringExtra("TYPE")?.findFeiXingMode()?.let { mode ->
            function.invoke(mode)
        }
    }

    /**
     * FeiXing 设置广播
     */
    fun sendFeiXingSetting(cacheKey: String, enable: Boolean) {
        Intent().apply {
            action = "com.velviria.almanac.action.FeiXingSetting"
            // ID carries the setting's cache key and ENABLE its new state. The receiver reads both
            // back under the same keys.
            putExtra("ID", cacheKey)
            putExtra("ENABLE", enable)
            Utils.getApp().sendBroadcast(this)
        }
    }

    /**
     * FeiXing 设置变更
     */
    fun registerFeiXingSettingReceiver(lifecycleOwner: LifecycleOwner, onReceive: (String, Boolean) -> Unit) {
        registerBroadcast(lifecycleOwner, arrayOf("com.velviria.almanac.action.FeiXingSetting")) {
            dispatchFeiXingSetting(onReceive, it)
        }
    }

    private fun dispatchFeiXingSetting(function: (String, Boolean) -> Unit,
                                       it: Intent?) {
        // Without an ID, nothing is dispatched. A missing ENABLE extra reads as false.
        it?.getStringExtra("ID")?.let { cacheKey ->
            val enable = it.getBooleanExtra("ENABLE", false)
            function.invoke(cacheKey, enable)
        }
    }

    /**
     * 日历状态设置
     */
    fun registerCalendarSettingReceiver(lifecycleOwner: LifecycleOwner, onReceive: (String, Boolean) -> Unit) {
        // This reads the same ID and ENABLE keys as the FeiXing setting but listens on its own
        // action, so neither setting receives the other's broadcasts.
        registerBroadcast(lifecycleOwner, arrayOf("com.velviria.almanac.action.CalendarSetting")) {
            dispatchCalendarSetting(onReceive, it)
        }
    }

    private fun dispatchCalendarSetting(function: (String, Boolean) -> Unit,
                                        it: Intent?) {
        it?.getStringExtra("ID")?.let { cacheKey ->
            val enable = it.getBooleanExtra("ENABLE", false)
            function.invoke(cacheKey, enable)
        }
    }

    /**
     * 罗盘
     */
    fun sendCompassChange(compass: Compass) {
        Intent().apply {
            action = "com.velviria.almanac.action.Compass.Change"
            // Compass goes in as a Parcelable extra under Data and is read back with
            // getParcelableExtra.
            putExtra("Data", compass)
            Utils.getApp().sendBroadcast(this)
        }
    }

    /**
     * 罗盘值变更
     */
    fun registerCompassReceiver(lifecycleOwner: LifecycleOwner, onReceive: (Compass) -> Unit) {
        registerBroadcast(lifecycleOwner, arrayOf("com.velviria.almanac.action.Compass.Change")) {
            dispatchCompass(onReceive, it)
        }
    }

    private fun dispatchCompass(function: (Compass) -> Unit, it: Intent?) {
        // A null intent or an absent Data extra gives null, and the callback is skipped.
        val compass = it?.getParcelableExtra<Compass>("Data")
        if (compass != null) {
            function.invoke(compass)
        }
    }

    /**
     * 支付成功广播
     */
    private fun dispatchPayOrder(function: (PayOrderModel) -> Unit,
                                 intent: Intent?) {
        // The payment result arrives as a JSON string under Data, unlike the compass, which is a
        // Parcelable under the same key.
        val string = intent?.getStringExtra("Data")
        val model = if (!string.isNullOrEmpty()) {
            try {
                // The TypeToken subclass gives Gson the PayOrderModel type. Any parse exception is
                // swallowed and treated like an empty payload, so an unreadable payload never
                // reaches the callback.
                val type = PayOrderModelTypeToken().type
                Gson().fromJson<PayOrderModel>(string, type)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        model?.run {
            function.invoke(this)
        }
    }

    /**
     * 注册支付成功广播
     */
    fun registerPaySuccessReceiver(lifecycleOwner: LifecycleOwner, onPaySuccess: (PayOrderModel) -> Unit) {
        registerBroadcast(lifecycleOwner, arrayOf("PAY_SUCCESS_BROADCAST")) {
            dispatchPayOrder(onPaySuccess, it)
        }
    }

    /**
     * 登录状态广播
     */
    private fun dispatchLoginType(function: (Boolean) -> Unit, intent: Intent?) {
        // Login types 1 and 3 report true and 2 reports false. Any other value, including the
        // default 0 when the extra is absent, or a null intent, invokes nothing.
        when (intent?.getIntExtra("talvavan_login_type", 0)) {
            1,
            3 -> {
                function.invoke(true)
            }
            2 -> {
                function.invoke(false)
            }
        }
    }

    fun registerLoginReceiver(lifecycleOwner: LifecycleOwner, onReceive: (Boolean) -> Unit) {
        registerBroadcast(lifecycleOwner, arrayOf("mmc.talvavan.login.action")) {
            dispatchLoginType(onReceive, it)
        }
    }

    /**
     * 注册广播，生命周期销毁时自动注销
     */
    fun registerBroadcast(lifecycleOwner: LifecycleOwner,
                          action: Array<String>,
                          onReceive: (Intent?) -> Unit) {
        // The receiver is registered on the application context, not on the owner. For that reason
        // it has to be unregistered explicitly, which the lifecycle observer below does.
        val applicationContext = Utils.getApp().applicationContext

        val filter = IntentFilter()
        action.forEach {
            filter.addAction(it)
        }

        // Each call creates a new receiver wrapping onReceive. Registering twice with the same
        // owner therefore delivers each broadcast twice.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onReceive.invoke(intent)
            }
        }
        ReceiverUtils.registerReceiver(applicationContext, receiver, filter)

        // Unregistering happens only in onDestroy, so an owner that is never destroyed keeps its
        // receiver registered for the life of the application context.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = applicationContext.unregisterReceiver(receiver)
        })
    }
}
