/*
 * Serializable chart data: a title, labels paired with scores, a current value, and best and worst
 * titles with their tips.
 */
package com.velviria.almanac.almanac.cesuan.bean

import java.io.Serializable

data class Figure(
    val bestTip: String?,
    val bestTitle: String?,
    val current: Int,
    val labels: List<String>?,
    val scores: List<Int>?,
    val title: String?,
    val worstTip: String?,
    val worstTitle: String?
) : Serializable
