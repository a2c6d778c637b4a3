/*
 * Seeds the server with two pop-ups for channel gm at timing home_open, then lets a
 * BaseAdDialogManager subclass show them in an activity, recording each SelteTor it builds. The
 * wait loop pumps the main looper until the first dialog exists. Tapping that dialog's image
 * should lead to the second dialog. Both taps reach BCPageConfig.onPageClickListener, which
 * records each clicked content in order.
 */
package oms.mmc.bcdialog

import androidx.fragment.app.FragmentActivity
import app.ad.ModalRepository
import converter.StringConverter
import http.HttpClient
import oms.mmc.bcdialog.config.BCConfig
import oms.mmc.bcdialog.manager.BaseAdDialogManager
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdClickModel
import oms.mmc.repository.dto.model.BCData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The pop-ups of a moment, from the content service, show one after another; a tap on one opens what it points at. */
@RunWith(RobolectricTestRunner::class)
class SelteTorTest {

    @After
    fun forgetListener() {
        // onPageClickListener is set on BCPageConfig itself, not on an instance, so it outlives
        // this test unless it is reset here.
        BCPageConfig.onPageClickListener = null
    }

    @Test
    fun popUpsShowInTurnAndATapOpensTheirTarget() {
        // Points app.server.url at the started server before any request is made, so the seeding
        // post and the manager's fetch both go there.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Seeds the pop-ups for the same channel and timing passed to showSelteTor below: a module
        // pop-up first, then a url pop-up.
        HttpClient.post<String>(ModalRepository.getModalUrl(false)).params("channel", "gm").params("timing", "home_open")
            .upJson("""[{"title":"Sale","contentType":"module","content":"vip"},{"title":"Tea","contentType":"url","content":"https://example.org/tea"}]""")
            .converter(StringConverter()).adapt().execute()
        val opened = mutableListOf<String?>()
        BCPageConfig.onPageClickListener = { _, model: AdClickModel? -> opened += model?.content }
        val shown = mutableListOf<SelteTor>()
        val manager = object : BaseAdDialogManager() {
            // Overrides dialog creation only to record each dialog in shown, in the order it is
            // created; activity must be non-null here.
            override fun dialogInstance(activity: FragmentActivity?, config: BCConfig, data: BCData): SelteTor =
                SelteTor(activity!!, config, data).also { shown += it }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        manager.showSelteTor(activity, BCConfig().apply { type = "gm"; message = "home_open" })
        // The fetch completes asynchronously, so the test sleeps and drains the main looper until
        // a dialog exists or ten seconds pass.
        val deadline = System.currentTimeMillis() + 10_000
        while (shown.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // single() also checks that only the first pop-up is shown before any tap; clicking its
        // image records vip.
        shown.single().findViewById<android.view.View>(oms.mmc.bcpage.R.id.vSelteTorImage).performClick()
        ShadowLooper.idleMainLooper()
        shown[1].findViewById<android.view.View>(oms.mmc.bcpage.R.id.vSelteTorImage).performClick()
        ShadowLooper.idleMainLooper()

        // Order matters: the module content comes first, then the url content, as seeded.
        assertEquals(listOf("vip", "https://example.org/tea"), opened)
    }
}
