package com.velviria.almanac.fate.bean

/** The daily contents: one sentence per day, its time in seconds. */
data class DailyBean(val data: List<Daily>) {
    data class Daily(val time: Long, val body: String?)
}
