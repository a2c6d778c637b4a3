/*
 * Same shape as LiuNianShiYe, except that dec holds plain strings instead of LiuNianDecX entries.
 */
package com.velviria.almanac.fate.bean

data class LiuNianShiYi(
    val dec: List<String>?,
    val title: String?
)
