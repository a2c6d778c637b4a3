/*
 * Pairs a required Int year with a level of any type, or null.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanYear (
    val level: Any?,
    val year: Int
)
