/*
 * Bundles optional nested sections and strings; zongShu is the only non-null property, so every
 * instance must supply it.
 */
package com.velviria.almanac.fate.bean

data class WealthRenShenCaiFu(
    val baZiDaYun: String?,
    val caiFuRiQi: WealthCaiFuRiQi?,
    val colorBaZiPan: ColorBaZiPan?,
    val desc: String?,
    val poCaiRiQi: WealthPoCaiRiQi?,
    val title: String?,
    val zongShu: WealthZongShuXX
)
