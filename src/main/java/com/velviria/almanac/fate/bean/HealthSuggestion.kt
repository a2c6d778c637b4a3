/*
 * Pairs a required title with an optional dec list of strings, like HealthJianKangZongShu.
 */
package com.velviria.almanac.fate.bean

data class HealthSuggestion(
    val dec: List<String>?,
    val title: String
)
