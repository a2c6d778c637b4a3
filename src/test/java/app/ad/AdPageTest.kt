package app.ad

import com.velviria.almanac.base.api.ApiClient
import oms.mmc.repository.dto.model.AdDataModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import testsupport.AdPages

/** A page's content blocks, as the content-block service holds them, reach the page through ApiClient.loadAdPage. */
@RunWith(RobolectricTestRunner::class)
class AdPageTest {

    @get:Rule
    val adPages = AdPages()

    @Test
    fun loadAdPageHandsOnThePagesBlocks() {
        // The server URL is set before loadAdPage makes its request.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        adPages.put("189", """[{"title":"Tools","layoutType":2,"adList":[{"title":"Compass"},{"title":"Dreams"}]}]""")

        var page: AdDataModel? = null
        ApiClient.loadAdPage("189") { page = it }
        // Polls for up to 10 seconds. Each pass sleeps 20 ms and idles the main looper, so any
        // callback posted to it can run.
        val deadline = System.currentTimeMillis() + 10_000
        while (page == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        // single() fails unless exactly one block arrived.
        val block = page!!.data.single()
        assertEquals("Tools", block.title)
        assertEquals(2, block.layoutType)
        assertEquals(listOf("Compass", "Dreams"), block.adList.map { it.title })
    }
}
