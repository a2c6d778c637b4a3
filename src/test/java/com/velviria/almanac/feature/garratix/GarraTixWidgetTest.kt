/*
 * Checks the widget refresh for the lots widget. A Robolectric widget instance of
 * AlcWidgetHolder4x2 is created first. Then a WidgetBean row is saved with a GarraTixWidgetConfig
 * stored as JSON, and WidgetHelper pairs the instance with the row. Next WidgetUpdateWorker runs
 * synchronously with the row's ID and TYPE. The view the shadow manager then holds for that
 * instance must show the mzlq god's name, the lot stored under mzlq and the configured text
 * colour.
 */
package com.velviria.almanac.feature.garratix

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import com.velviria.almanac.base.bean.GarraTixWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.WidgetUpdateWorker
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.garratix.ui.GarraTixConfigActivity
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.AlcWidgetHolder4x2
import locale.widget.WidgetHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import service.ServiceLocator
import java.util.concurrent.Executors

/** The lots widget (gj_mylq): the widget table's refresh draws the day's lot of the widget's god on each placed copy. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class GarraTixWidgetTest {

    @Test
    fun theRefreshDrawsTheDaysLotOfTheWidgetsGod() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // createWidget inflates the holder layout and returns the appWidgetId, which is later used
        // to fetch the updated view.
        val appWidgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AlcWidgetHolder4x2::class.java, R.layout.alc_wdt_holder_4x2)
        // The colours are written as Long literals and converted with toInt. This keeps the ARGB
        // bits, so 0xFFFFFFFF becomes -1, and that is the value currentTextColor returns.
        val look = GarraTixWidgetConfig(contentType = "mzlq", bgColor = 0xFF336699.toInt(), textColor = 0xFFFFFFFF.toInt())
        val id = WidgetDbUtil.getInstance(context).saveWidget(WidgetBean().apply { type = "gj_mylq_4x2"; name = "灵签"; config = GsonUtils.toJson(look) })
        // The pairing of appWidgetId and row id is recorded twice, with the arguments in opposite
        // orders in the two calls.
        WidgetHelper.saveWidgetId(appWidgetId, id)
        WidgetHelper.addInstalledWidget(id, appWidgetId)

        // doWork is called directly, so the refresh completes before the next line reads the view.
        // The executor is only handed to the builder.
        TestWorkerBuilder<WidgetUpdateWorker>(context, Executors.newSingleThreadExecutor(), workDataOf("ID" to id, "TYPE" to "gj_mylq_4x2"))
            .build().doWork()

        val view = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(appWidgetId)
        // The lot is read after the worker runs. A missing key gives 0, so the index assertion
        // would then expect "第0签".
        val lot = context.getSharedPreferences("garratix_daily", Context.MODE_PRIVATE).getInt("mzlq", 0)
        assertEquals("妈祖灵签", view.findViewById<TextView>(R.id.tvQianName).text.toString())
        assertEquals("第${lot}签", view.findViewById<TextView>(R.id.tvQianIndex).text.toString())
        assertEquals(0xFFFFFFFF.toInt(), view.findViewById<TextView>(R.id.tvQianIndex).currentTextColor)
        // the widget centre opens the widget's settings page
        assertEquals(GarraTixConfigActivity::class.java, ServiceLocator.getInstance().gjMylq.getWidgetActivity())
    }
}
