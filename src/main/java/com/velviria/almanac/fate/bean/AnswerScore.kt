/*
 * Answer holding a title, a score and a descriptive block, all nullable.
 */
package com.velviria.almanac.fate.bean

data class AnswerScore(
    var dec: ScoreDec?,
    var score: DecScore?,
    var title: String?
)
