/*
 * Pairs a single nullable LiuNianDec with a nullable title, and neither has a default value.
 */
package com.velviria.almanac.fate.bean

data class LiuNianBaZiFenXi(
    val dec: LiuNianDec?,
    val title: String?
)
