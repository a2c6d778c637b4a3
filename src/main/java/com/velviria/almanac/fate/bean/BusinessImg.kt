/*
 * Holds a required title paired with a single optional dec string.
 */
package com.velviria.almanac.fate.bean

data class BusinessImg(
    val dec: String?,
    val title: String
)
