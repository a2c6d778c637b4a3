/*
 * Holds a non-null Double score alongside nullable mean and title strings.
 */
package com.velviria.almanac.fate.bean

data class BusinessShiShen(
    val mean: String?,
    val score: Double,
    val title: String?
)
