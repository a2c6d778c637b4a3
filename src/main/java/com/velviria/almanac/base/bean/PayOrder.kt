package com.velviria.almanac.base.bean

/** An order of the user at the pay center, and the module it bought from. */
data class PayOrder(
    val id: String? = null,
    val subject: String? = null,
    val description: String? = null,
    val created_at: String? = null,
    val module: PayModule? = null,
    val products: PayProducts? = null
)

/** The products of an order, each with the parameters it was bought with (a JSON text, as com.velviria.almanac.dao.Pivot). */
data class PayProducts(val list: List<PayProduct>? = null)

data class PayProduct(val pivot: PayPivot? = null)

data class PayPivot(val params: String? = null)

data class PayModule(val name: String? = null)
