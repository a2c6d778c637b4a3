/*
 * Groups an optional BusinessBaZiX, a nullable title and a BusinessZhiYe value that must always be
 * present.
 */
package com.velviria.almanac.fate.bean

data class BusinessHouTian(
    val baZi: BusinessBaZiX?,
    val title: String?,
    val zhiYe: BusinessZhiYe
)
