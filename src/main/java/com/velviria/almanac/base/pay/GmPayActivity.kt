package com.velviria.almanac.base.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.model.PayParams
import org.json.JSONObject
import payment.PayCallback
import payment.PayManager

/**
 * The checkout screen that PayHelper starts: it pays the first product of the PayParams through
 * Google Play (payment.PayManager) and answers with "pay_status" 2 and the order as
 * "pay_order_data" when paid, with no status when the payment failed, and RESULT_CANCELED when
 * the user cancelled.
 */
class GmPayActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = intent.getSerializableExtra("com_velviria_pay_intent_params") as? PayParams
        if (params == null) {
            finish()
            return
        }
        PayManager.getInstance().pay(this, params, object : PayCallback {
            override fun onSuccess(orderId: String?, purchase: Purchase?, productDetails: GmProductDetails?) {
                val order = JSONObject().put("id", orderId).toString()
                setResult(RESULT_OK, Intent().putExtra("pay_status", 2).putExtra("pay_order_data", order))
                finish()
            }

            override fun onCancel() {
                setResult(RESULT_CANCELED)
                finish()
            }

            override fun onFail(msg: String?) {
                setResult(RESULT_OK, Intent())
                finish()
            }
        })
    }
}
