/*
 * Holds one chart payload as an immutable value; only diZhi, tianGan and zangGan have typed
 * elements, and zangGan nests a list per entry.
 */
package com.velviria.almanac.fate.bean

/**
 * Every property is nullable, and the Any? ones accept whatever value the source supplies, so
 * callers must check types.
 */
data class MonthDescColorBaZiPanX(
    val daYun: Any?,
    val diShi: Any?,
    val diZhi: List<MonthDescDiZhiX>?,
    val gender: Any?,
    val kongWang: Any?,
    val lunarText: Any?,
    val mingGong: Any?,
    val naYin: Any?,
    val qiDaYun: Any?,
    val riKong: Any?,
    val riZhuWangRuo: Any?,
    val shenSha: Any?,
    val shengGong: Any?,
    val shengXiao: Any?,
    val shiShen: Any?,
    val solarText: Any?,
    val taiYuan: Any?,
    val tianGan: List<MonthDescTianGanX>?,
    val wangXiangXiuQiuSi: Any?,
    val wuXingCount: Any?,
    val xiYongShen: Any?,
    val zangGan: List<List<MonthDescZangGanX>>?,
    val zhiShen: Any?
)
