/*
 * Five nullable fields, with mark as an Int and tag allowed to hold a value of any type.
 */
package com.velviria.almanac.fate.bean

data class Tgdz(
    val color: String?,
    val mark: Int?,
    val tag: Any?,
    val value: String?,
    val wuxing: String?
)
