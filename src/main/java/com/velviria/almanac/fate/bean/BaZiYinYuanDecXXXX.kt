/*
 * Like BaZiYinYuanBook: required title with nullable dec and guide string lists.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanDecXXXX(
    val dec: List<String>?,
    val guide: List<String>?,
    val title: String
)
