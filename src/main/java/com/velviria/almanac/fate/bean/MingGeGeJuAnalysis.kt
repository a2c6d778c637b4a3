/*
 * An immutable value pairing a title with dec text, and either one may be null.
 */
package com.velviria.almanac.fate.bean

data class MingGeGeJuAnalysis( //格局分析
    val dec: String?,
    val title: String?
)
