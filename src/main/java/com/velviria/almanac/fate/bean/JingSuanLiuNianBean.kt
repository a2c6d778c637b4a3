/*
 * Holds a code, a LiuNianData payload and a message, and any of the three may be null.
 */
package com.velviria.almanac.fate.bean

data class JingSuanLiuNianBean(
    val code: Int?,
    val `data`: LiuNianData?,
    val message: String?
)
