/*
 * Holds a required title, optional dec text lines and an untyped guide value that callers must
 * cast before use.
 */
package com.velviria.almanac.fate.bean

data class BusinessDec(
    val dec: List<String>?,
    val guide: Any?,
    val title: String
)
