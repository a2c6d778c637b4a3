/*
 * A titled section whose optional dec is a plain list of strings.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanJieDu(
    val dec: List<String>?,
    val title: String
)
