/*
 * Holds an optional baZiDaYun string and a nested DaYunMingCiShiYi under a non-null title.
 */
package com.velviria.almanac.fate.bean

data class DaYunQiDaYun(
    val baZiDaYun: String?,
    val mingCiShiYi: DaYunMingCiShiYi?,
    val title: String
)
