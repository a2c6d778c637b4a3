/*
 * Wraps code, data and message; every field has a default, so it can be built with no arguments.
 */
package com.velviria.almanac.fate.bean

data class JingSuanBaZiYinYuanBean(
    val code: Int? = 0,
    val `data`: BaZiYinYuanData? = null,
    val message: String? = ""
)
