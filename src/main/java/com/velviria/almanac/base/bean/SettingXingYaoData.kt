package com.velviria.almanac.base.bean

/** The calendar tab's stars card: the day's lucky gods, its six-luminary and its officer ("…日"). */
data class SettingXingYaoData(val jishen: String?, val xingYao: String?, val jianChu: String?)
