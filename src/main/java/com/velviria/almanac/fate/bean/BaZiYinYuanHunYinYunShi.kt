/*
 * Gathers change, female and male pans, heHun and both hunHou sections under one title; every part
 * except title is nullable, so a reader must null-check each one before use.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanHunYinYunShi(
    val change: BaZiYinYuanChange?,
    val femalePan: ColorBaZiPan?,
    val heHun: BaZiYinYuanHeHun?,
    val hunHouGanQing: BaZiYinYuanHunHouGanQing?,
    val hunHouShengHuo: BaZiYinYuanHunHouShengHuo?,
    val malePan: ColorBaZiPan?,
    val title: String
)
