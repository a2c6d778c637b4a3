package com.velviria.almanac.fate.bean

/**
 *
 *  @desc 小人
 */
data class BusinessXiaoRen(val dec: List<String>?, val img: List<BusinessImg>?, val title: String)
