/*
 * Pairs a required title with a nullable list of description lines.
 */
package com.velviria.almanac.fate.bean

data class ParentHealth(
    val dec: List<String>?,
    val title: String
)
