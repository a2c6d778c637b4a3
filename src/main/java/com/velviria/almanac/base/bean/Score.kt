/*
 * Serializable score with an optional title and description lines; the score itself is never null.
 */
package com.velviria.almanac.base.bean

import java.io.Serializable

data class Score(
    val desc: List<String>?,
    val score: Int,
    val title: String?
) : Serializable
