package com.velviria.almanac.test

import com.velviria.almanac.base.algorithmic.modul.CalendarDay

// 数据结构
data class MonthData(
    val year: Int,
    val month: Int,
    val days: List<CalendarDay>
)
