/*
 * Holds order fields as nullable values, except status, which is non-null; expire is numeric.
 */
package com.velviria.almanac.fate.bean

data class DaYunOrder(
    val channel: String?,
    val expire: Int?,
    val id: String?,
    val origin_amount: String?,
    val product_id: String?,
    val status: String
)
