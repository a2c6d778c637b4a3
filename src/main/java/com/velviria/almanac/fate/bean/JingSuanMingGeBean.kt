/*
 * Holds a code, a MingGeData payload and a message, and any of the three may be null.
 */
package com.velviria.almanac.fate.bean

data class JingSuanMingGeBean(
    val code: Int?,
    val `data`: MingGeData?,
    val message: String?
)
