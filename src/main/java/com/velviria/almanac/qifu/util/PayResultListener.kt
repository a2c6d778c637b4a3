/*
 * Receives the outcome of the store payment and, on success, asks AlmanacApi to query the order,
 * with PaySuccessCallback reporting the final result.
 */
package com.velviria.almanac.qifu.util

import android.app.Activity
import almanac.api.AlmanacApi
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import payment.PayCallback

internal class PayResultListener(
    private val payType: Int,
    private val activity: Activity,
    private val gongPingId: Int,
    private val countText: String,
    private val callback: (Boolean, String) -> Unit
) : PayCallback {
    override fun onSuccess(orderId: String, purchase: Purchase, details: GmProductDetails?) {
        AlmanacApi.queryOrder(
            orderId,
            PaySuccessCallback(
                payType,
                activity,
                gongPingId,
                countText,
                callback
            )
        )
    }

    /**
     * Cancelling invokes no callback, so the caller hears nothing for a cancelled payment.
     */
    override fun onCancel() = Unit

    override fun onFail(msg: String) {
        // A payment failure reports the generic pay-fail string, not the msg it receives.
        callback(false, getString2(R.string.lingji_pay_fail))
    }
}
