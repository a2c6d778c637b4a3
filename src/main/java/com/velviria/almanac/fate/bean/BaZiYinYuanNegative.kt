/*
 * Titled entry; explain and image are untyped, nullable Any values.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanNegative(
    val dec: String?,
    val explain: Any?,
    val image: Any?,
    val title: String
)
