/*
 * Holds a titled entry whose text is a nullable list of strings.
 */
package com.velviria.almanac.fate.bean

data class LiuNianContent(
    val dec: List<String>?,
    val title: String?
)
