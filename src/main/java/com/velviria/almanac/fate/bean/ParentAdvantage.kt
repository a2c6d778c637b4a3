/*
 * Holds a required title and a nullable dec list whose entries may themselves be null.
 */
package com.velviria.almanac.fate.bean

data class ParentAdvantage(
    val dec: List<String?>?,
    val title: String
)
