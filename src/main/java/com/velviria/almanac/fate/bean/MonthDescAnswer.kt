/*
 * Holds optional bottom text, a ColorBaZiPan, MonthDescDec entries and a score typed Any?, so it
 * accepts any value.
 */
package com.velviria.almanac.fate.bean

data class MonthDescAnswer(
    val bottomDesc: String?,
    val colorBaZiPan: ColorBaZiPan?,
    val dec: List<MonthDescDec>?,
    val score: Any?
)
