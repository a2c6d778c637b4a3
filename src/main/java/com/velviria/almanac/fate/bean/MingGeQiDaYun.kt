/*
 * Pairs a title and a baZiDaYun string with a nested MingGeMingCiShiYiXX, and all three may be
 * null.
 */
package com.velviria.almanac.fate.bean

data class MingGeQiDaYun(//起大运部分
    val baZiDaYun: String?,
    val mingCiShiYi: MingGeMingCiShiYiXX?,
    val title: String?
)
