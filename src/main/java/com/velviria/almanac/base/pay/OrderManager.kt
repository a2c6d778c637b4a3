package com.velviria.almanac.base.pay

import android.content.Context
import app.util3.PrefsUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.model.RecordModel

/** The user's order records from the last sync, and what their services unlock. */
class OrderManager private constructor() {

    fun saveOrders(context: Context, orders: List<RecordModel>?) =
        PrefsUtils.putString(context, KEY, Gson().toJson(orders ?: emptyList<RecordModel>()))

    /** Paid ad removal, while it runs. */
    fun isAdvertUnlock(context: Context) = hasService(context, "remove_ad", true)

    /** The compass is bought once and kept; the type is the compass the caller asks for. */
    fun isLuopanUnlock(context: Context, type: String) = hasService(context, "fengshui_biaopan", false)

    fun isVip(context: Context) = hasService(context, "vip_lhl", true)

    private fun hasService(context: Context, name: String, timed: Boolean): Boolean {
        val json = PrefsUtils.getString(context, KEY)
        if (json.isEmpty()) return false
        val orders: List<RecordModel>? = Gson().fromJson(json, object : TypeToken<List<RecordModel>>() {}.type)
        val now = System.currentTimeMillis() / 1000
        return orders.orEmpty().any { record ->
            record?.services?.list.orEmpty().any { it?.name == name && (!timed || it.expiredAt > now) }
        }
    }

    companion object {
        private const val KEY = "key_order_records"
        private val INSTANCE = OrderManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
