package com.velviria.almanac.base.bean

import com.google.gson.annotations.SerializedName

/**
 * The store price of a product: its price, the VIP price of its "_vip" twin, and the store's description of it; kept as
 * JSON under the names that PayHelper.getOriginalPrice/getVipPrice read.
 */
class PayPriceBean {
    @SerializedName("product_id")
    private var productId: String? = null
    @SerializedName("original_price")
    private var originalPrice: String? = null
    private var vip: String? = null
    private var productInfo: String? = null

    fun getProductId() = productId
    fun setProductId(id: String?) { productId = id }
    fun setOriginalPrice(price: String?) { originalPrice = price }
    fun setVip(price: String?) { vip = price }
    fun setProductInfo(info: String?) { productInfo = info }
}
