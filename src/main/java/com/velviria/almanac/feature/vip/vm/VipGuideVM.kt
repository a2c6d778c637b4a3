/*
 * Loads subscription products from Google Play Billing, turns them into VipProduct entries for a
 * purchase screen, and starts a purchase for the selected entry. getPayPoints has to finish before
 * goVipPay can succeed, because it fills selectProduct and payPoints. The loading state moves from
 * loading to success or error through the base view model.
 */
package com.velviria.almanac.feature.vip.vm

import android.app.Activity
import android.content.Context
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.vip.bean.VipProduct
import com.velviria.almanac.mvvm.LoadingViewModel
import account.VipManager
import billing.BillingHelper
import c2.ProductPriceUtils

class VipGuideVM : LoadingViewModel() {

    val selectProduct = MutableLiveData<VipProduct>()
    var payPoints = MutableLiveData<List<VipProduct>>()

    companion object {
        const val PAY_POINT_VIP_MONTH = "102420482"
        const val VIP_MONTH_SUB = "vip_month_v1_4.9"
    }


    /**
     * For subscriptions, returns the formatted price of the last pricing phase of the first offer,
     * which comes after any introductory phase. For other product types, it returns the one-time
     * price. It returns an empty string when no price is found.
     */
    fun getProductFormatPriceInfo(productDetails: ProductDetails) : String{
        if (productDetails.productType == BillingClient.ProductType.SUBS) {
            val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
            if(subscriptionOfferDetails != null && subscriptionOfferDetails.size>0){
                val offerDetails = subscriptionOfferDetails[0]
                val pricingPhases = offerDetails.pricingPhases
                if(pricingPhases.pricingPhaseList.isNotEmpty()){
                    return pricingPhases.pricingPhaseList.last().formattedPrice
                }
            }

        } else {
            return productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
        }
        return  ""
    }

    fun goVipPay(activity: Activity) {
        // Covers both cases: nothing selected, and a selection with an empty pay point.
        if (selectProduct.value?.pay_point.isNullOrEmpty()) {
            showAppToast(getAppString(R.string.vip_sale_product_not_select))
        } else {
            VipManager.purchaseProduct(activity, selectProduct.value?.pay_point, true)
        }
    }

    fun getPayPoints(context: Context) {
        loading()
        // context must be an Activity, because the cast throws otherwise.
        BillingHelper.getInstance().queryProductDetails(context as Activity, listOf(VIP_MONTH_SUB, VIP_MONTH_SUB)) { code, results ->
            doUILaunch {
                // A non-OK response code or null results skip building the list and report an
                // error.
                if(code.responseCode==BillingClient.BillingResponseCode.OK && results!=null){
                    try{
                        val productObjectList: MutableList<VipProduct> = ArrayList()
                        // The first result becomes the monthly entry marked is_forever, and every
                        // later one becomes the trial entry. Both use the same pay point and
                        // differ only in title and description.
                        for ((i, result) in results.withIndex()) {
                            val product =
                                ProductPriceUtils.getPriceInfo(result)
                            val vipProduct = VipProduct()
                            vipProduct.amount = product.second.toString()
                            val priceFormatInfo = getProductFormatPriceInfo(result)
                            if (i == 0) {
                                vipProduct.title = "一个月：$priceFormatInfo"
                                vipProduct.desc = ""
                                vipProduct.is_forever= "1"
                                vipProduct.pay_point= PAY_POINT_VIP_MONTH
                                vipProduct.price= priceFormatInfo
                                productObjectList.add(vipProduct)
                            } else {
                                vipProduct.title = "七天试用"
                                vipProduct.desc = "然後按照每月${priceFormatInfo}訂閱"
                                vipProduct.pay_point = PAY_POINT_VIP_MONTH
                                vipProduct.price= priceFormatInfo
                                productObjectList.add(vipProduct)
                            }
                        }

                        if(productObjectList.isNotEmpty()){
                            // The entry at index 1, the trial entry, is preselected.
                            selectProduct.postValue(productObjectList[1])
                        }
                        // Results are published with postValue, so observers receive them on a
                        // later main-thread dispatch.
                        payPoints.postValue(productObjectList)
                        loadingSuccess()
                    }catch (e: Exception){
                        loadingError()
                    }
                }else{
                    loadingError()
                }
            }
        }
    }
}
