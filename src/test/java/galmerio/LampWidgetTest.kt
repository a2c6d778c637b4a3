/*
 * Tests the tall lamp widget's settings page, reached through the class that fubiService names. A
 * user is signed in and given a lamp, and the page must show that lamp. Pressing save must then
 * pin one widget on AlcWidgetHolder2x3. That widget's table entry must keep the type passed in and
 * size 3.
 */
package galmerio

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.lamp.LampApi
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.qifu.R
import com.velviria.almanac.widget.AlcWidgetHolder2x3
import locale.widget.WidgetHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import service.ServiceLocator
import testsupport.await
import testsupport.signIn
import testsupport.waitFor

/** The tall lamp widget (C2, `qfky_qfmd_mv`, 2x3): its settings page shows the user's lamp, and saving pins it on the 2x3 placeholder. */
@RunWith(RobolectricTestRunner::class)
class LampWidgetTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theTallLampIsSavedAndPinnedOnATwoByThreePlaceholder() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val manager = signIn(app, "13900000351", "secret351")
        await { LampApi.submitLamp("order-lamp-351", "2", "list-351", "30", true, it) }
        // The shadow's pin support is turned on; without it a pin request would not be accepted.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)

        // the gallery's lamp row opens the route service's settings page
        val intent = Intent(app, ServiceLocator.getInstance().fubiService().getHomeClass())
            .putExtra("FROM", 0).putExtra("TYPE", "qfky_qfmd_mv01")
        val page = Robolectric.buildActivity(ServiceLocator.getInstance().fubiService().getHomeClass() as Class<android.app.Activity>, intent).setup().get()
        // The page shows the user's lamp only after the server answers.
        waitFor { page.findViewById<TextView>(R.id.tvLampName).text.toString() == "「財運燈」" }
        Thread.sleep(310)
        page.findViewById<android.view.View>(R.id.btnSave).performClick()
        // The pin request and the saving it triggers run as posted tasks, so the main looper is
        // drained before any checks.
        ShadowLooper.idleMainLooper()

        // Exactly one widget id must exist for the 2x3 holder, the one the pin request created.
        val pinned = AppWidgetManager.getInstance(app).getAppWidgetIds(android.content.ComponentName(app, AlcWidgetHolder2x3::class.java))
        assertEquals(1, pinned.size)
        // WidgetHelper maps the placed widget's id to its row in the widget table.
        val saved = WidgetDbUtil.getInstance(app).findById(WidgetHelper.getWidgetId(pinned[0]))!!
        assertEquals("qfky_qfmd_mv01", saved.type)
        // The type saved is the TYPE extra unchanged, and size 3 marks the tall layout.
        assertEquals(3, saved.size)
        manager.logout(app)
    }
}
