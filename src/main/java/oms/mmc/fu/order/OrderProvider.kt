package oms.mmc.fu.order

import android.content.Context
import app.util3.KvStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The charm orders kept on the device (in the key-value store), one per order id. */
object OrderProvider {
    private const val KEY = "dade_orders"

    @JvmStatic
    @Synchronized
    fun getOrders(context: Context?): MutableList<DaDeOrderData> =
        KvStore.getString(KEY)?.let { Gson().fromJson<MutableList<DaDeOrderData>>(it, object : TypeToken<MutableList<DaDeOrderData>>() {}.type) }
            ?: mutableListOf()

    /** Keeps [order], replacing a kept order of the same id. */
    @JvmStatic
    fun addOrder(context: Context?, order: DaDeOrderData) = saveOrders(context, listOf(order))

    @JvmStatic
    @Synchronized
    fun saveOrders(context: Context?, orders: List<DaDeOrderData>) {
        val list = getOrders(context)
        for (order in orders) {
            list.removeAll { it.orderId != null && it.orderId == order.orderId }
            list.add(order)
        }
        KvStore.putValue(KEY, Gson().toJson(list))
    }

    /** Forgets every kept order (a signed-out user's). */
    @JvmStatic
    @Synchronized
    fun clearOrders(context: Context?) = KvStore.remove(KEY)

    @JvmStatic
    @Synchronized
    fun updatePayStatus(context: Context?, orderId: String?, status: Int) {
        val list = getOrders(context)
        list.filter { it.orderId != null && it.orderId == orderId }.forEach {
            it.payStatus = status
            it.updateTime = System.currentTimeMillis()
        }
        KvStore.putValue(KEY, Gson().toJson(list))
    }
}
