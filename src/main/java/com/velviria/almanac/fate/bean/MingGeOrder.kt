/*
 * An order record whose fields are all nullable, with expire held as an Int and origin_amount kept
 * as a string.
 */
package com.velviria.almanac.fate.bean

data class MingGeOrder(
    val channel: String?,
    val expire: Int?,
    val id: String?,
    val origin_amount: String?,
    val product_id: String?,
    val status: String?
)
