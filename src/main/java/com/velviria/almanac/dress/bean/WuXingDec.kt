/*
 * One element's advice: title, tag lines, description lines and the element index wuXingId.
 */
package com.velviria.almanac.dress.bean

data class WuXingDec(
    val dec: List<String>?,
    val tag: List<String>?,
    val title: String?,
    val wuXingId: Int,
)
