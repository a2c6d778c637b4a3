package com.velviria.almanac.fate.bean

/**
 * @ClassName:      MonthHappen
 * @Description:    本月易发生之事
 */

data class MonthHappen(
        val dec: List<MonthDec>?,
        val title: String?
)
