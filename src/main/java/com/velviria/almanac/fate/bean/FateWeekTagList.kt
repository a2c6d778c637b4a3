/*
 * Wraps a mutable, nullable list of FateWeekTag entries under the property data.
 */
package com.velviria.almanac.fate.bean

data class FateWeekTagList(
    var data: List<FateWeekTag>?,
)
