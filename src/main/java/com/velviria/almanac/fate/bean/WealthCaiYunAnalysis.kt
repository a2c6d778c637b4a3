package com.velviria.almanac.fate.bean

/**
 * 财运解析
 */
data class WealthCaiYunAnalysis(
    val colorBaZiPan: ColorBaZiPan?,
    val guShuShiYi: WealthGuShuShiYi?,
    val title: String?,
    val zuHeBaZi: WealthZuHeBaZi
)
