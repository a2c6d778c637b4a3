/*
 * Data class record where only year is non-nullable; liuNian accepts any value.
 */
package com.velviria.almanac.fate.bean

data class WealthDaYun(
    val liuNian: Any?,
    val shiShen: String?,
    val shiShenColor: String?,
    val tgdz: List<Tgdz>?,
    val year: Int
)
