package com.velviria.almanac.fate.bean

/**
 * Nests optional teZhen, title and year values around a required zongShu section.
 */
data class BaZiYinYuanZhengYuan (
    val teZhen: BaZiYinYuanTeZhen?,
    val title: String?,
    val year: BaZiYinYuanYearX?,
    val zongShu: BaZiYinYuanZongShuX
)
