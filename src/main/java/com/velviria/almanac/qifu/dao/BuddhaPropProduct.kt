package com.velviria.almanac.qifu.dao

import java.io.Serializable

/**
 * One package of an offering prop on sale: its product id, its price in coins (self_point) or the
 * pay point it is bought with, the money amount, and in attribute how many props it holds.
 */
data class BuddhaPropProduct(
    val id: String? = null,
    val name: String? = null,
    val self_point: String? = null,
    val pay_point: String? = null,
    val amount: String? = null,
    val attribute: Attribute? = null,
) : Serializable {
    data class Attribute(
        val offering_num: String? = null,
    ) : Serializable
}
