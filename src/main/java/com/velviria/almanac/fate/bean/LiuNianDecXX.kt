/*
 * Holds a nullable title whose text is a nullable list of strings.
 */
package com.velviria.almanac.fate.bean

data class LiuNianDecXX(
    val dec: List<String>?,
    val title: String?
)
