/*
 * Drives the remind widgets end to end under Robolectric. Each test points the app at the server
 * StandInServer starts and at a WorkManager that runs work synchronously. It stores reminders
 * either through RemindRequest or straight into RemindDb, places a widget with the shadow
 * AppWidgetManager and the widget table, runs a redraw, and reads the titles from the views the
 * shadow holds. place must run before any redraw, because the worker is given the table id it
 * returns. Each test ends by waiting until WidgetHelper.getWidgetWork stops returning "work",
 * which the first test's comment ties to the worker's last step.
 */
package oms.mmc.almanac.gm.remind.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.velviria.almanac.base.bean.RemindWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.AlcWidgetHolder4x2
import com.velviria.almanac.base.service.WidgetUpdateWorker
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import java.util.concurrent.Executors
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import com.velviria.almanac.widget.activity.WidgetActivity
import locale.widget.WidgetHelper
import oms.mmc.almanac.gm.remind.vm.RemindRequest
import kotlinx.coroutines.runBlocking
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RemindBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.waitFor

/** The remind widgets: chosen in the widget centre, set on their settings page, drawn by their workers from the reminder store. */
@RunWith(RobolectricTestRunner::class)
class RemindWidgetTest {

    /**
     * Application context shared by every helper and test below.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Set before any code under test runs, so the requests made during the test go to this
        // server.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // With SynchronousExecutor, the work that widget code enqueues runs on the enqueuing
        // thread instead of a background pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly; children
     * are searched in index order through a sequence, so the search stops at the first match, and
     * it returns null when nothing matches.
     */
    private fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /**
     * Collects every ViewPager2 in the tree, the view itself before its children, each subtree in
     * index order.
     */
    private fun pagers(view: View): List<ViewPager2> =
        listOfNotNull(view as? ViewPager2) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pagers(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Builds a reminder due hoursFromNow hours from now; for example 3 gives now + 10,800,000 ms,
     * with the multiply done in Long. The default type 3 is what the first test calls yearly.
     */
    private fun remind(title: String, hoursFromNow: Int, type: Int = 3) = RemindBean().apply {
        this.title = title; remindType = type; color = "#5EA995"; icon = "sl_remind_icon_kaihui"
        remindTime = System.currentTimeMillis() + hoursFromNow * 3_600_000L
    }

    /** A placed widget the size of the given worker, saved with its reminder type, as its settings page saves it. */
    private fun place(sign: String, holderLayout: Int, remindKind: Int = 3): Pair<Int, Int> {
        // The shadow returns a new app widget id bound to AlcWidgetHolder4x2 and drawn with
        // holderLayout.
        val appWidgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AlcWidgetHolder4x2::class.java, holderLayout)
        // saveWidget returns the table id; the reminder type to show is stored in config as JSON
        // of RemindWidgetConfig.
        val id = WidgetDbUtil.getInstance(context).saveWidget(WidgetBean().apply {
            type = sign; size = 2; name = "提醒"; config = GsonUtils.toJson(RemindWidgetConfig(remindKind))
        })
        // Records the link between the home-screen id and the table row, as the docstring says the
        // settings page does.
        WidgetHelper.saveWidgetId(appWidgetId, id)
        WidgetHelper.addInstalledWidget(id, appWidgetId)
        return id to appWidgetId
    }

    @Test
    fun theLargeWidgetShowsTheNextReminderOfItsType() {
        // two yearly reminders, kept on the reminder server and the device as the edit sheet keeps them
        runBlocking { listOf(remind("開會", 3), remind("體檢", 1)).forEach { RemindRequest.getInstance().saveRemind(it) } }

        // the widget centre's reminder group opens the widget's settings page, whose preview is the next reminder
        val centre = Robolectric.buildActivity(WidgetActivity::class.java).setup().get()
        var groups: ViewPager2? = null
        // The centre's group pager is picked out by its four pages; waitFor polls until it has
        // been built.
        waitFor { pagers(centre.window.decorView).firstOrNull { it.adapter?.itemCount == 4 }.also { groups = it } != null }
        groups!!.currentItem = 2 // the gallery's reminder group
        var row: TextView? = null
        // The reminder group's row is found by its label text; the first child of its parent is
        // the control that gets clicked.
        waitFor { findText(centre.window.decorView, "提醒寬號").also { row = it } != null }
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        (row!!.parent as ViewGroup).getChildAt(0).performClick()
        val opened = shadowOf(centre).nextStartedActivity
        assertEquals(RemindWidgetLActivity::class.java.name, opened.component?.className)
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<Activity>, opened).setup().get()
        val types = page.findViewById<RecyclerView>(R.id.rvType)
        // Waits until the type list has bound position 3 before clicking it.
        waitFor { types.findViewHolderForAdapterPosition(3) != null }
        Thread.sleep(310)
        types.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // 年
        // Both reminders have type 3; "體檢" is due in 1 hour and "開會" in 3, so the preview shows
        // the sooner one.
        waitFor { page.findViewById<TextView>(R.id.tvTitle1).text.toString() == "體檢" }

