package oms.mmc.fortunetelling.independent.base.utils

import android.app.Activity
import android.content.Context
import billing.BillingHelper
import l2.PriceInfoUtils

/** A pay point's product price as the store sells it, in currency units; nothing is told when the store has no such product. */
object PriceUtils {
    @JvmStatic
    fun getPrice(context: Context?, pointId: String, productId: String, priceType: String, callback: (Float) -> Unit) {
        BillingHelper.getInstance().querySkuDetails(context as? Activity, listOf(productId)) { _, list ->
            list?.filterNotNull()?.firstOrNull { it.sku == productId }?.let {
                callback(PriceInfoUtils.getPriceInfo(it).second.toFloat() / 1_000_000f)
            }
        }
    }
}
