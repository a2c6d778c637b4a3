/*
 * Drives LoginApi's calls against the server that StandInServer.start() gives and checks how
 * UserManager keeps the session. Each sign-in follows the same order, since fetchUserInfo needs a
 * token that saveUser has kept: register, login, parseToken, saveUser, then fetchUserInfo and
 * saveUserInfo. Every answer is waited for by idling the Robolectric main looper. The first test
 * covers a wrong password, a refresh that retires the old token, and sign-out; the second covers a
 * refresh that fails after the server has signed the token out.
 */
package user

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.velviria.talvavan.login.http.LoginApi
import com.velviria.talvavan.login.http.LoginParser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.waitFor

/** Register, sign in, read the user, renew the token and sign out through LoginApi against the account server. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = UserManager.getInstance()

    @Before
    fun pointHostsAtStandIn() {
        // Runs before each test, so every LoginApi call goes to this base URL; as a system
        // property it stays set for the rest of the JVM.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    /** Runs the main looper until the answer (or a failure, with its error body) comes back. */
    private fun await(start: (StringCallback) -> Unit): Response<String> {
        var answer: Response<String>? = null
        start(object : StringCallback() {
            override fun onSuccess(response: Response<String>) { answer = response }
            // Failures are kept as well, so callers can read code(), such as 401, instead of the
            // test stopping in the callback.
            override fun onError(response: Response<String>) { answer = response }
        })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // After 10 s with no callback, answer is still null and answer!! throws, so a request that
        // never answers fails the test rather than hanging it.
        return answer!!
    }

    /**
     * Throws when the body has no "data" object, so it is used only on answers expected to
     * succeed.
     */
    private fun data(answer: Response<String>) = JSONObject(answer.body()).getJSONObject("data").toString()

    @Test
    fun registerThenSignInKeepsTheUserUntilSignOut() {
        assertTrue(await { LoginApi.register(context, "13800000001", "secret1", "", true, it) }.isSuccessful)
        assertEquals(401, await { LoginApi.login(context, true, "13800000001", "wrong1", it) }.code())

        // The login data goes through decodeData before parseToken, while the register answer in
        // the second test is parsed directly.
        val tokens = LoginParser.parseToken(LoginParser.decodeData(data(await { LoginApi.login(context, true, "13800000001", "secret1", it) })))!!
        manager.saveUser(context, null, tokens)
        val info = data(await { LoginApi.fetchUserInfo(context, manager.getToken(), it) })
        manager.saveUserInfo(context, info, LoginParser.parseUserInfo(info))
        assertEquals(tokens.userId, manager.getUserId())
        assertEquals("13800000001", manager.getPhone())

        var stillIn: Boolean? = null
        manager.refreshToken(context) { stillIn = it }
        waitFor { stillIn != null }
        assertEquals(true, stillIn)
        assertNotEquals(tokens.accessToken, manager.getToken())
        // The old access token now gets 401, so the refresh both replaced the kept token and ended
        // the old one on the server.
        assertEquals(401, await { LoginApi.fetchUserInfo(context, tokens.accessToken, it) }.code())

        // Read before logout, as syncLogin and the later check still need this token after isLogin
        // turns false.
        val token = manager.getToken()
        manager.logout(context)
        LoginApi.syncLogin(context, token)
        assertFalse(manager.isLogin())
        var signedOut = false
        // The server may refuse the token only some time after syncLogin, so the request is
        // repeated until it answers 401 or waitFor times out.
        waitFor { signedOut = await { LoginApi.fetchUserInfo(context, token, it) }.code() == 401; signedOut }
        assertTrue(signedOut)
    }

    @Test
    fun aRefusedRefreshTokenEndsTheSignIn() {
        val answer = await { LoginApi.register(context, "user2@example.com", "secret2", "", false, it) }
        manager.saveUser(context, null, LoginParser.parseToken(data(answer))!!)
        LoginApi.syncLogin(context, manager.getToken())
        // The refresh is tried only once the server refuses the access token, so the refusal is
        // already in place when it runs.
        waitFor { await { LoginApi.fetchUserInfo(context, manager.getToken(), it) }.code() == 401 }

        var stillIn: Boolean? = null
        manager.refreshToken(context) { stillIn = it }
        waitFor { stillIn != null }
        assertEquals(false, stillIn)
        assertFalse(manager.isLogin())
    }
}
