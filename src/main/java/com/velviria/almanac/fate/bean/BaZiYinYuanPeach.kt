/*
 * Holds nullable positive and negative YinYuanPeach lists, each side with its own Double count and
 * description.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanPeach(
    val negative: List<YinYuanPeach>?,
    val negativeCount: Double?,
    val negativeDesc: String?,
    val pan: ColorBaZiPan?,
    val positive: List<YinYuanPeach>?,
    val positiveCount: Double?,
    val positiveDesc: String?,
    val title: String
)
