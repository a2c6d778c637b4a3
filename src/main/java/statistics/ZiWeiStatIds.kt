package statistics

/** The Ziwei online orders' analytics ids. */
object ZiWeiStatIds {
    const val ONLINE_ORDER_ITEM_CLICK = "elrevan_online_order_item"
    const val ONLINE_ORDER_ITEM_CLICK_LABEL = "在线订单条目"
    const val ONLINE_ORDER_ACTION_CLICK = "elrevan_online_order_action"
    const val ONLINE_ORDER_ACTION_CLICK_LABEL = "在线订单测运势"
}
