package com.velviria.almanac.base.bean

/** The calendar tab's foetus-god card: where the foetus god stays, and the directions of the lucky gods. */
data class SettingTaiShenData(val taiShenLoc: String?, val taishenDetail: String?)
