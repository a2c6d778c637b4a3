package com.velviria.almanac.feature.handbook.bean

/**
 * 老黄历手册 图片 item
 */
data class HandbookImage(
    val title: String?,
    val url: String?
)
