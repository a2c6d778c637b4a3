/*
 * Holds a required title plus an optional list of dec text lines.
 */
package com.velviria.almanac.fate.bean

data class BusinessJieDu(
    val dec: List<String>?,
    val title: String
)
