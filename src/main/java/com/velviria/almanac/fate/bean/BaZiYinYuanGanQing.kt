/*
 * Pairs an optional baZi section and an optional peach section with a required title.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanGanQing(
    val baZi: BaZiYinYuanBaZi?,
    val peach: BaZiYinYuanPeach?,
    val title: String
)
