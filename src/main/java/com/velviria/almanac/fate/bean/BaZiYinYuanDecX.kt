/*
 * Holds a required title and a nullable list of dec strings.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanDecX(
    val dec: List<String>?,
    val title: String
)
