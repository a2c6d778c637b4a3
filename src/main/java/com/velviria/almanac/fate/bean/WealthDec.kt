/*
 * Holds an optional img string and an optional name string.
 */
package com.velviria.almanac.fate.bean

data class WealthDec(
        val img: String?,
        val name: String?
)
