/*
 * Holds a required title, optional dec lines and an optional list of BusinessImg entries.
 */
package com.velviria.almanac.fate.bean

data class BusinessGuiRen(
    val dec: List<String>?,
    val img: List<BusinessImg>?,
    val title: String
)
