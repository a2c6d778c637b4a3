package com.velviria.almanac.base.bean

/** A page of the character cards: its title (in general, men, women) and its details. */
data class XingGeCard(val title: String?, val list: List<ShengXiaoYunShi.XingGeDetail>)