        // placed on the home screen, the placeholder's redraw runs the widget's worker
        val (id, appWidgetId) = place("tx_l_4x2", R.layout.remind_layout_widget_l)
        // onUpdate is called directly in place of the launcher's broadcast; the next waitFor polls
        // for the redraw.
        AlcWidgetHolder4x2().onUpdate(context, AppWidgetManager.getInstance(context), intArrayOf(appWidgetId))
        // Reads tvTitle1 from the views the shadow last applied; the null-safe calls cover a view
        // not yet drawn.
        val shown = { shadowOf(AppWidgetManager.getInstance(context)).getViewFor(appWidgetId).findViewById<TextView>(R.id.tvTitle1)?.text?.toString() }
        waitFor { shown() == "體檢" }
        // the worker books its next redraw for the countdown (its last step)
        waitFor { WidgetHelper.getWidgetWork(id) != "work" }
    }

    @Test
    fun theFourSlotWidgetFillsItsSlotsInOrderAndLeavesTheRestToAdd() {
        // The reminders go straight into the local database, without the server.
        val dao = RemindDb.getInstance().remindDao()
        // Fixed ids keep the rows apart; "晚" is due in 5 hours and "早" in 2, and they are inserted
        // late first, so only ordering by time puts "早" first.
        dao.addRemind(listOf(remind("晚", 5, type = 1).apply { id = 901 }, remind("早", 2, type = 1).apply { id = 902 }))
        val (id, appWidgetId) = place("tx_s4_4x2", R.layout.remind_layout_widget_s4, remindKind = 1)

        // the widget table's refresh finds the remind module by the widget's sign
        TestWorkerBuilder<WidgetUpdateWorker>(context, Executors.newSingleThreadExecutor(), workDataOf("ID" to id, "TYPE" to "tx_s4_4x2"))
            .build().doWork()
        val view = { shadowOf(AppWidgetManager.getInstance(context)).getViewFor(appWidgetId) }
        // Slot views are looked up by name, tvTitle1 to tvTitle4, through getIdentifier.
        val title = { slot: Int -> view().findViewById<TextView>(context.resources.getIdentifier("tvTitle$slot", "id", context.packageName))?.text?.toString() }
        waitFor { title(1) == "早" }
        // Two reminders fill slots 1 and 2 by due time, and the two unused slots read as empty
        // strings, not null.
        assertEquals(listOf("早", "晚", "", ""), (1..4).map(title))
        waitFor { WidgetHelper.getWidgetWork(id) != "work" }
    }

    @Test
    fun aTapOnTheFourSlotWidgetOpensTheTabOfTheTypeItWasChangedTo() {
        // One type-1 and one type-2 reminder, both due in an hour, so only the widget's type
        // decides which one is shown.
        val reminders = listOf(remind("週會", 1, type = 1).apply { id = 911 }, remind("月結", 1, type = 2).apply { id = 912 })
        RemindDb.getInstance().remindDao().addRemind(reminders)
        val (id, appWidgetId) = place("tx_s4_4x2", R.layout.remind_layout_widget_s4, remindKind = 1)
        // Each call runs WidgetUpdateWorker once with the widget's table id and sign.
        val refresh = { TestWorkerBuilder<WidgetUpdateWorker>(context, Executors.newSingleThreadExecutor(), workDataOf("ID" to id, "TYPE" to "tx_s4_4x2")).build().doWork() }
        val view = { shadowOf(AppWidgetManager.getInstance(context)).getViewFor(appWidgetId) }
        val first = { view().findViewById<TextView>(R.id.tvTitle1)?.text?.toString() }
        refresh()
        waitFor { first() == "週會" }

        // its settings page turns it to the month's reminders
        WidgetDbUtil.getInstance(context).saveWidget(WidgetDbUtil.getInstance(context).findById(id)!!.apply { config = GsonUtils.toJson(RemindWidgetConfig(2)) })
        refresh()
        waitFor { first() == "月結" }
        // Clicking the content area fires its pending intent, and the activity it starts is
        // recorded on the application.
        view().findViewById<View>(R.id.llContent).performClick()
        val opened = shadowOf(context as android.app.Application).nextStartedActivity
        waitFor { WidgetHelper.getWidgetWork(id) != "work" }
        // The reminders are removed before the assertion, so they are gone even if the assertion
        // fails.
        reminders.forEach { RemindDb.getInstance().remindDao().delete(it) }
        assertEquals(3, opened.getIntExtra("INDEX", -1)) // the month's tab
    }
}
