/*
 * Carries a mandatory title plus a nullable dec string, compared by value.
 */
package com.velviria.almanac.fate.bean

data class ParentRelationXX(
    val dec: String?,
    val title: String
)
