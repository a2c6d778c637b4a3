package com.velviria.almanac.base.bean

/** The years a zodiac year's fortune can be shown for. */
data class ShengXiaoYear(val yearList: List<Int>?)
