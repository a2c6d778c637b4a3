/*
 * Holds a required title with an optional, nullable list of text lines.
 */
package com.velviria.almanac.fate.bean

data class WealthShenCaiZhiDao(
    val dec: List<String>?,
    val title: String
)
