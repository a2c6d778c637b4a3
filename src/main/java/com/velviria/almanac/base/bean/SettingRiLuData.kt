package com.velviria.almanac.base.bean

/** The calendar tab's day-fortune (ri lu) card: its text for the day. */
data class SettingRiLuData(val rilu: String?)
