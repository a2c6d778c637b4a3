/*
 * Holds one titled entry whose text is a nullable list of strings.
 */
package com.velviria.almanac.fate.bean

data class MonthDescDecX(
    val dec: List<String>?,
    val title: String?,
    val titleSuffix: String?
)
