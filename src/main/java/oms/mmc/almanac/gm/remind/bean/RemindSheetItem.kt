package oms.mmc.almanac.gm.remind.bean

/**
 * 弹层配置参数
 */
data class RemindSheetItem(var type: Int, var title: String)
