/*
 * A titled section holding an optional list of dec entries and an optional pan.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanGanQingX(
    val dec: List<BaZiYinYuanDecXXX>?,
    val pan: ColorBaZiPan?,
    val title: String
)
