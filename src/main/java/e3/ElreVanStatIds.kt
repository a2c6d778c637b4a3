package e3

/** The standalone Ziwei app's mine tab's analytics ids. */
object ElreVanStatIds {
    const val SETTING_PAGE_ID = "elrevan_mine_page"
    const val SETTING_PAGE_EVENT_ID = "elrevan_mine_page_show"
    const val SETTING_DATA = "elrevan_mine_data"
    const val SETTING_DATA_EVENT_ID = "elrevan_mine_data_click"
}
