package com.talvavan.elrevan.lib.system.utils

import android.content.Context
import com.velviria.almanac.utils.Utils

/**
 * The ids (comma-separated) of the people whose services the VIP unlocked, whether the home must reload, the paid VIP
 * order still to bind to an account, and whether the members' coupons are still to be fetched.
 */
class SelectedServiceStore private constructor() {
    private val prefs get() = Utils.getContext().getSharedPreferences("elrevan_selected_service", Context.MODE_PRIVATE)

    fun getUnlockedContactIds(): String = prefs.getString("unlocked_contact_ids", "") ?: ""

    fun setNeedRefresh(need: Boolean) {
        prefs.edit().putBoolean("need_refresh", need).apply()
    }

    /** Whether a page may offer its pay prompt on leaving: not within a day of the last time it did. */
    fun shouldShowPayDialog(): Boolean = System.currentTimeMillis() - prefs.getLong("pay_dialog_time", 0L) >= DAY_MILLIS

    fun setPayDialogShowTime(time: Long) {
        prefs.edit().putLong("pay_dialog_time", time).apply()
    }

    fun saveShowPayDialogTime(time: Long) = setPayDialogShowTime(time)

    /** The same under the names the chart readings use. */
    fun shouldShowPay(): Boolean = shouldShowPayDialog()

    fun setLastShowTime(time: Long) = setPayDialogShowTime(time)

    fun getOrderId(): String = prefs.getString("vip_order_id", "") ?: ""

    fun setOrderId(orderId: String) {
        prefs.edit().putString("vip_order_id", orderId).apply()
    }

    /** Whether the user has just signed out (the person form opens for a new person). */
    fun setLogout(logout: Boolean) {
        prefs.edit().putBoolean("logout", logout).apply()
    }

    fun isNeedFetchVipCoupon(): Boolean = prefs.getBoolean("need_fetch_vip_coupon", false)

    fun setNeedFetchVipCoupon(need: Boolean) {
        prefs.edit().putBoolean("need_fetch_vip_coupon", need).apply()
    }

    companion object {
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

        private val shared by lazy { SelectedServiceStore() }

        @JvmStatic
        fun getInstance(): SelectedServiceStore = shared
    }
}
