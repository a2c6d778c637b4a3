package com.velviria.almanac.fate.bean

// 当前时间运势
data class CurrTimeYunShi(
    var dec: Int?,
    var title: String?
)
