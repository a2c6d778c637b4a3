/*
 * Stores a non-null title and a dec list that may itself be null.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanExplain(
    val dec: List<String>?,
    val title: String
)
