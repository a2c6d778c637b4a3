package com.velviria.almanac.fate.bean

/**
 * 最佳||最差
 */
data class BestAndWorst(
    var dec: List<String>?,
    var title: String?
)
