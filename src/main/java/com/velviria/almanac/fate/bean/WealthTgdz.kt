/*
 * Same field shape as WealthTianGan; equality compares all five constructor fields.
 */
package com.velviria.almanac.fate.bean

data class WealthTgdz(
    val color: String?,
    val mark: Int?,
    val tag: Any?,
    val value: String?,
    val wuxing: String
)
