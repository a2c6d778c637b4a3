/*
 * Posts an order record as a single "params" form field to a path built from orderId, picking the
 * host from the current account and building headers for that same path.
 */
package order.service

import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.HeaderBuilder
import http.HttpClient
import com.lzy.okgo.callback.StringCallback

object OrderRecordService {
    fun <T> submitRecord(orderId:String, json: String, callback: StringCallback) {
        val params = HttpParams().apply {
            put("params", json)
        }
        val account = oms.mmc.fu.AccountManager.getInstance().getAccount()
        // A null account, or one whose useSecondaryHost is not true, falls back to PRIMARY_HOST.
        val host = if(account?.useSecondaryHost() == true) cm.ApiHosts.SECONDARY_HOST else cm.ApiHosts.PRIMARY_HOST
        HttpClient.post<String>("$host/order_app/records/service/$orderId")
            .headers(
                HeaderBuilder.buildHeaders(HeaderBuilder.getAppKey(), "POST", "/order_app/records/service/$orderId")
            )
            .params(params)
            .execute(callback)
    }
}
