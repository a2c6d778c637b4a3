/*
 * Looks up the store price of the VIP product and reads or reports the VIP free-unlock count,
 * giving each result back through a callback. The price lookup goes through the billing helper,
 * and the unlock calls go through the repository imported as Action; the unlock calls only run
 * while an activity is attached.
 */
package oms.mmc.fortunetelling.independent.elrevan.viewmodel

import billing.BillingHelper as BillingManager
import oms.mmc.fast.vm.BaseViewModel
import contact.ContactModel
import oms.mmc.fortunetelling.independent.ziwei.util.VIPManager
import l2.PriceInfoUtils
import nm.VipDataRepository as Action

class VipUseViewModel : BaseViewModel() {

    val vipManager: VIPManager by lazy {
        VIPManager()
    }

    /**
     * The callback runs once for each non-null product the billing query returns, so it may run
     * several times or never when the list is null or empty.
     */
    fun getGmPrice(callBack: (String) -> Unit) {
        val productIds = mutableListOf<String>()
        productIds.add("elrevan_vip_pay")
        BillingManager.getInstance().querySkuDetails(activity as android.app.Activity?, productIds) { _, skuDetailsList ->
            for (skuDetails in skuDetailsList.orEmpty()) {
                if (skuDetails == null) continue
                val skuPriceData = PriceInfoUtils.getPriceInfo(skuDetails)
                val pricePrefix = skuPriceData.first
                // Products other than the requested id pass on only the price prefix, with an
                // empty amount.
                val price = if (skuDetails.sku == "elrevan_vip_pay") {
                    ContactModel.toPrice(skuPriceData.second.toLong())
                } else {
                    ""
                }
                callBack(pricePrefix + price)
            }
        }
    }

    /**
     * When activity is null nothing is requested and the callback is never called; otherwise it
     * receives surplus_count from the repository's VIP data.
     */
    fun getVipFreeUnlockTime(callBack: (Int) -> Unit) {
        activity?.let {
            Action.getVipData {
                callBack?.invoke(it.surplus_count)
            }
        }
    }

    /**
     * The upload result is dropped by the empty callback, and no upload happens without an
     * activity.
     */
    fun uploadVipFreeUnlockTime(recordId: String){
        activity?.let { Action.uploadVipFreeUnlockTime(it,recordId) {} }
    }

}
