/*
 * Pairs a required title with an optional list of nullable dec strings.
 */
package com.velviria.almanac.fate.bean

data class WealthGuShuShiYi(
        val dec: List<String?>?,
        val title: String
)
