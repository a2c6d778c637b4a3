/*
 * Handles the server's order-creation reply for a gift purchase. When the body carries content
 * with a unique_id, it builds pay parameters from the product id, amount, optional subject, custom
 * amount and logged-in user id. It then starts payment with a BuyGiftPropPayListener that carries
 * payType, propId, amount and the caller's callback. Any missing link in that chain falls through
 * to the failure callback.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.app.Activity
import com.google.gson.JsonObject
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.ext.getString2 as getResString
import com.velviria.almanac.qifu.R
import com.lzy.okgo.model.Response
import payment.PayManager
import user.UserManager
import com.velviria.almanac.qifu.dao.BuddhaPayOrderBean
import callback.ResponseCallback

/**
 * @brief 购买灵箱礼物，访问接口获取订单编号的回调
 */
class BuyGiftPropCallback(
        private val callback: (Boolean, String) -> Unit,
        private val productId: String,
        private val amount: String,
        private val activity: Activity,
        private val subject: String?,
        private val customAmount: Float?,
        private val payType: Int,
        private val propId: Int

) : ResponseCallback<BuddhaPayOrderBean>() {

    override fun onSuccess(response: Response<BuddhaPayOrderBean>?) {
        // The early return after starting payment means the failure callback below fires only when
        // the response, body, content or unique_id is null.
        response?.let {
            it.body()?.let {
                it.content?.let {
                    val uniqueId = it.unique_id
                    if (uniqueId != null) {
                        val products = PayParams.Products()
                        products.id = productId
                        val js = JsonObject()
                        // The same unique id goes both into the product parameters as list_id and
                        // into the record id.
                        js.addProperty("list_id", uniqueId)
                        js.addProperty("_amount", amount)
                        products.setParameters(js)
                        val record = RecordModel()
                        record.id = uniqueId
                        //支付参数
                        val payParams = PayParams.genPayParams(activity, "YOUR_PAY_APP_ID", "qifu_daoju",
                                "unique", record, listOf(products))
                        if (subject != null) {
                            payParams.subject = subject
                        }
                        if (customAmount != null) {
                            payParams.customAmount = customAmount
                        }
                        // The user id is attached only when user info exists, so an anonymous
                        // payment proceeds without it.
                        if (UserManager.getInstance().getUserInfo() != null) {
                            payParams.userId = UserManager.getInstance().getUserInfo()!!.userId
                        }
                        PayManager.getInstance().pay(activity, payParams, BuyGiftPropPayListener(payType, activity, propId, amount, callback))
                        return
                    }
                }
            }
        }
        callback.invoke(false, getResString(R.string.lingji_pay_fail))
    }

    override fun onError(response: Response<BuddhaPayOrderBean>?) {
        super.onError(response)
        // Runs after the base error handling and reports the same failure text as a malformed
        // success.
        callback.invoke(false, getResString(R.string.lingji_pay_fail))
    }
}
