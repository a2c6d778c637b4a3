/*
 * Holds five nullable fields; the data class gives value-based equals, hashCode and copy.
 */
package com.velviria.almanac.fate.bean

data class ZhiShen(
    val color: String?,
    val mark: Int?,
    val tag: Any?,
    val value: String?,
    val wuxing: String?
)
