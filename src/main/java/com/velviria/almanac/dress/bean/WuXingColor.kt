/*
 * One color swatch: a color value and the label shown beside it.
 */
package com.velviria.almanac.dress.bean

data class WuXingColor(
    val color: String,
    val dec: String
)
