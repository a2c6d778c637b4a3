/*
 * Holds a non-null title and subtitle with two integers, icon and id.
 */
package com.velviria.almanac.fate.bean

data class FateEntryBean(
    val title: String,
    val subtitle: String,
    val icon: Int,
    val id: Int
)
