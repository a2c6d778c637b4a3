package com.velviria.almanac.fate.bean

/**
 *
 *  @desc 适合的职业
 */
data class BusinessZhiYe(val dec: List<String>?, val title: String)
