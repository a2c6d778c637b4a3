package com.velviria.almanac.fate.bean

/**
 * @ClassName:      MonthQuestion
 * @Description:    八爻测事
 */

data class MonthQuestion(
        val end_day: String?,
        val part: Int,
        val questions: List<Question>?,
        val start_day: String?,
        val week: String?
)
