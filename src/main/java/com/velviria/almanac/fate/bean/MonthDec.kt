/*
 * Holds a non-null list of dec strings and an optional title.
 */
package com.velviria.almanac.fate.bean

data class MonthDec(
    val dec: List<String>,
    val title: String?
)
