/*
 * Exposes the VIP purchase screen's state: the billing product list, the selected product and the
 * promotional page blocks, each as LiveData. getPayPoints asks BillingHelper for the two
 * subscription ids and turns each returned ProductDetails into a VipProduct2 with a fixed title,
 * description, pay point and a price cut at its first dot. The first item of that list becomes the
 * default selection. goVipPay then posts the selected pay point as a PayEvent on EventBus, and
 * loadPageData fills pageItems from the ad API independently of the billing flow.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import billing.BillingHelper
import c2.ProductPriceUtils
import com.android.billingclient.api.ProductDetails
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.event.PayEvent
import com.velviria.almanac.mvvm.LoadingViewModel
import de.greenrobot.event.EventBus
import oms.mmc.repository.dto.model.AdBlockModel
import java.util.ArrayList
import java.util.Arrays

class ElrevanVipViewModel : LoadingViewModel() {

    val selectProduct = MutableLiveData<VipProduct2?>()
    var payPoints: MutableLiveData<List<VipProduct2>> = MutableLiveData()

    val pageItems = MutableLiveData<List<AdBlockModel>>()

    /**
     * Returns the first pricing phase of the first offer for "subs" products and the one-time
     * offer price for every other type; if any level is null or empty, the result is "" instead of
     * throwing.
     */
    private fun getProductFormatPriceInfo(
        productDetail: ProductDetails
    ): String {
        var formattedPrice = ""
        when (productDetail.productType) {
            "subs" -> {
                val offerDetailsList = productDetail.subscriptionOfferDetails
                if (offerDetailsList != null && offerDetailsList.isNotEmpty()) {
                    val offerDetails = offerDetailsList[0]
                    // 获取第一个元素
                    val pricingPhases = offerDetails.pricingPhases // Fetching pricing phases
                    if (pricingPhases.pricingPhaseList.isNotEmpty()) {
                        formattedPrice = pricingPhases.pricingPhaseList[0].formattedPrice
                    }
                }
            }

            else -> {
                val price = productDetail.oneTimePurchaseOfferDetails
                if (price != null) {
                    formattedPrice = price.formattedPrice
                }
            }
        }
        return formattedPrice
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so no event is posted before a product is
     * selected or when its pay point is blank; whichever EventBus subscriber receives the PayEvent
     * handles the payment.
     */
    fun goVipPay(activity: Activity) {
        if (!TextUtils.isEmpty(selectProduct.value?.pay_point)) {
            EventBus.getDefault().post(PayEvent(selectProduct.value?.pay_point))
        }
    }


    fun loadPageData() {
        // A null result leaves pageItems unchanged; otherwise the blocks are copied into a new
        // list, and setValue needs the main thread, unlike the postValue calls in getPayPoints.
        ApiClient.loadAdPage("618") { adData ->
            adData?.let {
                val items = mutableListOf<AdBlockModel>()
                items.addAll(it.data)
                pageItems.value = items
            }
        }
    }


    /**
     * Equality and hashing use all six fields, including origin_amount, which getPayPoints never
     * sets, so it stays null for every product built there.
     */
    class VipProduct2(
        var title: String? = null,
        var desc: String? = null,
        var pay_point: String? = null,
        var amount: String? = null,
        private val origin_amount: String? = null,
        var price: String? = null
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is VipProduct2) return false

            if (title != other.title) return false
            if (desc != other.desc) return false
            if (pay_point != other.pay_point) return false
            if (amount != other.amount) return false
            if (origin_amount != other.origin_amount) return false
            if (price != other.price) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (desc?.hashCode() ?: 0)
            result = 31 * result + (pay_point?.hashCode() ?: 0)
            result = 31 * result + (amount?.hashCode() ?: 0)
            result = 31 * result + (origin_amount?.hashCode() ?: 0)
            result = 31 * result + (price?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ElreVanVIPProduct(title=$title, desc=$desc, pay_point=$pay_point, amount=$amount, origin_amount=$origin_amount, price=$price)"
        }
    }

    /**
     * The context is cast to Activity outside the try block, so callers must pass an Activity; a
     * failed response or null details end in loadingError without touching payPoints.
     */
    fun getPayPoints(context: Context) {
        loading()

        BillingHelper.getInstance()
            .queryProductDetails(
                context as Activity?,
                Arrays.asList(VIP_YEAR_SUB, VIP_MONTH_SUB)
            ) { billingResult, productDetails ->
                doUILaunch {
                    // 0 == BillingResponseCode.OK
                    if (billingResult.responseCode != 0 || productDetails == null) {
                        loadingError()
                        return@doUILaunch
                    }
                    try {
                        val result: MutableList<VipProduct2> =
                            ArrayList()
                        for (productDetail in productDetails) {
                            val p =
                                ProductPriceUtils.getPriceInfo(productDetail)
                            val vipProduct2 = VipProduct2()
                            // amount holds the second element of the pair returned by
                            // ProductPriceUtils.getPriceInfo.
                            vipProduct2.amount = p.second.toString()
                            val formattedPrice = getProductFormatPriceInfo(productDetail)
                            if (VIP_YEAR_SUB == productDetail.productId) {
                                vipProduct2.title = "1年"
                                vipProduct2.desc = "365天有效"
                                vipProduct2.pay_point = PAY_POINT_VIP_YEAR
                                vipProduct2.price =
                                    formattedPrice.substring(0, formattedPrice.indexOf("."))
                                result.add(vipProduct2)
                            } else {
                                vipProduct2.title = "3個月"
                                vipProduct2.desc = "90天有效"
                                vipProduct2.pay_point =
                                    PAY_POINT_VIP_MONTH
                                vipProduct2.price =
                                    formattedPrice.substring(0, formattedPrice.indexOf("."))
                                // Every product that isn't the yearly one is inserted at the
                                // front, so details arriving as [year, 90-day] give [90-day,
                                // year], and the 90-day plan becomes the default selection.
                                result.add(0, vipProduct2)
                            }
                        }
                        if (result.isNotEmpty()) {
                            selectProduct.postValue(result[0])
                        }
                        payPoints.postValue(result)
                        loadingSuccess()
                    } catch (e: Exception) {
                        loadingError()
                    }
                }
            }
    }
    /**
     * The *_SUB values are the product ids queried from billing; the PAY_POINT values are the
     * strings carried in PayEvent.
     */
    companion object {
        //一年
        const val VIP_YEAR_SUB = "elrevan_vip_365day"

        //月会员
        const val VIP_MONTH_SUB = "elrevan_vip_90day"

        //紫微VIP
        const val PAY_POINT_VIP_YEAR = "102420492"
        const val PAY_POINT_VIP_MONTH = "102420491"

    }
}
