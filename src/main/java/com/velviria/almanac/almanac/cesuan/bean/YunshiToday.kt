/*
 * Serializable data holder for scores, labels, figures, tips, positive and negative energy lists
 * with their types, a tag and a general comment; every field may be null.
 */
package com.velviria.almanac.almanac.cesuan.bean

import java.io.Serializable

data class YunshiToday(
    val figures: List<Figure>?,
    val generalComment: String?,
    val labels: List<Label>?,
    val negativeEnergy: List<String?>?,
    val negativeType: String?,
    val positiveEnergy: List<String>?,
    val positiveType: String?,
    val scores: List<Score>?,
    val tag: String?,
    val tips: List<Tip>?
) : Serializable
