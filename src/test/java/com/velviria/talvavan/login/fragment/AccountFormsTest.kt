package com.velviria.talvavan.login.fragment

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.velviria.talvavan.login.R
import com.velviria.talvavan.login.http.LoginApi
import com.velviria.talvavan.login.ui.LoginDisplayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import testsupport.await
import testsupport.signIn
import testsupport.tap
import testsupport.waitFor
import user.UserManager
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The account forms: registration, binding a phone, the phone-and-code login and the account's deletion, each with a code the account server prints. */
@RunWith(RobolectricTestRunner::class)
class AccountFormsTest {
    /**
     * A getter, so each use reads the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Written by whichever thread prints and read by the polling test, so every access goes
     * through synchronized(console).
     */
    private val console = ByteArrayOutputStream()
    private val out = System.out

    @Before
    fun setUp() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Every byte still reaches the real stream, and a copy goes to console; the true flag
        // makes println flush.
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) {
                out.write(b)
                synchronized(console) { console.write(b) }
            }
        }, true))
    }

    @After
    fun tearDown() {
        System.setOut(out)
        UserManager.getInstance().clearUser(app)
    }

    /** The code the account server printed for [account] after [send] asked for one. */
    private fun codeSentTo(account: String, send: () -> Unit): String {
        // Matches six digits after the account text, which is escaped so that its characters
        // cannot act as regex syntax.
        val pattern = Regex("code for ${Regex.escape(account)}: (\\d{6})")
        // Clearing the buffer before sending means a code printed for an earlier request cannot
        // match.
        synchronized(console) { console.reset() }
        send()
        var code: String? = null
        // Polls the captured output until the pattern matches, keeping the first match's digits.
        waitFor { code = pattern.find(synchronized(console) { console.toString() })?.groupValues?.get(1); code != null }
        return code!!
    }

    private fun open(fragment: Class<out androidx.fragment.app.Fragment>, args: Bundle? = null): FragmentActivity {
        // goDisplay starts LoginDisplayActivity for the fragment, and the activity is then built
        // from the intent it started.
        LoginDisplayActivity.goDisplay(app, fragment, args)
        return Robolectric.buildActivity(LoginDisplayActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun anAccountIsRegisteredWithTheCodeSentToIt() {
        val page = open(RegisterFragment::class.java)
        val phone = "13800270011"
        page.findViewById<EditText>(R.id.talvavan_login_phone_number_et).setText(phone)
        val code = codeSentTo(phone) { page.findViewById<View>(R.id.talvavan_login_get_code_btn).tap() }
        page.findViewById<EditText>(R.id.talvavan_login_verify_code_et).setText(code)
        page.findViewById<EditText>(R.id.talvavan_login_password_et).setText("secret1")
        // The agreement box is ticked before confirming, as the form is expected to require.
        page.findViewById<CheckBox>(R.id.talvavan_login_accept_ck).isChecked = true
        page.findViewById<View>(R.id.talvavan_login_confirm_btn).tap()
        waitFor { page.isFinishing }
        // A password login returning an access token shows that the registration reached the
        // server.
        assertTrue(await { LoginApi.login(app, true, phone, "secret1", it) }.contains("access_token"))
    }

    @Test
    fun aPhoneIsBoundToTheSignedInAccount() {
        signIn(app, "13800270021", "secret2")
        val page = open(PhoneFragment::class.java, Bundle().apply { putBoolean("ext_data", true) })
        val phone = "13800270022"
        // The number field is looked up inside talvavan_login_phone_layout rather than the whole
        // page.
        val form = page.findViewById<View>(R.id.talvavan_login_phone_layout)
        form.findViewById<EditText>(R.id.talvavan_login_phone_number_et).setText(phone)
        val code = codeSentTo(phone) { page.findViewById<View>(R.id.talvavan_login_get_code_btn).tap() }
        page.findViewById<EditText>(R.id.talvavan_login_verify_code_et).setText(code)
        page.findViewById<View>(R.id.talvavan_login_confirm_btn).tap()
        waitFor { page.isFinishing }
        assertEquals(phone, UserManager.getInstance().getPhone())
        // The old password now logs in with the new phone, so the phone was bound to the existing
        // account.
        assertTrue(await { LoginApi.login(app, true, phone, "secret2", it) }.contains("access_token"))
    }

    @Test
    fun aQuickLoginSignsInWithThePhoneAndItsCode() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = QuickLoginDialogFragment()
        dialog.show(host.supportFragmentManager, "quick")
        // Runs the main looper so the dialog's view exists before requireView is called.
        ShadowLooper.idleMainLooper()
        val view = dialog.requireView()
        val phone = "13800270031"
        view.findViewById<EditText>(R.id.talvavan_login_phone_number_et).setText(phone)
        val code = codeSentTo(phone) { view.findViewById<View>(R.id.talvavan_login_get_code_btn).tap() }
        view.findViewById<EditText>(R.id.talvavan_login_verify_code_et).setText(code)
        view.findViewById<CheckBox>(R.id.talvavan_quick_checkbox).isChecked = true
        view.findViewById<View>(R.id.talvavan_login_confirm_btn).tap()
        // Being signed in is not enough: the stored phone must also match, so a user left over
        // from another case cannot pass.
        waitFor { UserManager.getInstance().isLogin() && UserManager.getInstance().getPhone() == phone }
        waitFor { !dialog.isAdded }
    }

    @Test
    fun aDeletedAccountCanNoLongerLogIn() {
        val phone = "13800270041"
        signIn(app, phone, "secret4")
        val agreement = open(CancellationConfirmAgreementFragment::class.java,
            Bundle().apply { putString(CancellationConfirmAgreementFragment.LOGOUT_ACCOUNT, phone) })
        agreement.findViewById<View>(R.id.talvavan_logout_confirm_tv).tap()
        // The code step is a second LoginDisplayActivity, built from the intent that the agreement
        // screen started.
        val confirm = Robolectric.buildActivity(LoginDisplayActivity::class.java, shadowOf(agreement).nextStartedActivity).setup().get()
        val code = codeSentTo(phone) { confirm.findViewById<View>(R.id.talvavan_logout_get_verification_code_bt).tap() }
        confirm.findViewById<EditText>(R.id.talvavan_logout_verification_code_et).setText(code)
        confirm.findViewById<View>(R.id.talvavan_logout_confirm_tv).tap()
        waitFor { confirm.isFinishing }
        assertFalse(UserManager.getInstance().isLogin())
        // A login attempt with the deleted account is expected to return an empty body.
        assertEquals("", await { LoginApi.login(app, true, phone, "secret4", it) })
    }
}
