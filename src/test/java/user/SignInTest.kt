package user

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.velviria.talvavan.login.http.LoginParser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** Register, sign in and fetch the user against the account server, as the login helper does with its answers. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val base = StandInServer.start().baseUrl()

    private fun call(path: String, form: String?, token: String? = null): Pair<Int, String> {
        val c = URL(base + path).openConnection() as HttpURLConnection
        token?.let { c.setRequestProperty("access_token", it) }
        if (form != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(form.toByteArray()) }
        }
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return c.responseCode to stream.bufferedReader().readText()
    }

    private fun data(answer: Pair<Int, String>) = JSONObject(answer.second).getString("data")

    @Test
    fun registerThenSignInKeepsTheUserUntilSignOut() {
        val manager = UserManager.getInstance()
        assertEquals(200, call("/auth/user/register", "account=13800000001&password=secret1").first)
        assertEquals(401, call("/auth/user/login", "account=13800000001&password=wrong1").first)

        val tokens = LoginParser.parseToken(LoginParser.decodeData(data(call("/auth/user/login", "account=13800000001&password=secret1"))))!!
        manager.saveUser(context, null, tokens)
        assertTrue(manager.isLogin())

        val info = data(call("/auth/user/info", null, manager.getToken()))
        manager.saveUserInfo(context, info, LoginParser.parseUserInfo(info))
        assertEquals(tokens.userId, manager.getUserId())
        assertEquals("13800000001", manager.getPhone())

        assertEquals(200, call("/auth/user/logout", "", manager.getToken()).first)
        manager.logout(context)
        assertFalse(manager.isLogin())
        assertEquals("", manager.getUserId())
    }
}
