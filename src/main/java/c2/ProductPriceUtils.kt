package c2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/** The price of a Google Play product as its currency code and its amount in micros. */
object ProductPriceUtils {
    /** A subscription's price is its last pricing phase (the recurring one); a one-time product's is its offer. */
    fun getPriceInfo(details: ProductDetails): Pair<String, Long> {
        if (details.productType == BillingClient.ProductType.SUBS) {
            val phase = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
                ?: return "" to 0L
            return phase.priceCurrencyCode to phase.priceAmountMicros
        }
        val offer = details.oneTimePurchaseOfferDetails ?: return "" to 0L
        return offer.priceCurrencyCode to offer.priceAmountMicros
    }
}
