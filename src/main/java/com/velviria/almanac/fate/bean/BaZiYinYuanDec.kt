/*
 * Pairs a required title with nullable dec lines and an untyped guide that callers must cast.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanDec(
    val dec: List<String>?,
    val guide: Any?,
    val title: String
)
