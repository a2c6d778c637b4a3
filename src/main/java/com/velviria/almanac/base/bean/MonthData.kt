/*
 * Groups one month's results: best and worst items, figures, labels, positive and negative
 * energies with their types, and star levels.
 */
package com.velviria.almanac.base.bean

import com.velviria.almanac.almanac.cesuan.bean.Label
import com.velviria.almanac.fate.bean.BestAndWorst

/**
 * Every property is a nullable var, so callers must null-check each.
 */
data class MonthData(
    var bestAndWorst: List<BestAndWorst>?,
    var figures: List<Figure>?,
    var labels: List<Label>?,
    var liuYueYunCheng: List<LiuYueYunCheng>?,
    var negativeEnergy: List<String>?,
    var negativeType: String?,
    var positiveEnergy: List<String>?,
    var positiveType: String?,
    var rangeYunShi: List<RangeYunShi>?,
    var starLevel: List<StarLevelX>?,
    var tag: String?
)
