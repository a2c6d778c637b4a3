package loginmsg

import android.content.Context
import androidx.core.os.bundleOf
import com.velviria.talvavan.login.fragment.LoginCommonDialogFragment
import com.velviria.talvavan.login.fragment.QuickLoginFragment
import com.velviria.talvavan.login.fragment.UserInfoFragment
import com.velviria.talvavan.login.ui.LoginDisplayActivity
import login.UserLoginListener

/**
 * The app's answer to the login library's requests.
 */
class LoginMsgClick : UserLoginListener {
    /** The one-tap login first; it hands on to the account login when the carrier offers none. */
    override fun goLogin(context: Context?) {
        if (context != null) LoginDisplayActivity.goDisplay(context, QuickLoginFragment::class.java)
    }

    /** The account login: account and password. */
    override fun goToLogin(context: Context?) {
        if (context != null) LoginDisplayActivity.goDisplay(context, LoginCommonDialogFragment::class.java)
    }

    override fun goOtherLogin(context: Context?) = goToLogin(context)

    /** The signed-in user's profile page; its callers open it for a signed-in user only. */
    override fun openUserInfo(context: Context?, editable: Boolean) {
        if (context != null) LoginDisplayActivity.goDisplay(context, UserInfoFragment::class.java, bundleOf(UserInfoFragment.EXTRA_EDITABLE to editable))
    }

    /** The app's user and privacy agreement items have no page of their own (its user menu does nothing for them either). */
    override fun openPrivacy(context: Context?, type: Int) {}

    /** The app follows sign-ins through the login broadcast ("mmc.talvavan.login.action") and UserManager. */
    override fun onLoginStatus(context: Context?, isLogin: Boolean) {}

    /** The new account signs in on the login screen. */
    override fun onRegisterSuccess(context: Context?) = goToLogin(context)
}
