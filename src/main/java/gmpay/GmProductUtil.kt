package gmpay

import com.talvavan.pay.bean.GmProductDetails

object GmProductUtil {
    /** The currency code and the price in micros of a Google Play product. */
    @JvmStatic
    fun getPriceInfo(details: GmProductDetails): Pair<String, Long> = details.priceCurrencyCode to details.priceAmountMicros

    /** getPriceInfo under the name VIPManager calls it by; no product details give no currency and no price. */
    @JvmStatic
    fun getCurrencyAndPrice(details: GmProductDetails?): Pair<String, Long> = if (details == null) "" to 0L else getPriceInfo(details)
}
