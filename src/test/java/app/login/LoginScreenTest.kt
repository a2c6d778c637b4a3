/*
 * Drives the login flow under Robolectric against the server that StandInServer starts, whose
 * baseUrl goes into the app.server.url system property before any request. The first test
 * registers an account through LoginApi, opens login through UserManager's login handler and
 * follows the started intents: a one-tap LoginDisplayActivity that is already finishing, then the
 * account-login screen, where type fills the fields and clicks confirm. The second test calls
 * LoginHelper.sendSmsCode twice for one phone and reads the outcome from the PicVerifyCallback
 * counters.
 */
package app.login

import android.app.Activity
import android.graphics.Bitmap
import android.widget.EditText
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.velviria.talvavan.login.R
import com.velviria.talvavan.login.http.LoginApi
import com.velviria.talvavan.login.ui.LoginDisplayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import testsupport.waitFor
import user.UserManager

/** A user logs in on the login screens that the app opens, with the account and password typed into the account login. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    /**
     * Sets the account and then the password before the click, so each call is one complete
     * attempt with exactly these two values.
     */
    private fun type(screen: Activity, account: String, password: String) {
        screen.findViewById<EditText>(R.id.talvavan_login_phone_number_et).setText(account)
        screen.findViewById<EditText>(R.id.talvavan_login_password_et).setText(password)
        screen.findViewById<android.view.View>(R.id.talvavan_login_confirm_btn).performClick()
    }

    @Test
    fun aUserLogsInOnTheLoginScreenAndUserManagerHoldsTheUser() {
        // Set first, before the register call below, so that every request in this test is aimed
        // at the started server's baseUrl.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val users = UserManager.getInstance()
        var registered = false
        // Only onSuccess is overridden, so registered turns true only on a successful
        // registration, and the waitFor below holds the test until then.
        LoginApi.register(null, "13900000077", "secret77", "", true, object : StringCallback() {
            override fun onSuccess(response: Response<String>) { registered = true }
        })
        waitFor { registered }

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        users.getLoginHandler().goLogin(from)
        // the one-tap login comes first; without a carrier's one-tap sign-in it hands on to the account login
        val quick = Robolectric.buildActivity(LoginDisplayActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The one-tap screen must already be finishing; its next started intent is the
        // account-login screen built on the following line.
        assertTrue(quick.isFinishing)
        val screen = Robolectric.buildActivity(LoginDisplayActivity::class.java, shadowOf(quick).nextStartedActivity).setup().get()

        // A three-character password gets the length hint as the latest toast right away, with no
        // wait.
        type(screen, "13900000077", "123")
        assertEquals(screen.getString(R.string.talvavan_login_hint_password_length), ShadowToast.getTextOfLatestToast())
        type(screen, "13900000077", "wrong77")
        // A wrong password of valid length leads to some other toast; waiting for the toast to
        // change shows the answer has come back, and the user must still be logged out.
        waitFor { ShadowToast.getTextOfLatestToast() != screen.getString(R.string.talvavan_login_hint_password_length) }
        assertFalse(users.isLogin())

        type(screen, "13900000077", "secret77")
        // Waits for both the stored user info and the closing screen, so the asserts below read a
        // finished login.
        waitFor { users.getUserInfo() != null && screen.isFinishing }
        assertTrue(users.isLogin())
        assertEquals("13900000077", users.getUserInfo()!!.phone)
        assertTrue(screen.isFinishing)
        // Logs out so the logged-in state held by the UserManager instance does not carry into
        // other tests.
        users.logout(screen)
    }

    @Test
    fun aSecondCodeWithinAMinuteAsksForThePictureCaptcha() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        var sent = 0
        var picture: Bitmap? = null
        var token: String? = null
        val callback = object : LoginHelper.PicVerifyCallback {
            override fun getPicVerifyCode(picVerifyCode: Bitmap, captchaToken: String) { picture = picVerifyCode; token = captchaToken }
            override fun hasSendCode() { sent++ }
        }
        val helper = LoginHelper()
        helper.sendSmsCode(screen, "86", "+86", "13900000088", false, callback)
        waitFor { sent == 1 }
        // Same phone a second time: the first call raised sent to 1, this one must hand back a
        // picture and a token, and sent staying at 1 shows that no second code was reported.
        helper.sendSmsCode(screen, "86", "+86", "13900000088", false, callback)
        waitFor { picture != null }
        assertEquals(1, sent)
        assertTrue(picture!!.width > 0 && !token.isNullOrEmpty())
    }
}
