/*
 * Serializable, fully mutable chart record with comments, labels, scores, an untyped star level
 * and a title.
 */
package com.velviria.almanac.base.bean

import java.io.Serializable

data class FigureX(
    var comment: List<String>?,
    var current: Int?,
    var labels: List<String>?,
    var scores: List<Int>?,
    var starLevel: Any?,
    var title: String?
) : Serializable
