/*
 * Groups a nullable list of LiuNianDecX entries under a nullable title.
 */
package com.velviria.almanac.fate.bean

data class LiuNianShiYe(
    val dec: List<LiuNianDecX>?,
    val title: String?
)
