/*
 * Mirrors ParentFather's fields using the X-suffixed section types; only yourBaZiPan is non-null,
 * and character and name stay untyped Any?.
 */
package com.velviria.almanac.fate.bean

data class ParentMother(
    val baZiAnalysis: ParentBaZiAnalysisX?,
    val character: Any?,
    val health: ParentHealthX?,
    val name: Any?,
    val relation: ParentRelationX?,
    val relativePan: ColorBaZiPan?,
    val shiYi: ParentShiYiX?,
    val title: String?,
    val yourBaZiPan: ColorBaZiPan
)
