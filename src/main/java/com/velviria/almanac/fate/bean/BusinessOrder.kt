/*
 * Holds order fields, all nullable except status; origin_amount is kept as a string, not a number.
 */
package com.velviria.almanac.fate.bean

data class BusinessOrder(
    val channel: String?,
    val expire: Int?,
    val id: String?,
    val origin_amount: String?,
    val product_id: String?,
    val status: String
)
