package com.velviria.almanac.fate.bean

/** The year report's home layout: its title and remarks, the advice paragraphs, and the flying star of each direction and its luck. */
data class LiuNianJiaJuBuJu(
    val fangXiangTuList: List<FangXiangTu>?,
    val title: String? = null,
    val remark: List<String>? = null,
    val contentList: List<LiuNianContent>? = null
) {
    data class FangXiangTu(val fangXiang: String?, val jiXiong: String?, val xing: String?)
}
