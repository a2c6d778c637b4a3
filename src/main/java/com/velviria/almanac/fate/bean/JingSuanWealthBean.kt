/*
 * Holds a nullable Int code, a nullable WealthData payload and a message string that cannot be
 * null.
 */
package com.velviria.almanac.fate.bean

data class JingSuanWealthBean(
    val code: Int?,
    val `data`: WealthData?,
    val message: String
)
