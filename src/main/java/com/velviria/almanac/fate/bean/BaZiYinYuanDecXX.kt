/*
 * Same shape as BaZiYinYuanDecX, yet generated equals never matches across the two types.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanDecXX(
    val dec: List<String>?,
    val title: String
)
