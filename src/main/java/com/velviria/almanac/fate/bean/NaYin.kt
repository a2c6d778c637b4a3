/*
 * Immutable holder of five nullable fields, with tag typed Any so it accepts any value.
 */
package com.velviria.almanac.fate.bean

data class NaYin(
    val color: String?,
    val mark: Int?,
    val tag: Any?,
    val value: String?,
    val wuxing: String?
)
