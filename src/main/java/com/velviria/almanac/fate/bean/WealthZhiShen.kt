/*
 * Has the same five fields as WealthZangGan but is a separate type, so the two never compare
 * equal.
 */
package com.velviria.almanac.fate.bean

data class WealthZhiShen(val color: String?,
                         val mark: Int?,
                         val tag: Any?,
                         val value: String?,
                         val wuxing: String)
