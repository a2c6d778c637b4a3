package com.velviria.almanac.fate.bean

/**
 * @title 财富格局
 */

data class WealthCaiFuGeJu(val geJu:WealthGeJu?,val zongShu:WealthZongShu)
