package oms.mmc.fortunetelling.independent.ziwei.util

/** Event names and labels of the Ziwei pages' entries (StatisticsManager.onEvent). */
object ElreVanPageIds {
    const val CLICK_EVENT = "elrevan_click"
    const val LIUNIAN_NAME = "流年"
    const val LIUYUE_PAY_ENTRY_EVENT = "elrevan_liuyue_pay_entry"
    const val LIUYUE_PAY_ENTRY_LABEL = "流月解锁入口"
}
