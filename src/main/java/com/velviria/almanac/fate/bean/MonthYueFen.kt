package com.velviria.almanac.fate.bean

/**
 * @ClassName:      MonthYueFen
 * @Description:    月份
 */

data class MonthYueFen(
        val dec: Int,
        val title: String?
)
