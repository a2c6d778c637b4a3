package com.velviria.almanac.fate.bean

/**
 * 财富旺日区间模块：
 * title: 模块标题
 * level: 等级
 * ageRange: 年龄区间
 */
data class WealthCaiFuRiQi(
    val ageRange: String?,
    val level: List<String>?,
    val level_id: List<Int>?,
    val title: String
)
