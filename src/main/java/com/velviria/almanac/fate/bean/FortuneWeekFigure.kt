/*
 * Holds a titled series: nullable score, label and comment lists, plus current as text.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class FortuneWeekFigure(
    val comment: List<String>?,
    val current: String,
    val labels: List<String>?,
    val scores: List<Double>?,
    val title: String
): Serializable
