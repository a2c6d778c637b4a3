/*
 * Pairs a nullable list of LiuNianDecX entries with a nullable title, and neither has a default
 * value.
 */
package com.velviria.almanac.fate.bean

data class LiuNianCaiYun(
    val dec: List<LiuNianDecX>?,
    val title: String?
)
