package com.velviria.almanac.fate.bean

/**
 * 财运指数模块：
 * title：模块标题
 * scores：各项指数分值
 * desc：指数情况说明
 */
data class WealthCaiYunZhiShu(
    val content: List<String>?,
    val desc: String?,
    val level: List<Any>?,
    val level_id: List<Int>?,
    val scores: List<Int>?,
    val title: String
)
