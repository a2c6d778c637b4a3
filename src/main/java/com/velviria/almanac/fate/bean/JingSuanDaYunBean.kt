/*
 * Holds a nullable Int code, a nullable DaYunData payload and a message string that cannot be
 * null.
 */
package com.velviria.almanac.fate.bean

data class JingSuanDaYunBean(
    val code: Int?,
    val `data`: DaYunData?,
    val message: String
)
