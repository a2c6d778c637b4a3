/*
 * Same title-plus-dec shape as LiuNianShenSha, with both fields as nullable strings.
 */
package com.velviria.almanac.fate.bean

data class LiuNianZongShu(
    val dec: String?,
    val title: String?
)
