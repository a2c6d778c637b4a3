package com.talvavan.pay

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.talvavan.pay.model.PayOrderModel

/**
 * Reads the pay screen's answer (request 567): status 2 is paid, with the order as JSON in
 * pay_order_data; any other status, or an order that does not parse, is a failed payment.
 */
object PayResultHelper {
    @JvmStatic
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: PayCallback?) {
        if (requestCode != 567 || resultCode != Activity.RESULT_OK || data == null || callback == null) return
        val order = try {
            Gson().fromJson(data.getStringExtra("pay_order_data"), PayOrderModel::class.java)
        } catch (e: Exception) {
            null
        }
        if (data.getIntExtra("pay_status", 0) == 2 && order != null) callback.onPaySuccess(order) else callback.onPayFail(order)
    }
}
