/*
 * Holds one health analysis result; each field accepts null except zhongYiLiLun.
 */
package com.velviria.almanac.fate.bean

data class HealthAnalysisData(
    val analysis: HealthAnalysis?,
    val colorBaZiPan: ColorBaZiPan?,
    val suggestion: HealthSuggestion?,
    val title: String?,
    val wuXingRelation: List<String>?,
    val zhongYiLiLun: List<String>
)
