/*
 * Same shape as BaZiYinYuanDec: nullable dec lines, untyped guide, required title.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanDecXXX(
    val dec: List<String>?,
    val guide: Any?,
    val title: String
)
