/*
 * Holds a nullable title paired with one nullable string of text.
 */
package com.velviria.almanac.fate.bean

data class LiuNianDecX(
    val dec: String?,
    val title: String?
)
