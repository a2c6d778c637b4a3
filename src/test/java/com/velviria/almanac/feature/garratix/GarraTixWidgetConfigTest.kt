/*
 * Checks the lots widget's settings page from end to end. A widget row of type gj_mylq_4x2 is
 * saved first, and its id and type go into the launch extras of the page class that the almanac
 * service returns. After setup, the lot number shown must equal the one stored in the
 * garratix_daily preferences under hdxlq. Save is then clicked, and the row is read back by the
 * same id.
 */
package com.velviria.almanac.feature.garratix

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.feature.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServer
import service.ServiceLocator

/** The lots widget's settings page, which the feature module's service names: it shows the day's lot and saves the widget's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class GarraTixWidgetConfigTest {

    @Test
    fun theSettingsPageShowsTheDaysLotAndSavesTheWidget() {
        // The property is set before the page is built, so the URL is already in place when setup
        // runs.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val context = ApplicationProvider.getApplicationContext<Context>()
        // saveWidget returns the row id. It is used twice: as the ID extra and for the findById
        // lookup after saving.
        val id = WidgetDbUtil.getInstance(context).saveWidget(WidgetBean().apply { type = "gj_mylq_4x2"; name = "灵签" })
        // The double-bang fails the test if the service is missing. The returned class is cast
        // unchecked because buildActivity needs an Activity class.
        val page = ServiceLocator.get().almanacService()!!.getGarraTixConfigClass()
        val config = Robolectric.buildActivity(page as Class<android.app.Activity>, Intent(context, page)
            .putExtra("FROM", 1).putExtra("ID", id).putExtra("TYPE", "gj_mylq_4x2")).setup()

        // Huang Daxian's lot of the day, drawn once a day
        val lot = context.getSharedPreferences("garratix_daily", Context.MODE_PRIVATE).getInt("hdxlq", 0)
        // getInt defaults to 0, which is outside 1..100. So this only passes if the page drew and
        // stored the day's lot during setup.
        assertTrue(lot in 1..100)
        // The index text wraps the stored number; for example, a lot of 42 must read "第42签".
        assertEquals("第${lot}签", config.get().findViewById<TextView>(R.id.tvQianIndex).text.toString())
        assertEquals("黄大仙灵签", config.get().findViewById<TextView>(R.id.tvQian0).text.toString())

        // The pause comes before the click, so at least 310 ms have passed since setup when save
        // is pressed.
        Thread.sleep(310)
        config.get().findViewById<TextView>(R.id.btnSave).performClick()
        // The row is read straight after the click, so the save must finish on the test thread.
        // The double-bang fails the test if the row is gone.
        val saved = WidgetDbUtil.getInstance(context).findById(id)!!
        // The saved contentType is the same key the lot was read under.
        assertEquals("hdxlq", saved.garraTixConfig!!.contentType)
        assertEquals("灵签", saved.name)
        assertTrue(config.get().isFinishing)
    }
}
