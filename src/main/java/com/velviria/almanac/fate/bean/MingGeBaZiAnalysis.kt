package com.velviria.almanac.fate.bean

/**
 * 根据八字命盘分析的详情
 * @param title 标题
 * @param dec 评分结果描述
 */
data class MingGeBaZiAnalysis(
    val dec: String?,
    val title: String?,
)
