package com.velviria.almanac.fate.bean

/** The pattern report's inborn pattern and the character it gives, its strengths and its weaknesses. */
data class MingGeXianTianGeJu(
    val geJuAnalysis: MingGeGeJuAnalysis?,
    val xianTianXingGe: XianTianXingGe?
) {
    data class XianTianXingGe(val title: String?, val xingGeYouDian: MingGeMingCiShiYi?, val xingGeQueDian: MingGeMingCiShiYi?)
}
