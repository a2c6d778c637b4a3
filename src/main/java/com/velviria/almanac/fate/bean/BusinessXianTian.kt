package com.velviria.almanac.fate.bean

/**
 *
 *  @desc 先天排盘
 */
data class BusinessXianTian(val dec: List<String>?, val title: String?, val wuXing: List<BusinessWuXing>?, val wuXingGuide: String)
