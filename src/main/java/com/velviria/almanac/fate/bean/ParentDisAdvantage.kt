/*
 * Holds a title with an optional list of text lines; dec may be null, but title is always
 * required.
 */
package com.velviria.almanac.fate.bean

data class ParentDisAdvantage(
    val dec: List<String>?,
    val title: String
)
