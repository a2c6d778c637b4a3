package com.velviria.almanac.fate.bean

/**
 *
 *  @desc 事业贵人/小人
 */
data class BusinessShiYeGuiRen(val guiRen: BusinessGuiRen?, val title: String?, val xiaoRen: BusinessXiaoRen)
