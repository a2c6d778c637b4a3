/*
 * Titles a nullable list of LiuNianDecXXXX entries, so callers must handle a null list and a null
 * title.
 */
package com.velviria.almanac.fate.bean

data class LiuNianZongYun(
    val dec: List<LiuNianDecXXXX>?,
    val title: String?
)
