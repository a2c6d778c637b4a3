/*
 * All fields are nullable; count is a Double and percent a String, with nothing linking them.
 */
package com.velviria.almanac.fate.bean

data class WuXingCount(val color: String?,
                       val count: Double?,
                       val img: String?,
                       val percent: String?,
                       val value: String?)
