/*
 * Carries an order's fields, with the amount held as a String rather than a number; status is the
 * only non-null field.
 */
package com.velviria.almanac.fate.bean

data class ParentOrder(
    val channel: String?,
    val expire: Int?,
    val id: String?,
    val origin_amount: String?,
    val product_id: String?,
    val status: String
)
