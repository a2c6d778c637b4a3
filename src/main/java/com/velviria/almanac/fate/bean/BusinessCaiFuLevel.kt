/*
 * Title is required; desc text and the integer levelNum may both be null.
 */
package com.velviria.almanac.fate.bean

data class BusinessCaiFuLevel(
    val desc: String?,
    val levelNum: Int?,
    val title: String
)
