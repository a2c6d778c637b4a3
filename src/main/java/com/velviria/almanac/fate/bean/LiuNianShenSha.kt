/*
 * Pairs a dec text with a title, both nullable strings.
 */
package com.velviria.almanac.fate.bean

data class LiuNianShenSha(
    val dec: String?,
    val title: String?
)
