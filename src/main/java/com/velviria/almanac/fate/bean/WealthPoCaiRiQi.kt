/*
 * Holds optional ageRange, level and level_id lists; only title is non-null.
 */
package com.velviria.almanac.fate.bean

data class WealthPoCaiRiQi(
    val ageRange: String?,
    val level: List<String>?,
    val level_id: List<Int>?,
    val title: String
)
