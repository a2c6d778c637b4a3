/*
 * Payment listener for gift props. A successful payment is verified by querying the order through
 * PlusNetManager with a BuyGiftPropPayResponseCallback carrying the same fields, and a failure
 * reports the pay-failure text.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.velviria.almanac.base.ext.getString2 as getResString
import com.velviria.almanac.qifu.R
import payment.PayCallback
import mmc.fortunetelling.pray.qifutai.http.PlusNetManager

/**
 * @brief 购买灵箱礼物，支付的监听
 */
class BuyGiftPropPayListener(
        private val payType: Int,private val activity: Activity, private var propId: Int, private var amount: String,
        private val callback: (Boolean, String) -> Unit) : PayCallback {

    /**
     * Only orderId is used; purchase and deatails are ignored.
     */
    override fun onSuccess(orderId: String, purchase: Purchase, deatails: GmProductDetails?) {
        // 查询订单是否支付成功
        PlusNetManager.queryOrder(orderId, BuyGiftPropPayResponseCallback(payType,activity, propId, amount, callback))
    }

    override fun onFail(msg: String) {
        callback.invoke(false, getResString(R.string.lingji_pay_fail))
    }

    /**
     * Does nothing, so the caller's callback is never invoked on cancel.
     */
    override fun onCancel() {
    }
}
