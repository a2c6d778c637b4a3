/*
 * Groups the chart, yearly reading, order and user parts; only userInfo is non-null.
 */
package com.velviria.almanac.fate.bean

data class DaYunData(
    val daYunPaiPan: DaYunPaiPan?,
    val liuNianYunShi: DaYunLiuNianYunShi?,
    val order: DaYunOrder?,
    val userInfo: DaYunUserInfo
)
