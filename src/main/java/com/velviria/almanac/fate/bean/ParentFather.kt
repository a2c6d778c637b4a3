/*
 * Bundles a parent's report sections with two ColorBaZiPan charts; every field but yourBaZiPan may
 * be null, and character and name are typed Any?, so their runtime type must be checked before
 * use.
 */
package com.velviria.almanac.fate.bean

data class ParentFather(
    val baZiAnalysis: ParentBaZiAnalysis?,
    val character: Any?,
    val health: ParentHealth?,
    val name: Any?,
    val relation: ParentRelation?,
    val relativePan: ColorBaZiPan?,
    val shiYi: ParentShiYi?,
    val title: String?,
    val yourBaZiPan: ColorBaZiPan
)
