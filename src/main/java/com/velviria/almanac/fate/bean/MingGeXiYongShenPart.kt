package com.velviria.almanac.fate.bean

/** The pattern report's favourable elements: the element, what it means and the words explained. */
data class MingGeXiYongShenPart(
    val title: String?,
    val wuXing: String?,
    val xiYonGShenDesc: String?,
    val mingCiShiYi: MingGeMingCiShiYi?
)
