package com.velviria.almanac.fate.bean

/**
 *
 *  @desc 总述星
 */
data class BusinessZongShuX(val dec: List<String>?, val title: String)
