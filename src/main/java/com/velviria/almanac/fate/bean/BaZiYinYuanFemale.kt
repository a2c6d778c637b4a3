/*
 * Holds four text values; only general is non-null, the other three may be absent.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanFemale(
    val advantage: String?,
    val desc: String?,
    val disadvantage: String?,
    val general: String
)
