/*
 * Overall score as a nullable Float; only title is guaranteed non-null.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanScore(//综合评分
    val dec: List<String>?,//	多条对整体评分的解释
    val levelDesc: String?,
    val score: Float?,
    val scoreDesc: String?,//	评分的描述
    val scoreLevel: String?,
    val title: String
)
