/*
 * Pairs a non-null title with an optional dec text; equality compares both.
 */
package com.velviria.almanac.fate.bean

data class ParentRelationX(
    val dec: String?,
    val title: String
)
