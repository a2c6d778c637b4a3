/*
 * Holds a titled list of scores, labels and comments together with a current value.
 */
package com.velviria.almanac.fate.bean

data class Figure(
        var comment: List<String>?,
        var current: Int?,
        var labels: List<String>?,
        var scores: List<Int>?,
        var title: String?
)
