package oms.mmc.almanac.gm.remind.bean

/**
 * 存储事件
 * @property bean RemindBean
 */
class SaveEvent(val bean: RemindBean)
