/*
 * Backs a VIP purchase screen by loading the product list from the backend, showing store prices
 * and starting a purchase. loadData runs a blocking HTTP GET suspended inside doIOResult and
 * publishes the result to vipSaleData. It preselects a product flagged isForever, then calls
 * getPayPoints and loadPageData. getPayPoints queries Google Play and writes each localized price
 * into the amount fields of the items already held in vipSaleData, so vipSaleData must be set
 * first. goVipPay depends on selectProduct being set, either by that preselection or by the UI.
 */
package com.velviria.almanac.feature.vip.vm

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import c2.ProductPriceUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProductDetails
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.feature.vip.bean.VipIntroData
import com.velviria.almanac.feature.vip.bean.VipProduct
import com.velviria.almanac.mvvm.LoadingViewModel
import billing.BillingHelper
import converter.JsonConverter
import http.HttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import java.math.BigDecimal
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdDataModel
import account.VipManager

/**
 * @Description：用作开通Vip页面逻辑处理
 */
class VipSaleVM : LoadingViewModel() {
    /**
     * Raw product list from the last successful loadData, stored as received; null until then.
     */
    var pay_point: List<VipProduct>? = null

    //VIP后台返回的数据内容
    val vipSaleData = MutableLiveData<VipIntroData>()

    //用户选中的商品
    val selectProduct = MutableLiveData<VipProduct>()

    //获取谷歌商品价格
    private fun getPayPoints(ctx: Context) {
        // Every branch of the billing callback ends in loadingSuccess or loadingError, which
        // closes this loading state.
        loading()
        val skuList = arrayOf(
            "vip_year_v1_66",// 年度会员
            "vip_month_v1_18"// 包月会员
        )
        // The cast requires an Activity; any other Context throws ClassCastException here.
        BillingHelper.getInstance().queryProductDetails(ctx as Activity, skuList.asList()) { billingResult, products ->
            doUILaunch{
                if (billingResult.responseCode == BillingResponseCode.OK && products != null) {
                    try {
                        products.forEach { product ->
                            //设置多少金额给到我们自己
                            val skuDetails = ProductPriceUtils.getPriceInfo(product)
                            VipProduct().apply {
                                amount = skuDetails.second.toString()
                            }
                            //给到UI修改
                            val currentInfo : Pair<String, String> = parseCurrency(getProductFormatPriceInfo(product))

                            // Amounts are changed in place without assigning vipSaleData.value, so
                            // LiveData sends no new dispatch and observers see the prices only
                            // when they next read the value. Each backend pay_point id is paired
                            // with exactly one Google product id.
                            vipSaleData.value?.pay_point?.forEachIndexed { index, it ->
                                if (it.pay_point == "102420416" && "vip_year_v1_66" == product.productId) {
                                    vipSaleData.value?.pay_point?.get(index)?.amount = currentInfo.second
                                } else if (it.pay_point == "102420415" && "vip_month_v1_18" == product.productId) {
                                    vipSaleData.value?.pay_point?.get(index)?.amount = currentInfo.second
                                }
                            }
                        }
                        // Reached even when no store product matched any backend item, which
                        // leaves those amounts as the backend sent them.
                        loadingSuccess()
                    }
                    catch (e : Exception){
                        showAppToast("獲取付費項失敗，請檢查您的網路")
                        loadingError()
                    }
                }
                else{
                    showAppToast("獲取付費項失敗，請檢查您的支付設定")
                    loadingError()
                }
            }
        }
    }

    /**
     * @Description:
     * 根据商品信息，转出可用商品价格
     *
     **/
    private fun getProductFormatPriceInfo(productDetails: ProductDetails): String {
        // Subscriptions use the first offer and the last pricing phase in list order, so any
        // earlier phases in that offer are skipped. Other types use the one-time price. Any
        // missing offer or phase gives "".
        return when (productDetails.productType) {
            BillingClient.ProductType.SUBS -> {
                productDetails.subscriptionOfferDetails?.let { sub ->
                    if (sub.size > 0) {
                        val subOfferDetails = sub[0] as ProductDetails.SubscriptionOfferDetails
                        subOfferDetails.let { sub_offer ->
                            val subPricingPhases: ProductDetails.PricingPhases = sub_offer.pricingPhases

                            if (subPricingPhases.pricingPhaseList.size > 0) {
                                val pricePhase =
                                    subPricingPhases.pricingPhaseList[subPricingPhases.pricingPhaseList.size - 1] as ProductDetails.PricingPhase
                                pricePhase.formattedPrice
                            }else ""
                        }
                    } else ""
                }?: ""
            }
            else -> productDetails.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
        }
    }

