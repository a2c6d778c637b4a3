/*
 * Immutable holder in which only wuxing is required; tag is typed Any?, so readers must check its
 * type before use.
 */
package com.velviria.almanac.fate.bean

data class WealthZangGan(val color: String?,
                         val mark: Int?,
                         val tag: Any?,
                         val value: String?,
                         val wuxing: String)
