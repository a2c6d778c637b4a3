/*
 * Has the same fields as Figure plus a starLevel typed Any?, whose runtime type readers must
 * check.
 */
package com.velviria.almanac.fate.bean

data class FigureX(
        var comment: List<String>?,
        var current: Int?,
        var labels: List<String>?,
        var scores: List<Int>?,
        var starLevel: Any?,
        var title: String?
)
