package com.velviria.almanac.fate.bean

/**
 * @ClassName:      MonthScore
 * @Description:    综合评分
 */

data class MonthScore(
        val score: Double,
        val title: String?
)
