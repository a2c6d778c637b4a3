package com.velviria.almanac.fate.bean

/**
 * @ClassName:      MonthYueYun
 * @Description:    月运
 */

data class MonthYueYun(
        val dec: String?,
        val title: String?
)
