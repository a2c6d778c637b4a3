/*
 * Immutable value whose fields may all be null except the status string.
 */
package com.velviria.almanac.fate.bean

data class WealthOrder(
    val channel: String?,
    val expire: Int?,
    val id: String?,
    val origin_amount: String?,
    val product_id: String?,
    val status: String
)
