package com.velviria.almanac.fate.bean

/**
 * Intro: 问题
 */
data class Question(
    val id: Int,//id
    val num: Int,//题号
    val question: String?,//问题
    val tag: String?,
    val tagCode: String?,
    val type: String?,
    val example: String?//例子
)
