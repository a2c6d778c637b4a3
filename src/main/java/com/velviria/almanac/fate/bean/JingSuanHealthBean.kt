/*
 * Holds a nullable Int code, a nullable HealthData payload and a message string that cannot be
 * null.
 */
package com.velviria.almanac.fate.bean

data class JingSuanHealthBean(
    val code: Int?,
    val `data`: HealthData?,
    val message: String
)
