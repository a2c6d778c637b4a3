/*
 * Holds a required value with a numeric count, a percent kept as a String, and color and img.
 */
package com.velviria.almanac.fate.bean

data class WealthWuXingCount(
    val color: String?,
    val count: Double?,
    val img: String?,
    val percent: String?,
    val value: String
)
