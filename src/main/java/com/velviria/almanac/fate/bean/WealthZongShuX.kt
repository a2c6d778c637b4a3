/*
 * Mirrors WealthZongShu's fields as a distinct type, so the two aren't interchangeable.
 */
package com.velviria.almanac.fate.bean

data class WealthZongShuX(val dec: String?,
                          val title: String)
