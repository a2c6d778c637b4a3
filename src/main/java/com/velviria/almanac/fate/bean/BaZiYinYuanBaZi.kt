/*
 * Bazi section with a required title, an optional pan and optional description entries.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanBaZi(
    val dec: List<BaZiYinYuanDec>?,
    val pan: ColorBaZiPan?,
    val title: String
)
