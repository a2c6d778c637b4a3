package common

/** The tracking event of the flow-month chart's order button (流月运势, "lyys"). */
object LyysEventKeys {
    const val source = "lyys_mingpan_order"
    const val title = "流月命盘-流月运势"
}
