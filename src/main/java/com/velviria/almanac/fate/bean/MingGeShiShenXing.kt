/*
 * Holds an optional remark together with a list of MingGeShiShenXingX entries.
 */
package com.velviria.almanac.fate.bean

/**
 * shiShenXingList is the only non-null field here, so it can be iterated directly, though it may
 * be empty.
 */
data class MingGeShiShenXing(
    val remark: String?,
    val shiShenXingList: List<MingGeShiShenXingX>
)
