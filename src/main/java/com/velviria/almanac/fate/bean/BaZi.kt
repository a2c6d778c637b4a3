/*
 * Bazi result grouping geJu, houTian, jieDu, shiYe and title, with xianTian as the only non-null
 * field.
 */
package com.velviria.almanac.fate.bean

data class BaZi(
    val geJu: GeJu?,
    val houTian: BusinessHouTian?,
    val jieDu: BusinessJieDu?,
    val shiYe: BusinessShiYe?,
    val title: Any?,
    val xianTian: BusinessXianTian
)
