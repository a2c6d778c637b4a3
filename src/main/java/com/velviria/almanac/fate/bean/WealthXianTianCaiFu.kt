/*
 * Bundles four nullable nested objects and an optional desc under a required title, so any part
 * besides title may be absent.
 */
package com.velviria.almanac.fate.bean

data class WealthXianTianCaiFu(val caiYunZhiShu: WealthCaiYunZhiShu?,
                               val colorBaZiPan: ColorBaZiPan?,
                               val desc: String?,
                               val poCaiZhiShu: WealthPoCaiZhiShu?,
                               val shiYi: WealthShiYi?,
                               val title: String)
