/*
 * Holds a required title with an optional dec, matching WealthZongShu's layout.
 */
package com.velviria.almanac.fate.bean

data class WealthZuHeBaZi(val dec: String?,
                          val title: String)
