package com.velviria.almanac.util

import com.velviria.almanac.utils.Utils

/** A paid order counted as an app event: its price in micros, currency, order id and purchase token as content. */
object PayEventUtils {
    @JvmStatic
    fun onPaySuccess(priceMicros: Long, currency: String?, orderId: String?, purchaseToken: String?) {
        EventStats.onEvent(Utils.getApp(), "pay_success", "$currency $priceMicros $orderId $purchaseToken")
    }
}
