/*
 * Holds color, mark, tag, value and wuxing, all nullable, with the same shape as LiuNianTianGan
 * and LiuNianZangGan.
 */
package com.velviria.almanac.fate.bean

data class LiuNianShiShen(
    val color: String?,
    val mark: Int?,
    val tag: String?,
    val value: String?,
    val wuxing: String?
)
