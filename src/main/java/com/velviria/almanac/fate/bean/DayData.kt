/*
 * Holds a set of result fields in one mutable record, pairing the positive and negative energy
 * lists with their type strings alongside scores, labels, tips and nested objects.
 */
package com.velviria.almanac.fate.bean

import com.velviria.almanac.almanac.cesuan.bean.Label
import com.velviria.almanac.base.bean.NewFigure
import com.velviria.almanac.base.bean.Tip

/**
 * Every property is nullable, so readers must handle any field being missing.
 */
data class DayData(
        var bad: Bad?,
        var currTimeYunShi: List<CurrTimeYunShi>?,
        var new_figures: NewFigure?,
        var generalComment: String?,
        var good: Good?,
        var goodLuck: GoodLuck?,
        var guideContent: GuideContent?,
        var labels: List<Label>?,
        var negativeEnergy: List<String>?,
        var negativeType: String?,
        var positiveEnergy: List<String>?,
        var positiveType: String?,
        var scores: List<Score>?,
        var tag: String?,
        var tips: List<Tip>?,
        var worst: Worst?
)
