/*
 * Holds constants only: three elrevan_ ids each pair with a _DESC constant that holds the Chinese
 * name of the home entry, and four V530_ click ids have no text.
 */
package statistics

/** The standalone Ziwei home's entry events (the flowing-month banner's buttons). */
object HomePageEvents {
    const val HOME_PAGE_ZHI_TI_AN_MING = "elrevan_home_page_zhitianming"
    const val HOME_PAGE_ZHI_TI_AN_MING_DESC = "首页-知天命"
    const val HOME_PAGE_MONTH_FLOW = "elrevan_home_page_liuyue"
    const val HOME_PAGE_MONTH_FLOW_DESC = "首页-流月运势"
    const val HOME_PAGE_TIAN_PAN = "elrevan_home_page_tianpan"
    const val HOME_PAGE_TIAN_PAN_DESC = "首页-查看命盘"
    const val ZHI_TIAN_MING = "V530_home_zhitianming_click"
    const val LIU_NIAN = "V530_home_liunian_click"
    const val LIU_YUE = "V530_home_liuyue_click"
    const val MING_PAN = "V530_home_mingpan_click"
}
