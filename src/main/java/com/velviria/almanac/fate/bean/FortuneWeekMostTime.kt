/*
 * Pairs a best time and a worst time, each with its own analysis, under a title.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class FortuneWeekMostTime(
    val bestAnalysis: String,
    val bestTime: String,
    val title: String,
    val worstAnalysis: String,
    val worstTime: String
) : Serializable
