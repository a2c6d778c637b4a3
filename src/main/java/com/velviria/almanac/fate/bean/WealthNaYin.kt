/*
 * Immutable value whose fields are all nullable except the wuxing string.
 */
package com.velviria.almanac.fate.bean

data class WealthNaYin(
    val color: String?,
    val mark: Int?,
    val tag: Any?,
    val value: String?,
    val wuxing: String
)
