/*
 * Block with a required title and an optional list of plain text lines.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanBaZiX(
    val dec: List<String>?,
    val title: String
)
