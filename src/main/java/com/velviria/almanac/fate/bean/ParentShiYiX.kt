/*
 * Holds a non-null title and an optional list of dec strings.
 */
package com.velviria.almanac.fate.bean

data class ParentShiYiX(
    val dec: List<String>?,
    val title: String
)
