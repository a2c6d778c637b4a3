/*
 * Pairs a non-null title with a nullable list of strings.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanZongShu(
    val dec: List<String>?,
    val title: String
)
