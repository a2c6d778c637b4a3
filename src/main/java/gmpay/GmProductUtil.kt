package gmpay

import com.talvavan.pay.bean.GmProductDetails

object GmProductUtil {
    /** The currency code and the price in micros of a Google Play product. */
    @JvmStatic
    fun getPriceInfo(details: GmProductDetails): Pair<String, Long> = details.priceCurrencyCode to details.priceAmountMicros
}
