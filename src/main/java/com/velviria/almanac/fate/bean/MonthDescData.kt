/*
 * Bundles a question, its answer and an optional chart; only questionId is non-null.
 */
package com.velviria.almanac.fate.bean

data class MonthDescData(
    val answer: MonthDescAnswer?,
    val colorBaZiPan: MonthDescColorBaZiPanX?,
    val question: String?,
    val questionId: Int
)
