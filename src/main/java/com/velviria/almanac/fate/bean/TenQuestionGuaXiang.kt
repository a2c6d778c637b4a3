/*
 * Holds an optional list of TenQuestionGuaXiangX entries and a required, non-null original string.
 */
package com.velviria.almanac.fate.bean

data class TenQuestionGuaXiang(
    val guaXiangList: List<TenQuestionGuaXiangX>?,
    val original: String
)
