package testsupport

import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.velviria.almanac.base.util.AppExecutors
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.talvavan.login.http.LoginApi
import com.velviria.talvavan.login.http.LoginParser
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import user.UserManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Runs the main looper (its frames too) until the condition holds, and fails the test if it never does. */
fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition() && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    }
    assertTrue("timed out", condition())
}

/**
 * Waits until the reminder engine that a test started has done its work, so that none of it runs into a later test: its
 * check on the app's shared background thread (a preferences write still waiting when the test ends is dropped by the
 * reset between tests and holds up every later task on that thread for good), and the day's fortune notice that it posts
 * from a coroutine once it has marked it due.
 */
fun awaitReminderEngine() {
    val done = CountDownLatch(1)
    AppExecutors.getInstance().backgroundExecutor().execute { done.countDown() }
    assertTrue("the background thread is held up", done.await(15, TimeUnit.SECONDS))
    if (AlmanacNotifier.isFestivalReminded(10)) {
        val notices = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        waitFor { shadowOf(notices).getNotification(1005) != null }
    }
}

/** Starts a request with a callback and gives the "data" of its answer as JSON text ("" when there is none). */
fun await(start: (StringCallback) -> Unit): String {
    var answer: Response<String>? = null
    start(object : StringCallback() {
        override fun onSuccess(response: Response<String>) { answer = response }
        override fun onError(response: Response<String>) { answer = response }
    })
    waitFor { answer != null }
    return JSONObject(answer!!.body() ?: "{}").optJSONObject("data")?.toString() ?: ""
}

/** Registers the phone on the account server (stand-in), signs in and keeps the user as the login screens do. */
fun signIn(context: Context, phone: String, password: String = "secret"): UserManager {
    await { LoginApi.register(context, phone, password, "", true, it) }
    val manager = UserManager.getInstance()
    manager.saveUser(context, null, LoginParser.parseToken(LoginParser.decodeData(await { LoginApi.login(context, true, phone, password, it) }))!!)
    val info = await { LoginApi.fetchUserInfo(context, manager.getToken(), it) }
    manager.saveUserInfo(context, info, LoginParser.parseUserInfo(info))
    return manager
}

/** Claims the signed-in user's welfare of 500 coins (福币), as the prayer hall does. */
fun claimWelfareCoins() {
    var claimed = false
    com.velviria.almanac.base.util.ApiRequests.receiveWelfare(object : callback.ResponseCallback<com.velviria.almanac.base.bean.BaseHttpBean<String>>() {
        override fun onSuccess(response: Response<com.velviria.almanac.base.bean.BaseHttpBean<String>>) { claimed = true }
    })
    waitFor { claimed }
}

/** A user's tap: clicks closer than 300 ms apart count once. */
fun View.tap() {
    Thread.sleep(310)
    performClick()
}

/** Lays a view out on a 1080 x 4000 screen, so that a list binds its rows. */
fun <T : View> T.laidOut(): T = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
}

/** FileProvider keeps each authority's folders for the whole JVM, while each test gets new ones: a test that shares a file forgets them first. */
fun forgetFileProviderFolders() {
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
}

/** Gives pages of the content-block stand-in a test's own blocks alone while the test runs, then the blocks they held. */
class AdPages : org.junit.rules.ExternalResource() {
    private val held = mutableMapOf<String, String>()

    /** The page holds these blocks (a JSON array) alone until the test ends. */
    fun put(pageId: String, blocks: String) {
        val page = java.net.URL(app.ad.AdRepository.getAdUrl(false) + "?page_id=" + pageId)
        val before = JSONObject(page.readText()).getJSONArray("data").toString()
        send(page, blocks)
        held.putIfAbsent(pageId, before)
    }

    override fun after() = held.forEach { (pageId, blocks) -> send(java.net.URL(app.ad.AdRepository.getAdUrl(false) + "?page_id=" + pageId), blocks) }

    private fun send(page: java.net.URL, blocks: String) = (page.openConnection() as java.net.HttpURLConnection).run {
        requestMethod = "PUT"
        doOutput = true
        outputStream.use { it.write(blocks.toByteArray()) }
        assertTrue(responseCode == 200)
    }
}
