/*
 * Holds one value with its mark; color, tag and wuxing are untyped, and wuxing alone must be
 * non-null.
 */
package com.velviria.almanac.fate.bean

data class WealthShenSha(
    val color: Any?,
    val mark: Int?,
    val tag: Any?,
    val value: String?,
    val wuxing: Any
)
