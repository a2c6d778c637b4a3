package com.velviria.almanac.fate.bean

/**
 * @ClassName:      MonthGeneral
 * @Description:    月运总论
 */

data class MonthGeneral(
        val dec: List<String>? = ArrayList(),
        val title: String? = ""
)