    private fun parseCurrency(input: String) : Pair<String, String> {
        val regex = Regex("([^\\d]*)(\\d(?:[\\d.,'\\s\\u00A0\\u202F]*\\d)?)")
        val matchResult = regex.find(input)

        return if (matchResult != null) {
            val symbol = matchResult.groupValues[1]
            // The last '.' or ',' followed by one or two final digits is the decimal mark, and any
            // other separator groups thousands: "$12.99" gives ("$", "12.99"), "NT$1,290.00" gives
            // ("NT$", "1290") and "1.299,50 €" gives ("", "1299.5"). Input without a digit comes
            // back unchanged as ("", input).
            val digits = matchResult.groupValues[2]
            val decimal = Regex("[.,](\\d{1,2})$").find(digits)
            val whole = digits.substring(0, decimal?.range?.first ?: digits.length).filter { it.isDigit() }
            // stripTrailingZeros alone would turn 1000 into 1E+3, and toPlainString prints it back
            // as "1000". An input of "12.00" ends as "12".
            val number = BigDecimal(whole + (decimal?.let { "." + it.groupValues[1] } ?: "")).stripTrailingZeros()
            Pair(symbol, number.toPlainString())
        }else{
            Pair("", input)
        }
    }

    /**
     * 跳转VIP（Google）购买界面
     */
    fun goVipPay(activity: Activity) {
        // A null selection also lands here, because its pay_point is null, so the purchase call
        // below always gets a non-empty id.
        if(selectProduct.value?.pay_point.isNullOrEmpty()){
            showAppToast(getAppString(com.velviria.almanac.feature.R.string.vip_sale_product_not_select))
            return
        }

        // The last argument is true exactly when the selected product is not isForever.
        VipManager.instance.purchaseProduct(activity,selectProduct.value?.pay_point,selectProduct.value?.isForever?.not() ?: false)
    }

    /**
     * 获取VIP后台商品数据内容
     */
    fun loadData(context: Context) {
        doUILaunch {
            val data = doIOResult {
                // execute() is synchronous and blocks the thread it runs on, so this block depends
                // on doIOResult to keep it off the main thread. A null or failed response resumes
                // with its exception, or with UnknownError when there is none.
                suspendCancellableCoroutine<BaseBean<VipIntroData>> { coroutine ->
                    val params = HttpParams()
                    // The headers are built from the host, method and path, and the path is the
                    // same one used in the request URL below, so the two must change together.
                    val headers: HttpHeaders =
                        HeaderBuilder.buildHeaders(
                            ApiClient.apiHost, HttpMethod.GET.toString(),
                            "/fees/lhl/vip/home"
                        )
                    headers.put(ApiClient.getCommonHeaders())
                    val request = HttpClient.get<BaseBean<VipIntroData>>("${ApiClient.buildHttpsUrl(host = ApiClient.apiHost)}/fees/lhl/vip/home")
                    // TypeToken keeps the generic BaseBean<VipIntroData> type, which Gson needs to
                    // parse the nested data.
                    val type = object : TypeToken<BaseBean<VipIntroData>>() {}.type
                    request.params(params)
                    request.headers(headers)
                    request.converter(JsonConverter(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        coroutine.resume(response.body())
                    } else {
                        val exception = response?.exception ?: UnknownError()
                        coroutine.resumeWithException(exception)
                    }
                }
            }.handleResult(
                dataConsumer {
                    pay_point = it.pay_point
                    // If several products are isForever, the last one wins. If none is,
                    // selectProduct keeps its previous value.
                    it.pay_point?.forEach { vp ->
                        if (vp.isForever) {
                            selectProduct.value = vp
                        }
                    }
                    // Must be set before getPayPoints, which reads and edits the items of this
                    // value.
                    vipSaleData.value=it

                    //获取谷歌商品价格信息
                    getPayPoints(context)
                    //加载广告页
                    loadPageData()
                },
                pullErrorConsumer()
            )
        }
    }

    val pageItems = MutableLiveData<List<AdBlockModel>>()

    fun loadPageData() {
        // A null result leaves pageItems unchanged. A non-null result replaces it with a new list
        // copied from data.data.
        ApiClient.loadAdPage("193", consumer = { data:AdDataModel?->
            if(data!=null){
                val pageData= arrayListOf<AdBlockModel>().apply {
                    this.addAll(data.data)
                }
                pageItems.value=pageData
            }
        })
    }
}
