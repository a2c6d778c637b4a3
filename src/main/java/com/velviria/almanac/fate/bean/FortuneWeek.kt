/*
 * Bundles one week's figures, labels, mostTime and yunShi lists under a tag, and any of these
 * lists may be null.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class FortuneWeek(

    val figures: List<FortuneWeekFigure>?,
    val labels: List<FortuneWeekLabel>?,
    val mostTime: List<FortuneWeekMostTime>?,
    val tag: String,
    val yunShi: List<FortuneWeekYunShi>?,

    ): Serializable
