package com.velviria.almanac.fate.bean

/**
 *
 *  @desc 你的主要成就（事业）
 */
data class BusinessShiYe(val dec: List<BusinessDec>?, val title: String)
