/*
 * Runs the widget refresh end to end. A charm is stored, a 2x3 widget is created, a "qfky_ddfy_mv"
 * row holding the charm's id is saved and the two ids are linked both ways. Then
 * WidgetUpdateWorker runs, and the test waits for the unique work it leaves before reading the
 * drawn RemoteViews. The third test skips the worker and feeds style lists into the settings
 * page's view model to check which items come up selected.
 */
package oms.mmc.fu

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.util3.KvStore
import com.velviria.almanac.base.adapter.WidgetStyleAdapter
import com.velviria.almanac.base.bean.FuWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetStyle
import com.velviria.almanac.base.service.WidgetUpdateWorker
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.AlcWidgetHolder2x3
import locale.widget.WidgetHelper
import oms.mmc.fu.activity.FuWidgetConfigActivity
import oms.mmc.fu.dade.R
import oms.mmc.fu.module.bean.LingFu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import provider.LingFuProvider
import service.ServiceLocator
import java.util.concurrent.Executors

/** The charm widget (qfky_ddfy_mv): the widget table's refresh, through the charms module, draws the widget's charm. */
@RunWith(RobolectricTestRunner::class)
class CharmWidgetTest {

    @Test
    fun theRefreshDrawsTheWidgetsCharmAndMarksALapsedOne() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Replaces WorkManager with the testing one on a synchronous executor, so enqueued work
        // runs inline. Without this, getWorkInfosForUniqueWork below would have no WorkManager to
        // ask.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // a charm bought 20 days ago: past its 15 days
        LingFuProvider.from(context).add(LingFu(FyLingFuActivity.TYPE, 1, "fu-1", "桃花符").apply { setQingfu(System.currentTimeMillis() - 20 * LingFu.DAY) })
        // Registers a widget of the 2x3 holder's provider class with that layout. The returned id
        // is what getViewFor later draws.
        val appWidgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AlcWidgetHolder2x3::class.java, R.layout.alc_wdt_holder_2x3)
        // The config's id "fu-1" is the charm added above, which is how the refresh finds which
        // charm to draw.
        val look = FuWidgetConfig(id = "fu-1", type = FyLingFuActivity.TYPE, bgColor = 0xFF37270D.toInt())
        // saveWidget returns the row id that the worker input, the unique work name and both
        // WidgetHelper links are built from.
        val id = WidgetDbUtil.getInstance(context).saveWidget(WidgetBean().apply { type = "qfky_ddfy_mv"; size = 3; name = "我的靈符"; config = GsonUtils.toJson(look) })
        // Both directions are stored, app widget id to row and row to installed widget. A refresh
        // keyed by the row id needs the second to find the widget to draw.
        WidgetHelper.saveWidgetId(appWidgetId, id)
        WidgetHelper.addInstalledWidget(id, appWidgetId)

        // Calls doWork directly on the test executor instead of enqueuing, so the first pass runs
        // before the polling starts.
        TestWorkerBuilder<WidgetUpdateWorker>(context, Executors.newSingleThreadExecutor(), workDataOf("ID" to id, "TYPE" to "qfky_ddfy_mv"))
            .build().doWork()
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("WIDGET_UPDATE_WORKER_TAG_$id")
        // Polls up to 400 × 25 ms, about 10 s, idling the main looper each round so posted work
        // runs. It stops once the unique work exists and every entry has finished. If the work
        // never appears, the loop just times out and the assertions decide.
        for (i in 0 until 400) {
            ShadowLooper.idleMainLooper()
            if (work.get().isNotEmpty() && work.get().all { it.state.isFinished }) break
            Thread.sleep(25)
        }

        // getViewFor applies the widget's latest RemoteViews to a real view, so findViewById works
        // on what the refresh drew.
        val view = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(appWidgetId)
        assertEquals("我的靈符", view.findViewById<TextView>(R.id.tvName).text.toString())
        // Bought 20 days ago against a 15-day term, so the charm has lapsed and the lapsed mark is
        // shown.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_invalidate).visibility)
        // the widget centre opens its settings page
        assertEquals(FuWidgetConfigActivity::class.java, ServiceLocator.getInstance().getDade().getDetailClass())
    }

    /** The widget's charm no longer among the user's: the next refresh shows the widget's empty face, without the old charm's marks. */
    @Test
    fun aRefreshWithNoCharmLeftShowsTheEmptyWidget() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        LingFuProvider.from(context).add(LingFu(FyLingFuActivity.TYPE, 1, "fu-2", "平安符").apply { setQingfu(System.currentTimeMillis() - 20 * LingFu.DAY) })
        val appWidgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AlcWidgetHolder2x3::class.java, R.layout.alc_wdt_holder_2x3)
        val look = FuWidgetConfig(id = "fu-2", type = FyLingFuActivity.TYPE, bgColor = 0xFF37270D.toInt())
        val id = WidgetDbUtil.getInstance(context).saveWidget(WidgetBean().apply { type = "qfky_ddfy_mv"; size = 3; name = "我的靈符"; config = GsonUtils.toJson(look) })
        WidgetHelper.saveWidgetId(appWidgetId, id)
        WidgetHelper.addInstalledWidget(id, appWidgetId)
        // Repeats the same run-and-wait as the first test, so a second refresh can be done after
        // the stored charms change.
        fun refresh() {
            TestWorkerBuilder<WidgetUpdateWorker>(context, Executors.newSingleThreadExecutor(), workDataOf("ID" to id, "TYPE" to "qfky_ddfy_mv"))
                .build().doWork()
            val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("WIDGET_UPDATE_WORKER_TAG_$id")
            for (i in 0 until 400) {
                ShadowLooper.idleMainLooper()
                if (work.get().isNotEmpty() && work.get().all { it.state.isFinished }) break
                Thread.sleep(25)
            }
        }
        refresh()
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        // After the first refresh the lapsed mark shows, as in the first test. That proves the
        // GONE below is caused by removing the charm.
        assertEquals(View.VISIBLE, manager.getViewFor(appWidgetId).findViewById<View>(R.id.iv_invalidate).visibility)

        // Overwrites the user's charm list with an empty JSON array under the same key the
        // consecration test writes charms to, so the config's "fu-2" no longer matches any charm.
        KvStore.putValue("lingfu_user_charms", "[]")
        refresh()

        val view = manager.getViewFor(appWidgetId)
        // The mark is gone with the charm, while the name still comes from the widget row.
        assertEquals(View.GONE, view.findViewById<View>(R.id.iv_invalidate).visibility)
        assertEquals("我的靈符", view.findViewById<TextView>(R.id.tvName).text.toString())
    }

    /** A widget saved with a chosen light and star keeps them when the style lists load, over the items flagged default. */
    @Test
    fun theSettingsPageKeepsTheSavedLightAndStarOverTheDefaults() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The saved ids, 12 and 22, are the non-default items of the lists posted below.
        val look = FuWidgetConfig(bgColor = 0xFF37270D.toInt(), lightId = 12, starId = 22)
        val id = WidgetDbUtil.getInstance(context).saveWidget(WidgetBean().apply { type = "qfky_ddfy_mv"; size = 3; config = GsonUtils.toJson(look) })
        // Links app widget id 91 to the row without creating a widget; the settings page only
        // needs the row it reaches through WIDGET_ID.
        WidgetHelper.saveWidgetId(91, id)
        val intent = Intent(context, FuWidgetConfigActivity::class.java).putExtra("WIDGET_ID", 91).putExtra("TYPE", "qfky_ddfy_mv")
        val activity = Robolectric.buildActivity(FuWidgetConfigActivity::class.java, intent).setup().get()
        // Each rule carries a JSON WidgetStyle named "s<id>" with the given default flag. The sign
        // selects the list ("gqdx" the lights, "lzdx" the stars, judging by which RecyclerView is
        // checked).
        fun rule(id: Int, sign: String, isDefault: Boolean) = WidgetRule(id, sign, GsonUtils.toJson(WidgetStyle("s$id", null, isDefault)))
        // ViewModelProvider on the activity returns the activity-scoped instance, so values set
        // here reach what the page observes.
        val widgetConfig = ViewModelProvider(activity)[BaseWidgetViewModel::class.java].widgetConfig
        // Both lists are set one after the other on the same LiveData. In each, the first item is
        // flagged default and the second is the saved one.
        widgetConfig.value = WidgetConfig("gqdx", listOf(rule(11, "gqdx", true), rule(12, "gqdx", false)))
        widgetConfig.value = WidgetConfig("lzdx", listOf(rule(21, "lzdx", true), rule(22, "lzdx", false)))
        ShadowLooper.idleMainLooper()

        // 12 rather than the default 11 shows the saved choice won. The same holds for 22 over 21
        // below.
        assertEquals(12, (activity.findViewById<RecyclerView>(R.id.rvLightEffects).adapter as WidgetStyleAdapter).currentSelect)
        assertEquals(22, (activity.findViewById<RecyclerView>(R.id.rvStars).adapter as WidgetStyleAdapter).currentSelect)
    }
}
