package com.velviria.almanac.fate.bean

/**
 * @ClassName:      MonthQuestionX
 * @Description:    八爻测事题目
 */
data class MonthQuestionX(
        val id: Int,
        val lock: Int,
        val num: Int,
        val question: String?,
        val tag: String?,
        val tagCode: String?,
        val type: String?
)
