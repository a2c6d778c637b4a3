/*
 * Holds a required title plus an optional list of dec text lines, which may be null.
 */
package com.velviria.almanac.fate.bean

data class BusinessGoodCareer(
    val dec: List<String>?,
    val title: String
)
