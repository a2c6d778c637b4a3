/*
 * Pairs a nullable title with a single nullable text string.
 */
package com.velviria.almanac.fate.bean

data class LiuNianDecXXX(
    val dec: String?,
    val title: String?
)
