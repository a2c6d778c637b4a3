/*
 * Handles the reply to the order query. For payType 3 it adds the bought quantity to the user's
 * prop stock before reporting success; every other payType reports success at once. A request
 * error reports the order-callback failure text.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.app.Activity
import com.velviria.almanac.base.ext.getString2 as getResString
import com.velviria.almanac.qifu.R
import com.lzy.okgo.model.Response
import com.lzy.okgo.callback.StringCallback

/**
 * @brief 灵箱支付成功，查询订单是否成功的请求回调
 */
class BuyGiftPropPayResponseCallback(
        private val payType: Int,
        private val activity: Activity, private var propId: Int, private var amount: String,
        private val callback: (Boolean, String) -> Unit) : StringCallback() {

    /**
     * The response body is not inspected, so any successful reply counts as a confirmed order.
     */
    override fun onSuccess(response: Response<String>?) {
        if (payType == 3) {
            //添加用户的道具
            BuddhaDataManage.addUserPropNumToDB(activity, propId, amount.toIntOrNull(), BuyGiftPropPaySuccessCallback(callback))
        } else {
            callback.invoke(true, getResString(R.string.lingji_pay_success))
        }
    }

    override fun onError(response: Response<String>?) {
        super.onError(response)
        callback.invoke(false, getResString(R.string.lj_service_order_callback_fail))
    }
}
