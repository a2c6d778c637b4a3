/*
 * Posts one request to the pay center's order-save path and then ignores the answer. The request
 * carries the common headers and a header built from the host, method and path. Its form fields
 * are the device, the user, the order, the record, the module and the joined service names.
 * Nothing is returned to the caller.
 */
package com.talvavan.pay

import android.content.Context
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.ServiceModel
import oms.mmc.util.DeviceUtils
import user.UserManager

/** Tells the pay center which services an order bought, for the record it was paid for. */
object PayOrderHelper {

    /**
     * Null ids and module are sent as empty strings, and a service without a name becomes an empty
     * entry. For example, the names a, null, b are sent as "a,,b".
     */
    @JvmStatic
    fun saveOrder(context: Context, services: List<ServiceModel>, orderId: String?, recordId: String?, module: String?) {
        // The path goes both into the address and into the header built below, so both name the
        // same path.
        val path = "/pay/order/save"
        OkGo.post<String>(HeaderBuilder.genUrl(path))
            .headers(HeaderBuilder.common(context))
            .headers(HeaderBuilder.build(HeaderBuilder.getHost(), "POST", path))
            .params("device_id", DeviceUtils.getDeviceId(context))
            .params("user_id", UserManager.getInstance().getUserInfo()?.userId ?: "")
            .params("order_id", orderId ?: "")
            .params("record_id", recordId ?: "")
            .params("module", module ?: "")
            .params("services", services.joinToString(",") { it.name ?: "" })
            .execute(object : StringCallback() {
                // Success is ignored and no error handling is added here, so the caller learns
                // nothing of the result.
                override fun onSuccess(response: Response<String>?) {}
            })
    }
}
