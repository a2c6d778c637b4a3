package com.velviria.almanac.fate.bean

/**
 *
 *  @desc 开篇介绍
 */
data class BusinessStart(val dec: List<String>?, val title: String)
