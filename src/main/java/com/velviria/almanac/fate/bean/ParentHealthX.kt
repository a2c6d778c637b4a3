/*
 * Same fields as ParentHealth but a separate type, so instances of the two never compare equal.
 */
package com.velviria.almanac.fate.bean

data class ParentHealthX(
    val dec: List<String>?,
    val title: String
)
