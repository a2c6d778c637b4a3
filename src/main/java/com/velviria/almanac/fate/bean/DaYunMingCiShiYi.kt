/*
 * Pairs a non-null title with an optional list of plain text lines, nested inside DaYunQiDaYun.
 */
package com.velviria.almanac.fate.bean

data class DaYunMingCiShiYi(
    val dec: List<String>?,
    val title: String
)
