/*
 * Bridges an Int-taking finish callback to the (Boolean, String) result: it ignores the id and
 * reports success with the buy-success text.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.ext.getString2 as getResString
import com.velviria.almanac.qifu.R

/**
 * @brief 购买灵箱礼物，成功的回调
 */
class BuyGiftPropScoreSuccessCallback(private val callback: (Boolean, String) -> Unit) : (Int) -> Unit {

    override fun invoke(t: Int) {
        callback.invoke(true, getResString(R.string.md_buy_success))
    }
}
