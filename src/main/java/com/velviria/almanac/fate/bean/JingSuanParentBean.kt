/*
 * Holds a nullable Int code, a nullable ParentData payload and a message string that cannot be
 * null.
 */
package com.velviria.almanac.fate.bean

data class JingSuanParentBean(
    val code: Int?,
    val `data`: ParentData?,
    val message: String
)
