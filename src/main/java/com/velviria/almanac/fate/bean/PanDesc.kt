/*
 * Read-only holder pairing a title with two string lists, none of which may be null.
 */
package com.velviria.almanac.fate.bean

data class PanDesc(
    val dec: List<String>,
    val guide: List<String>,
    val title: String
)
