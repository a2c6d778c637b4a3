/*
 * Holds a value with color, mark and tag; only wuxing cannot be null.
 */
package com.velviria.almanac.fate.bean

data class WealthTianGan(
    val color: String?,
    val mark: Int?,
    val tag: Any?,
    val value: String?,
    val wuxing: String
)
