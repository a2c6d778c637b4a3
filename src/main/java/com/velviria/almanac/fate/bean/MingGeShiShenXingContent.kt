/*
 * A nullable title paired with a nullable list of MingGeDec items.
 */
package com.velviria.almanac.fate.bean

data class MingGeShiShenXingContent(
    val dec: List<MingGeDec>?,
    val title: String?
)
