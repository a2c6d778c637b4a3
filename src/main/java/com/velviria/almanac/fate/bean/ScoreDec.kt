/*
 * Mutable holder for two nullable strings, dec and title.
 */
package com.velviria.almanac.fate.bean

data class ScoreDec(
    var dec:String?,
    var title:String?
)
