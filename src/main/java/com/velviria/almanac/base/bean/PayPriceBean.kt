package com.velviria.almanac.base.bean

/** The store price of a product: its price, the VIP price of its "_vip" twin, and the store's description of it. */
class PayPriceBean {
    private var productId: String? = null
    private var originalPrice: String? = null
    private var vip: String? = null
    private var productInfo: String? = null

    fun getProductId() = productId
    fun setProductId(id: String?) { productId = id }
    fun setOriginalPrice(price: String?) { originalPrice = price }
    fun setVip(price: String?) { vip = price }
    fun setProductInfo(info: String?) { productInfo = info }
}
