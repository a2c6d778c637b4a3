/*
 * Each entry carries count, name and tag, all as nullable strings.
 */
package com.velviria.almanac.fate.bean

/**
 * This is the element type of MingGeShiShenXing.shiShenXingList, and count stays text rather than
 * a number.
 */
data class MingGeShiShenXingX(
    val count: String?,
    val name: String?,
    val tag: String?
)
