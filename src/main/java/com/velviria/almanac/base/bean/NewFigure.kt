/*
 * Holds twelve FigureTip lists, one per field from zi to hai.
 */
package com.velviria.almanac.base.bean

/**
 * Only hai is non-null, so it must always be given.
 */
data class NewFigure(
    var zi: List<FigureTip>?,
    var chou: List<FigureTip>?,
    var yin: List<FigureTip>?,
    var mao: List<FigureTip>?,
    var chen: List<FigureTip>?,
    var si: List<FigureTip>?,
    var wu: List<FigureTip>?,
    var wei: List<FigureTip>?,
    var shen: List<FigureTip>?,
    var you: List<FigureTip>?,
    var xu: List<FigureTip>?,
    var hai: List<FigureTip>
)
