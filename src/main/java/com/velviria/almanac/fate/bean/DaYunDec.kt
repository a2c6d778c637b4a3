/*
 * Holds one text entry for DaYunLiuNianYunShi.dec; every field except xiongXiang is nullable, and
 * analysis holds several strings.
 */
package com.velviria.almanac.fate.bean

data class DaYunDec(
    val analysis: List<String>?,
    val beiZhu: String?,
    val jiXiang: String?,
    val nianFen: String?,
    val pingJia: String?,
    val poem: String?,
    val shiShen: String?,
    val title: String?,
    val xiongXiang: String
)
