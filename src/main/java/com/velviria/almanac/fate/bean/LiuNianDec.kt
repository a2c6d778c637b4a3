/*
 * Holds four nullable lists plus zangGan, a required list of lists with nullable elements.
 */
package com.velviria.almanac.fate.bean

data class LiuNianDec(
    val diZhi: List<LiuNianDiZhi>?,
    val naYin: List<LiuNianNaYin>?,
    val shiShen: List<LiuNianShiShen>?,
    val tianGan: List<LiuNianTianGan>?,
    val zangGan: List<List<LiuNianZangGan?>>
)
