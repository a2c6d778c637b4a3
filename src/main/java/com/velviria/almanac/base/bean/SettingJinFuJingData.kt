package com.velviria.almanac.base.bean

/** The calendar tab's gold-talisman-scripture card: its title and text for the day. */
data class SettingJinFuJingData(val jinfujingDesc: String?, val jinFuJingTranslate: String?)
