package com.velviria.almanac.feature.handbook.bean

/**
 * 老黄历手册 文本 item
 */
data class HandbookText(
    val title: String?,
    val content: String?
)
