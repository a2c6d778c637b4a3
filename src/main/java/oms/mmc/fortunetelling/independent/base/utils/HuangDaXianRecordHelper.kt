package oms.mmc.fortunetelling.independent.base.utils

import android.content.Context
import com.talvavan.pay.OnDataCallBack
import com.talvavan.pay.http.PayHttpApi
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import oms.mmc.util.DeviceUtils
import user.UserManager

/**
 * The Huang Da Xian lots this device or user has paid for at the pay centre (its records of the "huangdaxian"
 * entity), kept by record id with the user they belong to.
 */
object HuangDaXianRecordHelper {
    private fun prefs(context: Context) = context.getSharedPreferences("huangdaxian_records", Context.MODE_PRIVATE)

    /** Forgets the records kept for another user than the signed-in one. */
    fun initRecord(context: Context) {
        val userId = UserManager.getInstance().userId.orEmpty()
        if (prefs(context).getString("user_id", "") != userId) {
            prefs(context).edit().clear().putString("user_id", userId).apply()
        }
    }

    /** Asks the pay centre for the paid records and keeps their ids. */
    fun loadRecord(context: Context) {
        val app = context.applicationContext
        PayHttpApi.requestOrders(app, "huangdaxian_records", DeviceUtils.getDeviceId(app), UserManager.getInstance().userId,
            "huangdaxian", "user", 1, 1000, object : OnDataCallBack<ResultModel<RecordModel>> {
                override fun onCallBack(result: ResultModel<RecordModel>?) {
                    val ids = result?.list?.mapNotNull { it.id }?.toSet() ?: return
                    prefs(app).edit().putStringSet("record_ids", ids).apply()
                }
            })
    }
}
