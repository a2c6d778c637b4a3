/*
 * Same five nullable fields as LiuNianShiShen; data-class equality compares all five.
 */
package com.velviria.almanac.fate.bean

data class LiuNianTianGan(
    val color: String?,
    val mark: Int?,
    val tag: String?,
    val value: String?,
    val wuxing: String?
)
