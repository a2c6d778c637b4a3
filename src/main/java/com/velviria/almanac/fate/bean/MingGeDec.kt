package com.velviria.almanac.fate.bean

/**
 * 日柱解读
 * @param dec 描述
 * @param title 标题
 */
data class MingGeDec(
    val dec: String?,
    val title: String?
)
