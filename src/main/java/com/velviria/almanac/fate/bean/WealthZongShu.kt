/*
 * Immutable pair of a required title and an optional dec text.
 */
package com.velviria.almanac.fate.bean

data class WealthZongShu(val dec: String?,
                         val title: String)
