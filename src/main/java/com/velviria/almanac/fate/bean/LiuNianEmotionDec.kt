package com.velviria.almanac.fate.bean

/** The chart of the year's love section: the four stems and four branches, and the hidden stems of the day branch. */
data class LiuNianEmotionDec(
    val tianGan: List<LiuNianTianGan>?,
    val diZhi: List<LiuNianTianGan>?,
    val riZangGan: List<LiuNianTianGan>?
)
