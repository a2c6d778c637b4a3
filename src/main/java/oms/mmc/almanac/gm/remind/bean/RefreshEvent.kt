package oms.mmc.almanac.gm.remind.bean

/**
 * 刷新事件
 */
class RefreshEvent
