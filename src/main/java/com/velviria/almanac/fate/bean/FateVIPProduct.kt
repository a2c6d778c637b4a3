/*
 * Holds a product's optional text fields, all defaulting to null so an empty instance needs no
 * arguments; implements Serializable, and only origin_amount is read-only.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class FateVIPProduct(
    var title: String? = null,
    var desc: String? = null,
    var pay_point: String? = null,
    var amount: String? = null,
    val origin_amount:String? = null,
    var price: String? = null,
    var formatPrice:String? = null
) :Serializable
