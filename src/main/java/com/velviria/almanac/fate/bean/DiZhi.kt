package com.velviria.almanac.fate.bean

/**
 * tag is typed Any?, so readers must check its runtime type first.
 */
data class DiZhi(
    val color: String?,
    val mark: Int?,
    val tag: Any?,
    val value: String?,
    val wuxing: String?
)
