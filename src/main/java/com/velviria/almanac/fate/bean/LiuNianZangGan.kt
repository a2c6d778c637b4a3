/*
 * Same shape as LiuNianShiShen and LiuNianTianGan; mark is the only numeric field.
 */
package com.velviria.almanac.fate.bean

data class LiuNianZangGan(
    val color: String?,
    val mark: Int?,
    val tag: String?,
    val value: String?,
    val wuxing: String?
)
