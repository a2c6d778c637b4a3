package com.velviria.almanac.fate.bean

/**
 * 八字分析——八字命格、十神格局数据
 * @param title 标题
 * @param shiShenXing 十神星
 * @param shiShenXingContentList 十神星具体内容
 */
data class MingGeBaZiMingGeShiShen(
    val shiShenXing: MingGeShiShenXing?,
    val shiShenXingContentList: List<MingGeShiShenXingContent>?,
    val title: String?
)
