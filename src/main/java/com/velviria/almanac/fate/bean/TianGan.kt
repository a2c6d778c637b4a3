/*
 * Same five nullable fields as Tgdz, except that tag is restricted to String.
 */
package com.velviria.almanac.fate.bean

data class TianGan(
    val color: String?,
    val mark: Int?,
    val tag: String?,
    val value: String?,
    val wuxing: String?
)
