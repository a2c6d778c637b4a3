/*
 * Required title plus a nullable list of strings, which callers must null-check.
 */
package com.velviria.almanac.fate.bean

data class BusinessBadCareer(
    val dec: List<String>?,
    val title: String
)
