/*
 * Clothing advice for one element: the wuXing label and its description entries.
 */
package com.velviria.almanac.dress.bean

data class WuXingClothing(
    val dec: List<WuXingDec>?,
    val wuXing: String?,
)
