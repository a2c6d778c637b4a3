/*
 * Groups a title with three nested sections, and every one is nullable, so callers must null-check
 * each before reading it.
 */
package com.velviria.almanac.fate.bean

data class MingGeMingPanJieDu(
    val buQuanFangAn: MingGeBuQuanFangAn?,
    val ganZhiGuanXi: MingGeGanZhiGuanXi?,
    val title: String?,
    val xiYongShenPart: MingGeXiYongShenPart?
)
