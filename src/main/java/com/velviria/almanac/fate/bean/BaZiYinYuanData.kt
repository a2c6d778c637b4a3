/*
 * Aggregates six section objects, and only zhengYuan is non-null, so readers must null-check the
 * other five.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanData(
    val ganQing: BaZiYinYuanGanQing?,
    val hunYinYunShi: BaZiYinYuanHunYinYunShi?,
    val order: BaZiYinYuanOrder?,
    val userInfo: BaZiYinYuanUserInfo?,
    val yinYuan: BaZiYinYuanYinYuan?,
    val zhengYuan: BaZiYinYuanZhengYuan
)
