/*
 * Holds constants only: each id is a fixed event name, and each of the two online order events
 * pairs with a _LABEL constant that holds its Chinese text.
 */
package stat

/** The standalone Ziwei app's settings page's and online orders' analytics ids. */
object ZiWeiStatIds {
    /**
     * The settings ids come in base and suffixed pairs (page and _show, user_center and _click,
     * back and _click); login status stands alone.
     */
    const val SETTING_PAGE = "elrevan_setting_page"
    const val SETTING_PAGE_SHOW = "elrevan_setting_page_show"
    const val SETTING_USER_CENTER = "elrevan_setting_user_center"
    const val SETTING_USER_CENTER_CLICK = "elrevan_setting_user_center_click"
    const val SETTING_LOGIN_STATUS = "elrevan_setting_login_status"
    const val SETTING_BACK = "elrevan_setting_back"
    const val SETTING_BACK_CLICK = "elrevan_setting_back_click"
    const val ONLINE_ORDER_ITEM_CLICK = "elrevan_online_order_item"
    const val ONLINE_ORDER_ITEM_CLICK_LABEL = "在线订单条目"
    const val ONLINE_ORDER_ACTION_CLICK = "elrevan_online_order_action"
    const val ONLINE_ORDER_ACTION_CLICK_LABEL = "在线订单测运势"
}
