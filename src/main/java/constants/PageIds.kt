package constants

/** The Ziwei pages' analytics ids. */
object PageIds {
    const val HOME_PAGE_ROLES_ADD_ROLE_PAGE_ID = "elrevan_roles_add_role"
    const val HOME_PAGE_ROLES_ADD_ROLE_CONFIRM = "elrevan_roles_add_role_confirm"
    const val HOME_PAGE_ROLES_ADD_ROLE_CONFIRM_ID = "elrevan_roles_add_role_confirm_page"
    const val HOME_PAGE_ROLES_ADD_ROLE_CONFIRM_ARG = "确定添加人物"
    const val HOME_PAGE_ROLES_ADD_ROLE_BACK = "elrevan_roles_add_role_back"
    const val HOME_PAGE_ROLES_ADD_ROLE_BACK_ARG = "添加人物返回"

    /** The standalone app's settings: its notice settings opened. */
    const val ID_36 = "elrevan_setting_notify"
    const val EVENT_ID = "elrevan_setting_notify_open"
}
