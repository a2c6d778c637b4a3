/*
 * Holds the month, today, tomorrow and week fortune parts, each mutable and nullable.
 */
package com.velviria.almanac.fate.bean

data class YunShiData(
    var month: MonthData?,
    var today: DayData?,
    var tomorrow: DayData?,
    var week: Week?
)
