package com.velviria.almanac.almanac.bean

/** The answer of the recommended festivals (/fees/festival/day/recommend). */
class RecommendFestivalResp(val code: Int = 0, val msg: String? = null, val data: List<RecommendFestival>? = null)
