/*
 * Groups a nullable ColorBaZiPan with two nullable Today values; the month field reuses the Today
 * type.
 */
package com.velviria.almanac.fate.bean

data class JingSuanDayBean(
    val paiPan: ColorBaZiPan?,
    val today: Today?,
    val month: Today?,
)
