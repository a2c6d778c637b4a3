/*
 * Holds a title, text content, a tag with a level and two day counts, all nullable.
 */
package com.velviria.almanac.base.bean

data class RangeYunShi(
    var content: String?,
    var surplusDays: Int?,
    var tag: String?,
    var tagLevel: Int?,
    var title: String?,
    var totalDays: Int?
)
