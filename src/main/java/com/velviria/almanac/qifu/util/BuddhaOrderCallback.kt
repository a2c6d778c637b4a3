/*
 * Turns the server's reply to an order request into a store payment. It pulls the order's unique
 * id from the response and builds PayParams carrying the product, the amount, and the optional
 * subject, custom amount and user id. It then hands these to PayManager with a PayResultListener.
 * The same callback, amount and gongPingId travel on to PayResultListener, which later confirms
 * the order. Any missing piece of the reply, or a transport error, reports failure to the caller
 * with the pay-fail string instead of starting a payment.
 */
package com.velviria.almanac.qifu.util

import android.app.Activity
import com.google.gson.JsonObject
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPayOrderBean
import payment.PayManager
import user.UserManager
import com.lzy.okgo.model.Response as HttpResponse
import callback.ResponseCallback

internal class BuddhaOrderCallback(
    private val callback: (Boolean, String) -> Unit,
    private val productId: String,
    private val amount: String,
    private val activity: Activity,
    private val subject: String?,
    private val customAmount: Float?,
    private val payType: Int,
    private val gongPingId: Int
) : ResponseCallback<BuddhaPayOrderBean?>() {
    override fun onResponse(response: HttpResponse<BuddhaPayOrderBean?>?) {
        if (response != null) {
            val buddhaPayOrder = response.body
            if (buddhaPayOrder != null) {
                val uniqueBean = buddhaPayOrder.content
                if (uniqueBean != null) {
                    val orderId = uniqueBean.unique_id
                    // Each null check, from response down to unique_id, falls through to the
                    // failure call after the nested blocks. For example, a body whose content is
                    // null ends in callback(false, pay-fail string).
                    if (orderId != null) {
                        val products = PayParams.Products().apply {
                            setId(productId)
                            setParameters(JsonObject().also { json ->
                                json.addProperty("list_id", orderId)
                                json.addProperty("_amount", amount)
                            })
                        }
                        // The same unique id serves as the record id and as list_id in the product
                        // parameters.
                        val model = RecordModel().apply { setId(orderId) }
                        val payParams = PayParams.genPayParams(
                            activity,
                            "10242",
                            "qifu_daoju",
                            "unique",
                            model,
                            listOf(products)
                        ).apply {
                            subject?.let { setSubject(it) }
                            customAmount?.let { setCustomAmount(it) }
                            UserManager.getInstance().getUserInfo()?.let { setUserId(it.getUserId()) }
                        }
                        PayManager.getInstance().pay(
                            activity,
                            payParams,
                            PayResultListener(
                                payType,
                                activity,
                                gongPingId,
                                amount,
                                callback
                            )
                        )
                        // Returning here stops the failure call below from also firing once
                        // payment has started.
                        return
                    }
                }
            }
        }

        callback(false, getString2(R.string.lingji_pay_fail))
    }

    override fun onError(response: HttpResponse<BuddhaPayOrderBean?>?) {
        super.onError(response)
        callback(false, getString2(R.string.lingji_pay_fail))
    }
}
