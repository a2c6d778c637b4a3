package oms.mmc.fortunetelling.independent.ziwei.util

/** The standalone Ziwei app's page and event ids (mine tab, settings, the home's and the chart pages' entries) for its analytics. */
object ElreVanPageIds {
    const val ID_2 = "elrevan_home_liunian"
    const val LIU_NIAN_TYPE = "elrevan_home_liunian_click"
    const val ID_5 = "elrevan_home_zhitianming"
    const val ZHI_TIAN_MING_TYPE = "elrevan_home_zhitianming_click"
    const val ID_19 = "elrevan_home_tianpan"
    const val TIAN_PAN_TYPE = "elrevan_home_tianpan_click"
    const val ID_24 = "elrevan_home_liuyue"
    const val LIU_YUE_TYPE = "elrevan_home_liuyue_click"
    const val ID_30 = "elrevan_mine_order"
    const val ORDER_EVENT_ID = "elrevan_mine_order_click"
    const val ID_32 = "elrevan_mine_classroom"
    const val CLASSROOM_EVENT_ID = "elrevan_mine_classroom_click"

    const val SETTING_QINGSUAN = "elrevan_setting_qingsuan"
    const val SETTING_QINGSUAN_CLICK = "elrevan_setting_qingsuan_click"
    const val SETTING_XUETANG = "elrevan_setting_xuetang"
    const val SETTING_XUETANG_CLICK = "elrevan_setting_xuetang_click"
    const val SETTING_NOTIFY = "elrevan_setting_notify"
    const val SETTING_NOTIFY_CLICK = "elrevan_setting_notify_click"
    const val SETTING_ORDER = "elrevan_setting_order"
    const val SETTING_ORDER_CLICK = "elrevan_setting_order_click"
    const val SETTING_LOGIN = "elrevan_setting_login"
    const val SETTING_LOGIN_CLICK = "elrevan_setting_login_click"
    const val SETTING_DADE = "elrevan_setting_dade"
    const val SETTING_DADE_CLICK = "elrevan_setting_dade_click"
    const val SETTING_QFMD = "elrevan_setting_qfmd"
    const val SETTING_QFMD_CLICK = "elrevan_setting_qfmd_click"

    const val CLICK_EVENT = "elrevan_click"
    const val LIUNIAN_NAME = "流年"
    const val LIUYUE_PAY_ENTRY_EVENT = "elrevan_liuyue_pay_entry"
    const val LIUYUE_PAY_ENTRY_LABEL = "流月解锁入口"
}
