/*
 * Holds a required title and optional dec text; equality compares both fields.
 */
package com.velviria.almanac.fate.bean

data class ParentZongShu(
    val dec: String?,
    val title: String
)
