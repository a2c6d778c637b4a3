/*
 * Only yourBaZiPan is required; baZiAnalysis, childData, name, shiYi and title may be null.
 */
package com.velviria.almanac.fate.bean

data class ParentYounger(
    val baZiAnalysis: ParentBaZiAnalysisXX?,
    val childData: List<ParentChildData>?,
    val name: String?,
    val shiYi: ParentShiYiXX?,
    val title: String?,
    val yourBaZiPan: ColorBaZiPan
)
