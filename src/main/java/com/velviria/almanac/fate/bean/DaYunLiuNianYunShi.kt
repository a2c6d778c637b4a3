/*
 * Pairs a non-null title with an optional list of DaYunDec entries.
 */
package com.velviria.almanac.fate.bean

data class DaYunLiuNianYunShi(
    val dec: List<DaYunDec>?,
    val title: String
)
