/*
 * Queries the billing library for the year and season subscription products and turns each into a
 * FateVIPProduct. Each product gets a whole-number display price, a localized description and a
 * pay point. The product list and a default selection are published through LiveData. goVipPay
 * then posts a PayEvent on EventBus for the selected product's pay point. loadPageData separately
 * fills pageItems with ad blocks. getPayPoints has to finish successfully before goVipPay can act,
 * because selectProduct is only set from its result.
 */
package com.velviria.almanac.fate.viewModel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.event.PayEvent
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FateVIPProduct
import com.velviria.almanac.mvvm.LoadingViewModel
import c2.ProductPriceUtils
import billing.BillingHelper
import de.greenrobot.event.EventBus
import oms.mmc.repository.dto.model.AdBlockModel

class FateVIPViewModel : LoadingViewModel() {
    companion object {
        /**
         * These product ids are queried from billing. The product under VIP_MONTH_SUB is shown
         * with a per-quarter price and the season string in getPayPoints.
         */
        const val VIP_MONTH_SUB = "bazithreemonth"
        const val VIP_YEAR_SUB = "baziyear"

        /**
         * Each pay point is assigned in getPayPoints to the product its id pairs with, and
         * goVipPay sends it in a PayEvent.
         */
        const val PAY_POINT_VIP_MONTH = "102420497"
        const val PAY_POINT_VIP_YEAR = "102420498"
    }

    /**
     * Holds the last non-year product built by getPayPoints. It stays null until a query returns
     * one.
     */
    var tipVIPProduct: FateVIPProduct? = null
    /**
     * Defaults to the first entry of the latest product list, and goVipPay reads its pay_point.
     */
    val selectProduct = MutableLiveData<FateVIPProduct>()
    var payPoints = MutableLiveData<MutableList<FateVIPProduct>>()

    val pageItems = MutableLiveData<MutableList<AdBlockModel>>()

    /**
     * For subscriptions, returns the formatted price of the last pricing phase of the first offer,
     * which is the recurring phase after any introductory ones. For other product types, returns
     * the one-time price. Returns an empty string when the needed details are missing.
     */
    private fun getProductFormatPriceInfo(productDetails: ProductDetails): String {
        var formattedPrice = ""
        if (productDetails.productType == BillingClient.ProductType.SUBS) {
            val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
            if (subscriptionOfferDetails != null && subscriptionOfferDetails.size > 0) {
                val offerDetail = subscriptionOfferDetails[0]
                val pricingPhases = offerDetail.pricingPhases
                if (pricingPhases.pricingPhaseList.size > 0) {
                    val finalPhase = pricingPhases.pricingPhaseList[pricingPhases.pricingPhaseList.size - 1]
                    formattedPrice = finalPhase.formattedPrice
                }
            }
        } else {
            val oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails
            if (oneTimePurchaseOfferDetails != null) {
                formattedPrice = oneTimePurchaseOfferDetails.formattedPrice
            }
        }
        return formattedPrice
    }

    fun goVipPay(activity: Activity) {
        // Does nothing when nothing is selected or the pay point is null or empty. The Activity
        // parameter is not used.
        selectProduct.value?.pay_point?.let {
            if (it.isEmpty()) return
            EventBus.getDefault().post(PayEvent(selectProduct.value?.pay_point, true))
        }
    }

    fun loadPageData() {
        // 获取页面
        ApiClient.loadAdPage("617") { data ->
            if (data != null) {
                // The data is copied into a new mutable list, so observers get a fresh list
                // instance each time.
                val items = mutableListOf<AdBlockModel>()
                items.addAll(data.data)
                pageItems.value = items
            }
        }
    }

    /**
     * 获取商品
     */
    fun getPayPoints(context: Context?) {
        loading()
        val skuList = listOf(
            VIP_YEAR_SUB,
            VIP_MONTH_SUB
        )
        BillingHelper.getInstance()
            .queryProductDetails(context as Activity?, skuList) { billingResult, skuProductDetailsList ->
                doUILaunch {
                    // A non-OK response code, or any exception while building products, reports
                    // loadingError and leaves payPoints and selectProduct untouched.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        try {
                            val points = mutableListOf<FateVIPProduct>()
                            skuProductDetailsList.forEach {
                                val priceInfo = ProductPriceUtils.getPriceInfo(it)
                                val vipProduct = FateVIPProduct()
                                vipProduct.amount = priceInfo.second.toString()
                                var formatPrice = getProductFormatPriceInfo(it)
                                // Drops the decimal part, so "$29.99" becomes "$29". A price that
                                // uses a comma as the decimal separator is kept whole.
                                if (formatPrice.contains(".")) {
                                    formatPrice = formatPrice.substring(0, formatPrice.indexOf("."))
                                }
                                // The year product is appended, while any other product is
                                // inserted at index 0. With both ids returned, the list is
                                // [season, year] whatever order billing gives them in.
                                when (it.productId) {
                                    VIP_YEAR_SUB -> {
                                        vipProduct.desc =
                                            (context as Activity?)?.getString(
                                                R.string.fate_vip_product_year,
                                                formatPrice
                                            )
                                        vipProduct.pay_point = PAY_POINT_VIP_YEAR
                                        vipProduct.price = "$formatPrice/年"
                                        vipProduct.formatPrice = formatPrice
                                        points.add(vipProduct)
                                    }
                                    else -> {
                                        vipProduct.desc =
                                            (context as Activity?)?.getString(
                                                R.string.fate_vip_product_season,
                                                formatPrice
                                            )
                                        vipProduct.pay_point = PAY_POINT_VIP_MONTH
                                        vipProduct.price = "$formatPrice/季度"
                                        vipProduct.formatPrice = formatPrice
                                        tipVIPProduct = vipProduct
                                        points.add(0, vipProduct)
                                    }
                                }
                            }
                            // An empty product list still posts an empty payPoints and reports
                            // success, but selectProduct keeps its previous value.
                            if (points.isNotEmpty()) {
                                selectProduct.postValue(points[0])
                            }
                            payPoints.postValue(points)
                            loadingSuccess()
                        } catch (e: Exception) {
                            loadingError()
                        }
                    } else {
                        loadingError()
                    }
                }
            }
    }

}
