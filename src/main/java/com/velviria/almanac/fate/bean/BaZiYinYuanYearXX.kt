package com.velviria.almanac.fate.bean

/**
 * Same shape as BaZiYinYuanYear, except level is typed as a nullable Int.
 */
data class BaZiYinYuanYearXX (
    val level: Int?,
    val year: Int
)
