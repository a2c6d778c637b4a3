package com.velviria.almanac.fate.bean

/**
 * tag is the branch's mark text, shown by the Bazi table's tag views.
 */
data class DiZhi(
    val color: String?,
    val mark: Int?,
    val tag: String?,
    val value: String?,
    val wuxing: String?
)
