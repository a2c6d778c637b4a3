/*
 * Wraps code, data and message without defaults; message alone is non-nullable.
 */
package com.velviria.almanac.fate.bean

data class JingSuanBusinessBean(
    val code: Int?,
    val data: BusinessData?,
    val message: String
)
