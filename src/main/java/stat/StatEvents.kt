package stat

/** The standalone Ziwei home's tab bar analytics ids and labels. */
object StatEvents {
    const val MAIN_MD_TAB_CLICK = "elrevan_main_md_tab_click"
    const val MAIN_MD_TAB_LABEL = "首页运势tab"
    const val MAIN_DADE_TAB_CLICK = "elrevan_main_dade_tab_click"
    const val MAIN_DADE_TAB_LABEL = "首页档案tab"
    const val MAIN_CBG_TAB_CLICK = "elrevan_main_cbg_tab_click"
    const val MAIN_CBG_TAB_LABEL = "首页测算tab"
    const val HOME_PAGE_ONLINE = "elrevan_home_page_online"
    const val HOME_PAGE_ONLINE_LABEL = "首页我的tab"
}
