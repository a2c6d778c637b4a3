package oms.mmc.almanac.gm.remind.bean

/**
 * 设置年龄事件
 */
class AgeSetEvent
