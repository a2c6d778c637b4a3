/*
 * Only yongShen is non-null; title, jiSheng and the string list may be null.
 */
package com.velviria.almanac.fate.bean

data class BusinessBaZiXX(
    val dec: List<String>?,
    val jiSheng: String?,
    val title: String?,
    val yongShen: String
)
