/*
 * Unlike the other code fields here, this one is a non-null Int, while data may still be null.
 */
package com.velviria.almanac.fate.bean

data class JingSuanMonthDescBean(
    val code: Int,
    val `data`: MonthDescData?,
    val message: String
)
