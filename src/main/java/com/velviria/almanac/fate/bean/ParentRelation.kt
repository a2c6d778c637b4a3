/*
 * Holds a required title and a dec string that may be null.
 */
package com.velviria.almanac.fate.bean

data class ParentRelation(
    val dec: String?,
    val title: String
)
