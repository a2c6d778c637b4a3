/*
 * Groups optional female and male analyses under a required title.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanMingJu( //命局分析
    val female: BaZiYinYuanFemale?,
    val male: BaZiYinYuanMale?,
    val title: String
)
