/*
 * Read-only fields: strings default to empty, tgdz to an empty list, year to zero.
 */
package com.velviria.almanac.fate.bean

data class DaYun(
    val liuNian: Any? = null,
    val shiShen: String? = "",
    val shiShenColor: String? = "",
    val tgdz: List<Tgdz>? = ArrayList(),
    val year: Int? = 0
)
