/*
 * Holds a title and a nullable dec list, which is mutable, so its holders can change it in place.
 */
package com.velviria.almanac.fate.bean

data class HealthAnalysis(
    val dec: MutableList<String>?,
    val title: String
)
