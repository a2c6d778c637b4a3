/*
 * Carries a mandatory title alongside a nullable list of dec strings.
 */
package com.velviria.almanac.fate.bean

data class ParentShiYiXX(
    val dec: List<String>?,
    val title: String
)
