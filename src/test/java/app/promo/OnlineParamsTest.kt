package app.promo

import android.os.Looper
import converter.StringConverter
import http.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The start fetches the app's online parameters from the remote-config server; getParam reads the stored copy. */
@RunWith(RobolectricTestRunner::class)
class OnlineParamsTest {

    @Test
    fun startFetchesTheParametersThatGetParamReads() {
        val base = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", base)
        HttpClient.post<String>("$base/v2/app/parameter").params("appid", "p1").params("kefuUrl", "k1")
            .converter(StringConverter()).adapt().execute()

        var fetched: String? = null
        OnlineParams.getInstance().start("p1") { fetched = it }
        val until = System.currentTimeMillis() + 10_000
        // Stops on the callback or after ten seconds. Idling the shadowed main looper runs posted
        // work, and the sleep gives the fetch's own thread time to progress.
        while (fetched == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("k1", OnlineParams.getInstance().getParam("kefuUrl", "none"))
        // A key the stored copy lacks yields the given default.
        assertEquals("none", OnlineParams.getInstance().getParam("absent", "none"))
    }

    @Test
    fun aStartWhileTheFetchRunsIsAnsweredWhenItEnds() {
        // a fresh instance: an earlier test's instance has loaded already and answers at once
        OnlineParams::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        var first: String? = null
        var second: String? = null
        OnlineParams.getInstance().start("p2") { first = it }
        OnlineParams.getInstance().start("p2") { second = it }
        val until = System.currentTimeMillis() + 10_000
        while ((first == null || second == null) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If both callbacks timed out, both would be null and equal, so the assertNotNull below is
        // what proves an answer came.
        assertEquals(first, second)
        org.junit.Assert.assertNotNull(second)
    }
}
