package oms.mmc.almanac.gm.remind.bean

/**
 * 是否展示引导
 */
class GuideEvent(val isShow: Boolean)
