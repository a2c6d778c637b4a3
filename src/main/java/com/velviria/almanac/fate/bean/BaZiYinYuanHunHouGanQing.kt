/*
 * A titled section whose optional dec list holds BaZiYinYuanDecX entries.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanHunHouGanQing(
    val dec: List<BaZiYinYuanDecX>?,
    val title: String
)
