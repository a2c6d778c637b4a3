/*
 * Answer section with a title, an untyped suffix, sub-descriptions and bottom text.
 */
package com.velviria.almanac.fate.bean

data class AnswerDec(
    var bottomDesc: String?,
    var dec: List<AnswerSubDec>?,
    var title: String?,
    var titleSuffix: Any?
)
