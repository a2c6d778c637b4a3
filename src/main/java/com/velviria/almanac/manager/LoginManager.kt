package com.velviria.almanac.manager

import com.velviria.almanac.utils.Utils

/** Opens the sign-in from places that hold no context of their own. */
object LoginManager {
    @JvmStatic
    fun login() = UserManager.login(Utils.getApp())
}
