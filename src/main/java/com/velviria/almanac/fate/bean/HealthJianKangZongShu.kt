/*
 * Pairs a required title with an optional dec list of strings.
 */
package com.velviria.almanac.fate.bean

data class HealthJianKangZongShu(
    val dec: List<String>?,
    val title: String
)
