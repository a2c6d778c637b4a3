package com.velviria.almanac.base.bean

// 方位类型
enum class DirectionType {
    /**
     * Five direction kinds, each named by its own short term.
     */
    Cai, Yin, Yang, Xi, Sheng
}
