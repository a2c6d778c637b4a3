package oms.mmc.fortunetelling.independent.elrevan.viewmodel

import billing.BillingHelper as BillingManager
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fortunetelling.independent.base.utils.ContactModel
import oms.mmc.fortunetelling.independent.elrevan.util.VIPManager
import price.getPriceInfo
import vip.Action

class VipUseViewModel : BaseViewModel() {

    val vipManager: VIPManager by lazy {
        VIPManager()
    }

    /**
     * The callback fires once for each non-null SKU detail returned, so it can fire zero or
     * several times.
     */
    fun getGmPrice(callBack: (String) -> Unit) {
        val productIds = mutableListOf<String>()
        productIds.add("elrevan_vip_pay")
        BillingManager.getInstance().querySkuDetails(activity, productIds) { _, skuDetailsList ->
            for (skuDetails in skuDetailsList) {
                if (skuDetails == null) continue
                val skuPriceData = skuDetails.getPriceInfo()
                val pricePrefix = skuPriceData.first
                // Only the queried product gets a formatted price; any other SKU passes the prefix
                // alone.
                val price = if (skuDetails.sku == "elrevan_vip_pay") {
                    ContactModel.formatPrice(skuPriceData.second).toString()
                } else {
                    ""
                }
                callBack(pricePrefix + price)
            }
        }
    }

    fun getVipFreeUnlockTime(callBack: (Int) -> Unit) {
        // With no activity attached, nothing is requested and the callback never fires.
        activity?.let {
            Action.requestVipFreeUnlockTime {
                callBack?.invoke(it.surplus_count)
            }
        }
    }

    fun uploadVipFreeUnlockTime(recordId: String){
        // The upload result is ignored.
        activity?.let { Action.uploadVipFreeUnlockTime(it,recordId) {} }
    }

}
