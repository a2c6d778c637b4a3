/*
 * Holds a nullable title and a nullable list of dec strings.
 */
package com.velviria.almanac.fate.bean

/**
 * The generated equals compares the title and then the dec lists element by element.
 */
data class MingGeMingCiShiYi( //命辞释义
    val dec: List<String>?,
    val title: String?
)
