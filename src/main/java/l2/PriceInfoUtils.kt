package l2

import com.android.billingclient.api.SkuDetails

/** A store product's price: its currency code and its amount in millionths. */
object PriceInfoUtils {
    @JvmStatic
    fun getPriceInfo(details: SkuDetails): Pair<String, String> =
        Pair(details.priceCurrencyCode, details.priceAmountMicros.toString())
}
