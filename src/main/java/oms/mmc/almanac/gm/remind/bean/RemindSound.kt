package oms.mmc.almanac.gm.remind.bean

/**
 * 提醒的音乐配置
 */
data class RemindSound(var type: Int, var title: String)
