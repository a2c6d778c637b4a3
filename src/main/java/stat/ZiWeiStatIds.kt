package stat

/** The standalone Ziwei app's settings page's analytics ids. */
object ZiWeiStatIds {
    const val SETTING_PAGE = "elrevan_setting_page"
    const val SETTING_PAGE_SHOW = "elrevan_setting_page_show"
    const val SETTING_USER_CENTER = "elrevan_setting_user_center"
    const val SETTING_USER_CENTER_CLICK = "elrevan_setting_user_center_click"
    const val SETTING_LOGIN_STATUS = "elrevan_setting_login_status"
    const val SETTING_BACK = "elrevan_setting_back"
    const val SETTING_BACK_CLICK = "elrevan_setting_back_click"
}
