/*
 * Wraps a nullable code and TenQuestionData with a message that cannot be null.
 */
package com.velviria.almanac.fate.bean

data class TenQuestionBean (
    val code: Int?,
    val data: TenQuestionData?,
    val message: String
)
