package com.velviria.almanac.base.bean

/** The calendar tab's Peng Zu taboo card: the day's stem and branch taboos in one line. */
data class SettingPengZuData(val pazGanZhi: String?)
