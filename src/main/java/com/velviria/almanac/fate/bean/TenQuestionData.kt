/*
 * Links a nullable question and id to an optional answer; userInfo is required.
 */
package com.velviria.almanac.fate.bean

data class TenQuestionData (
    val answer: TenQuestionAnswer?,
    val question: String?,
    val questionId: Int?,
    val userInfo: TenQuestionUserInfo
)
