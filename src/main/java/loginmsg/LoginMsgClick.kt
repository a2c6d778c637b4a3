package loginmsg

import android.content.Context
import com.velviria.talvavan.login.fragment.LoginCommonDialogFragment
import com.velviria.talvavan.login.ui.LoginDisplayActivity
import login.UserLoginListener

/**
 * The app's answer to the login library's requests.
 */
class LoginMsgClick : UserLoginListener {
    override fun goLogin(context: Context?) {
        if (context != null) LoginDisplayActivity.goDisplay(context, LoginCommonDialogFragment::class.java)
    }

    override fun goToLogin(context: Context?) = goLogin(context)

    override fun goOtherLogin(context: Context?) = goLogin(context)

    /** The app's user and privacy agreement items have no page of their own (its user menu does nothing for them either). */
    override fun openPrivacy(context: Context?, type: Int) {}

    /** The app follows sign-ins through the login broadcast ("mmc.talvavan.login.action") and UserManager. */
    override fun onLoginStatus(context: Context?, isLogin: Boolean) {}

    /** The new account signs in on the login screen. */
    override fun onRegisterSuccess(context: Context?) = goLogin(context)
}
