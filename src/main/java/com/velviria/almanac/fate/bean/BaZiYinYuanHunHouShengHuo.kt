/*
 * A titled section whose optional dec list holds BaZiYinYuanDecXX entries.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanHunHouShengHuo(
    val dec: List<BaZiYinYuanDecXX>?,
    val title: String
)
