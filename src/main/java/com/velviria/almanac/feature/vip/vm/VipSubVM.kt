/*
 * Loads the yearly and monthly subscription products from Play Billing and turns each into a
 * VipProduct with its display price and pay point. It also starts the purchase of the selected
 * one. getPayPoints must run first: it fills payPoints and preselects a product in selectProduct,
 * which goVipPay then reads. Progress is reported through the LoadingViewModel calls loading,
 * loadingSuccess and loadingError.
 */
package com.velviria.almanac.feature.vip.vm

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import account.VipManager
import billing.BillingHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.vip.bean.VipProduct
import com.velviria.almanac.mvvm.LoadingViewModel
import c2.ProductPriceUtils

class VipSubVM : LoadingViewModel() {
    companion object {
        /**
         * Store product ids sent to the billing query; getPayPoints pairs each id with the
         * matching PAY_POINT constant, which is what the purchase receives.
         */
        const val VIP_YEAR_SUB = "vip_year_v1_66"
        const val VIP_MONTH_SUB = "vip_month_v1_18"
        const val PAY_POINT_VIP_YEAR = "102420416"
        const val PAY_POINT_VIP_MONTH = "102420415"
    }

    val selectProduct = MutableLiveData<VipProduct>()
    var payPoints = MutableLiveData<MutableList<VipProduct>>()


    /**
     * Subscriptions: formatted price of the last pricing phase of the first offer.
     * Other products: formatted price of the one-time purchase offer.
     */
    private fun getProductFormatPriceInfo(it: ProductDetails): String {
        if (it.productType == BillingClient.ProductType.SUBS) {
            val offerDetailsList = it.subscriptionOfferDetails
            if (offerDetailsList?.isNotEmpty() == true) {
                val offerDetails = offerDetailsList[0]
                val pricingPhases = offerDetails.pricingPhases
                if (pricingPhases.pricingPhaseList.isNotEmpty()) {
                    // The last phase is used because an offer with a trial lists the free phase
                    // first and the recurring price last; for phases ["Free", "$9.99"] this
                    // returns "$9.99".
                    val pricePhase = pricingPhases.pricingPhaseList[pricingPhases.pricingPhaseList.size - 1]
                    return pricePhase.formattedPrice
                }
            }
        } else {
            val oneTimePhase = it.oneTimePurchaseOfferDetails
            if (oneTimePhase != null) {
                return oneTimePhase.formattedPrice
            }
        }
        // An empty string is returned when there is no offer or phase, so the caller builds its
        // text with an empty price instead of failing.
        return ""
    }

    fun goVipPay(activity: Activity) {
        // Stops the purchase when nothing is selected or the selected product has no pay point.
        if (selectProduct.value?.pay_point.isNullOrEmpty()) {
            showAppToast(getAppString(R.string.vip_sale_product_not_select))
            return
        }
        VipManager.purchaseProduct(activity, selectProduct.value?.pay_point, true)
    }

    fun getPayPoints(context: Context) {
        loading()
        // The context is cast to Activity, so passing any other Context throws ClassCastException
        // before the query starts.
        BillingHelper.getInstance().queryProductDetails(context as Activity, listOf(VIP_YEAR_SUB, VIP_MONTH_SUB)) { billingResult, products ->
            doUILaunch {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && products != null) {
                    try {
                        val tempList = mutableListOf<VipProduct>()
                        products.forEach {
                            val pair = ProductPriceUtils.getPriceInfo(it)
                            val vipProduct = VipProduct().apply {
                                amount = pair.second.toString()
                                val price = getProductFormatPriceInfo(it)
                                // The year product is appended and every other product is inserted
                                // at index 0, so when both ids come back the list is [month, year]
                                // in whatever order billing reports them.
                                if (VIP_YEAR_SUB == it.productId) {
                                    title = price
                                    desc = "7天免費試用 然后" + price + "/年 可隨時取消"
                                    is_forever = "1"
                                    pay_point = PAY_POINT_VIP_YEAR
                                    this.price = price
                                    tempList.add(this)
                                } else {
                                    title = price
                                    desc = "7天免費試用 然后" + price + "/月 可隨時取消"
                                    pay_point = PAY_POINT_VIP_MONTH
                                    this.price = price
                                    tempList.add(0, this)
                                }
                            }
                        }
                        // With the [month, year] order, index 1 is the year product, so it becomes
                        // the default choice; with a single product nothing is preselected.
                        if (tempList.isNotEmpty() && tempList.size > 1) {
                            selectProduct.postValue(tempList[1])
                        }
                        payPoints.postValue(tempList)
                        loadingSuccess()
                    } catch (ex: Exception) {
                        loadingError()
                    }
                } else {
                    loadingError()
                }
            }
        }
    }
}
