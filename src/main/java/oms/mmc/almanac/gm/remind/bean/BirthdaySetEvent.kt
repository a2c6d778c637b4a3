package oms.mmc.almanac.gm.remind.bean

/**
 * 设置生日事件
 */
class BirthdaySetEvent
