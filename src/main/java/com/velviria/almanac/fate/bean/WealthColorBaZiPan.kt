/*
 * Holds one immutable record of chart fields as a Kotlin data class, so equals, hashCode, copy and
 * toString come from the constructor properties.
 */
package com.velviria.almanac.fate.bean

/**
 * Every property except zhiShen is nullable, so callers must null-check before use; shenSha,
 * zangGan and zhiShen are nested lists.
 */
data class WealthColorBaZiPan(
    val daYun: List<DaYun>?,
    val diShi: List<String>?,
    val diZhi: List<DiZhi>?,
    val gender: String?,
    val kongWang: List<String>?,
    val lunarText: String?,
    val mingGong: String?,
    val naYin: List<NaYin>?,
    val qiDaYun: String?,
    val riKong: String?,
    val riZhuWangRuo: String?,
    val shenSha: List<List<ShenSha>>?,
    val shengGong: String?,
    val shengXiao: String?,
    val shiShen: List<ShiShen>?,
    val solarText: String?,
    val taiYuan: String?,
    val tianGan: List<TianGan>?,
    val wangXiangXiuQiuSi: String?,
    val wuXingCount: List<WuXingCount>?,
    val xiYongShen: String?,
    val zangGan: List<List<ZangGan>>?,
    val zhiShen: List<List<ZhiShen>>
)
