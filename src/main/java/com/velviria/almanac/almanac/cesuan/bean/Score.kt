/*
 * Serializable holder for a titled score with its list of description lines.
 */
package com.velviria.almanac.almanac.cesuan.bean

import java.io.Serializable

data class Score(
    val desc: List<String>?,
    val score: Int,
    val title: String?
) : Serializable
