/*
 * Holds chart data as two separate lists plus nested parts; title is typed Any.
 */
package com.velviria.almanac.fate.bean

data class DaYunPaiPan(
    val colorBaZiPan: ColorBaZiPan?,
    val daYunZouShi: List<String>?,
    val daYunZouShiLevel: List<Int>?,
    val qiDaYun: DaYunQiDaYun?,
    val title: Any
)
