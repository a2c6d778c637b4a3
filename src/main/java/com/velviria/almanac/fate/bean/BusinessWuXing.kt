package com.velviria.almanac.fate.bean

/**
 *
 *  @desc 五行分布
 */
data class BusinessWuXing(val color: String?, val img: String?, val mean: String?, val percent: String?, val score: Double?, val title: String)
