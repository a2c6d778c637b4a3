/*
 * Groups titled entries; titleSuffix is Any? here, unlike the String suffix in MonthDescDecX.
 */
package com.velviria.almanac.fate.bean

data class MonthDescDec(
    val bottomDesc: String?,
    val dec: List<MonthDescDecX>?,
    val title: String?,
    val titleSuffix: Any?
)
