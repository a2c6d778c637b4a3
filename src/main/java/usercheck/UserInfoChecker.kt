package usercheck

import com.velviria.talvavan.login.http.TalvavanUserInFo

/** Whether a signed-in user's profile is unusable: none, or without its user id. */
object UserInfoChecker {
    fun isInvalid(userInfo: TalvavanUserInFo?): Boolean = userInfo == null || userInfo.userId.isNullOrEmpty()
}
