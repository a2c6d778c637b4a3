/*
 * Another title-plus-optional-dec holder, kept as its own type beside WealthZongShu and
 * WealthZongShuX.
 */
package com.velviria.almanac.fate.bean

data class WealthZongShuXX(val dec: String?,
                           val title: String)
