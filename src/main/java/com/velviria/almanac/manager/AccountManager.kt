package com.velviria.almanac.manager

/** The account, from places that hold no context of their own: the sign-in ([LoginManager]). */
object AccountManager {
    @JvmStatic
    fun goLogin() = LoginManager.login()
}
