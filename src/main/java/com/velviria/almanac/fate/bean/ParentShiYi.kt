/*
 * Pairs a required title with a dec list of strings that may be null.
 */
package com.velviria.almanac.fate.bean

data class ParentShiYi(
    val dec: List<String>?,
    val title: String
)
