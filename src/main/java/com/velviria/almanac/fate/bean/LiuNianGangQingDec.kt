package com.velviria.almanac.fate.bean

/** A paragraph of the year report's love section for a couple: its lines, or the chart of both pillars (a LiuNianEmotionDec). */
data class LiuNianGangQingDec(
    val dec: Any?,
    val title: String?
)
