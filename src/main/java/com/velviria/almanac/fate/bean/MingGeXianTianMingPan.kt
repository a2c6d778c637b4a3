package com.velviria.almanac.fate.bean

/** The pattern report's inborn chart: its title, the meaning of its words and the start of the luck cycles. */
data class MingGeXianTianMingPan(
    val title: String?,
    val mingCiShiYi: MingGeMingCiShiYi?,
    val qiDaYun: MingGeQiDaYun?
)
