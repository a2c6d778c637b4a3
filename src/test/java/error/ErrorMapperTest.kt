/*
 * Checks how a failed request becomes the error info the app shows. Each test sends a request
 * through HttpClient with a string converter, takes the exception from the executed call, and
 * passes it to one of two mappers: ErrorMapper.map, or the toErrorInfo extension.
 */
package error

import com.velviria.almanac.base.R
import com.velviria.almanac.base.api.ApiClient
import converter.StringConverter
import http.HttpClient
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/** A failed request to the stand-in server is mapped to the ErrorInfo the app shows. */
@RunWith(RobolectricTestRunner::class)
class ErrorMapperTest {

    /**
     * Runs the GET synchronously and returns only the exception the call ended with.
     */
    private fun failureOf(url: String): Throwable =
        HttpClient.get<String>(url).converter(StringConverter()).adapt().execute().exception

    @Test
    fun theServersCodeAndMessagePassThrough() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // The ad endpoint is called without a page_id, so the server answers with status 400 and
        // that message, which map must carry over unchanged.
        val info = ErrorMapper.map(failureOf(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/cesuan-ad/ad"))
        assertEquals(400, info.code)
        assertEquals("page_id is required", info.message)
    }

    @Test
    fun aRefusedConnectionIsTheNetworkError() {
        // Port 0 makes the system pick a free port, and use closes the socket at once, so nothing
        // listens there and the connection is refused.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val info = failureOf("http://localhost:$port/v2/app/parameter").toErrorInfo()
        assertEquals(1003, info.errorCode)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.base_http_net_work_error), info.errorMsg)
    }
}
