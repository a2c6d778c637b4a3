package com.velviria.almanac.fate.bean

/**
 * 财运总数模块：
 * title：模块标题
 * dec：情况说明
 */
data class WealthCaiYunZongShu(
    val dec: String?,
    val title: String
)
