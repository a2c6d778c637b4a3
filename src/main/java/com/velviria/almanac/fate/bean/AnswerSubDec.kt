/*
 * Sub-section of an answer: a title, a suffix and lines of text.
 */
package com.velviria.almanac.fate.bean

data class AnswerSubDec(
    var dec: List<String>?,
    var title: String?,
    var titleSuffix: String?
)
