package constants

/** The Ziwei contact pages' analytics ids. */
object PageIds {
    const val HOME_PAGE_ROLES_ADD_ROLE_PAGE_ID = "elrevan_roles_add_role"
    const val HOME_PAGE_ROLES_ADD_ROLE_CONFIRM = "elrevan_roles_add_role_confirm"
    const val HOME_PAGE_ROLES_ADD_ROLE_CONFIRM_ID = "elrevan_roles_add_role_confirm_page"
}
