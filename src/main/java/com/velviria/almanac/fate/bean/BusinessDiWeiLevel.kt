/*
 * Holds a required title with an optional desc string and a nullable levelNum integer.
 */
package com.velviria.almanac.fate.bean

data class BusinessDiWeiLevel(
    val desc: String?, //  地位评分打分
    val levelNum: Int?,
    val title: String
)
