package login

import android.content.Context

/**
 * What the login library asks of the app around a login (the application hands one out, a LoginMsgClick).
 */
interface UserLoginListener {
    /** Opens the login screen. */
    fun goLogin(context: Context?)

    /** Opens the phone binding of the signed-in account (the login library's PhoneFragment, binding). */
    fun goBindPhone(context: Context?) {
        context ?: return
        com.velviria.talvavan.login.ui.LoginDisplayActivity.goDisplay(context, com.velviria.talvavan.login.fragment.PhoneFragment::class.java,
            android.os.Bundle().apply { putBoolean("ext_data", true) })
    }

    /** goLogin under the other names its callers use. */
    fun openLogin(context: Context?) = goLogin(context)

    fun login(context: Context?) = goLogin(context)

    fun startLogin(context: Context?) = goLogin(context)

    /** For a signed-in user: their profile page. */
    fun login(context: Context?, editable: Boolean) = openUserInfo(context, editable)

    /** The Ziwei home's and settings' names: a signed-in user's page, or the sign-in for none. */
    fun handleLoggedIn(context: Context?, editable: Boolean) = openUserInfo(context, editable)

    fun openUserCenter(context: Context?, editable: Boolean) = openUserInfo(context, editable)

    fun handleNotLoggedIn(context: Context?) = goLogin(context)

    /** The signed-in user's profile page (editable or not). */
    fun openUserInfo(context: Context?, editable: Boolean)

    /** From a registration screen, back to the login screen. */
    fun goToLogin(context: Context?)

    /** From the one-tap login, to the account login. */
    fun goOtherLogin(context: Context?)

    /** The user or privacy agreement (type 1 or 2) of a login screen. */
    fun openPrivacy(context: Context?, type: Int)

    /** A login ended signed in (true) or out. */
    fun onLoginStatus(context: Context?, isLogin: Boolean)

    /** A phone registration succeeded; the new account is not signed in yet. */
    fun onRegisterSuccess(context: Context?)
}
