/*
 * Mirrors BaZiYinYuanZongShu's fields as a distinct type, so cross-type equals is always false.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanZongShuX(
    val dec: List<String>?,
    val title: String
)
