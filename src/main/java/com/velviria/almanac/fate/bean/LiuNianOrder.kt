/*
 * Immutable data class whose six properties are all nullable; expire is the only numeric field.
 */
package com.velviria.almanac.fate.bean

data class LiuNianOrder(
    val channel: String?,
    val expire: Int?,
    val id: String?,
    val origin_amount: String?,
    val product_id: String?,
    val status: String?
)
