/*
 * One entry with a nullable name and sign list; only type is required.
 */
package com.velviria.almanac.fate.bean

data class TenQuestionGuaXiangX(
    val name: String?,
    val sign: List<String>?,
    val type: String
)
