package com.velviria.almanac.fate.bean

/**
 * Holds an optional dec list and pan together with a required title string.
 */
data class BaZiYinYuanYinYuanX (
    val dec: List<BaZiYinYuanDecXXXX>?,
    val pan: ColorBaZiPan?,
    val title: String
)
