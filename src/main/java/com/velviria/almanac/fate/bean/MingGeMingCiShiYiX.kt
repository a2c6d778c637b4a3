/*
 * Has the same fields as MingGeMingCiShiYi, but as a separate type its values never equal values
 * of that class.
 */
package com.velviria.almanac.fate.bean

data class MingGeMingCiShiYiX(
    val dec: List<String>?,
    val title: String?
)
