/*
 * Holds a nullable value, color, mark and tag, with wuxing as the only required String.
 */
package com.velviria.almanac.fate.bean

data class WealthShiShen(
    val color: String?,
    val mark: Int?,
    val tag: Any?,
    val value: String?,
    val wuxing: String
)
