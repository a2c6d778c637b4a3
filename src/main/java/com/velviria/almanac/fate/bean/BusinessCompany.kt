/*
 * Same two-field shape as BusinessBadCareer: non-null title, nullable string list.
 */
package com.velviria.almanac.fate.bean

data class BusinessCompany(
    val dec: List<String>?,
    val title: String
)
