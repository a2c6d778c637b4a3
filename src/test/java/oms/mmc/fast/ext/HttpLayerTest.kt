/*
 * Exercises the request layer against StandInServer. setParam posts a key for an app id to the
 * parameter endpoint, and the tests read it back with executeGet and executeRequest. The tests
 * check a parsed success, and that a 400 answer gives null data, an HttpException and the server's
 * code and message. A cache test checks that cacheStyle 1 keeps returning the cached body after
 * the server's value changes. Each test uses its own appid, so one test's values do not show up in
 * another.
 */
package oms.mmc.fast.ext

import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import converter.JsonConverter
import converter.StringConverter
import http.HttpClient
import kotlinx.coroutines.runBlocking
import network.executeRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/** Requests go through HttpClient to the stand-in server and come back through the app's converters. */
@RunWith(RobolectricTestRunner::class)
class HttpLayerTest {
    private lateinit var configUrl: String

    @Before
    fun pointHostsAtStandIn() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Built before each test, after the server URL property is set.
        configUrl = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/v2/app/parameter"
    }

    private fun setParam(appId: String, key: String, value: String) {
        val answer = HttpClient.post<String>(configUrl).params("appid", appId).params(key, value)
            .converter(StringConverter()).adapt().execute()
        // The seed must succeed, or the later reads would check data that was never stored.
        assertTrue(answer.isSuccessful)
    }

    @Test
    fun getParsesTheServersAnswerWithTheConverter() = runBlocking {
        setParam("t1", "kefuUrl", "k1")
        // The nulls and false leave the other request options unset; JsonConverter with Map parses
        // the body into a generic map.
        val response = executeGet(configUrl, HttpParams("appid", "t1"), null, false, null, null, JsonConverter<Any>(Map::class.java))
        assertEquals("k1", (response.data as Map<*, *>)["kefuUrl"])
        // The response's status code is held in the field named core.
        assertEquals(200, response.core)
        assertEquals("成功", response.msg)
    }

    @Test
    fun anErrorStatusGivesTheServersCodeAndMessage() = runBlocking {
        val url = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/cesuan-ad/ad"
        // No params are sent, so the missing page_id makes the server answer 400 with its message.
        val response = executeGet(url, null, null, false, null, null, JsonConverter<Any>(Map::class.java))
        assertNull(response.data)
        assertTrue(response.throwable is HttpException)
        assertEquals(400, response.core)
        assertEquals("page_id is required", response.msg)
    }

    @Test
    fun cacheStyleOneAnswersFromTheCacheUntilItExpires() = runBlocking {
        setParam("t3", "mode", "first")
        val params = HttpParams("appid", "t3")
        assertTrue(executeRequest(HttpClient.get(configUrl), params, cacheStyle = 1).contains("first"))
        setParam("t3", "mode", "second")
        // With cacheStyle 1 this read still shows first, although the server now holds second.
        assertTrue(executeRequest(HttpClient.get(configUrl), params, cacheStyle = 1).contains("first"))
        // Without a cacheStyle the request reaches the server and sees second.
        assertTrue(executeRequest(HttpClient.get(configUrl), params).contains("second"))
    }
}
