package com.velviria.almanac.almanac.bean

/** The answer of the holiday strategy list (/fees/festival/day/strategy): one picture per year. */
class HolidayResp(val code: Int = 0, val msg: String? = null, val data: List<HolidayImage>? = null)
