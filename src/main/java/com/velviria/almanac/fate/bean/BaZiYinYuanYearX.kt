package com.velviria.almanac.fate.bean

/**
 * Groups a required list of year entries with optional dec, explain and title values.
 */
data class BaZiYinYuanYearX (
    val dec: List<String>?,
    val explain: BaZiYinYuanExplain?,
    val title: String?,
    val years: List<BaZiYinYuanYearXX>
)
