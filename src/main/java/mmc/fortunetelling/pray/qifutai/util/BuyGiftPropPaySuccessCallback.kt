/*
 * Bridges an Int-taking finish callback to the (Boolean, String) result: it ignores the id it
 * receives and reports success with the pay-success text.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.ext.getString2 as getResString
import com.velviria.almanac.qifu.R

/**
 * @brief 灵箱支付成功回调
 */
class BuyGiftPropPaySuccessCallback(private val callback: (Boolean, String) -> Unit) : (Int) -> Unit {

    override fun invoke(t: Int) {
        callback.invoke(true, getResString(R.string.lingji_pay_success))
    }

}
