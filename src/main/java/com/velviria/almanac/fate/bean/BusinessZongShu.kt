package com.velviria.almanac.fate.bean

/**
 *
 *  @desc 总述
 */
data class BusinessZongShu(val dec: List<String>?, val title: String)
