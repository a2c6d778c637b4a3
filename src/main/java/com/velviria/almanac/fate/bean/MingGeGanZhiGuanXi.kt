package com.velviria.almanac.fate.bean

/**
 * 天干地支对应的彩色八字盘及介绍
 * @param title 标题
 * @param colorBaZiPan 彩色八字盘
 * @param desc   描述
 * @param shiYi 释义
 * @param tianGanGuanXi 天干关系
 * @param diZhiGuanXi 地支关系
 */
data class MingGeGanZhiGuanXi(
    val colorBaZiPan: ColorBaZiPan?,
    val desc: List<String>?,
    val diZhiGuanXi: String?,
    val shiYi: MingGeShiYi?,
    val tianGanGuanXi: String?,
    val title: String?
)
