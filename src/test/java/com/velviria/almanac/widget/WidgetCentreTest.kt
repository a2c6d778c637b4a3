/*
 * Drives the widget centre end to end under Robolectric: routing into WidgetActivity, browsing
 * wallpapers to a preview, pinning a clock onto a 4x4 placeholder, opening a gallery widget's
 * settings, installing and deleting from My Widgets, and filling an empty placeholder from the
 * widget list. Each test points the app.server.url system property at a newly started
 * StandInServer, so the catalogue and wallpaper data come from it. Tests share state through
 * WidgetDbUtil's database and WidgetHelper's mapping from appWidgetId to saved widget id, so rows
 * and bindings left by one test can be seen by the next. Asynchronous UI is awaited with waitFor
 * polling and ShadowLooper idling, and clicks go through tap, which waits 310 ms first.
 */
package com.velviria.almanac.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.nav.AdClickHandler
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.widget.activity.MyWidgetsActivity
import com.velviria.almanac.widget.activity.WidgetActivity
import com.velviria.almanac.widget.activity.WidgetListActivity
import com.velviria.almanac.widget.activity.WallPaperPreviewActivity
import com.velviria.almanac.widget.activity.WoodFishConfigActivity
import com.velviria.almanac.widget.fragment.WallPaperFragment
import com.velviria.almanac.widget.fragment.WallPaperItemFragment
import com.velviria.almanac.widget.fragment.WidgetFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import locale.widget.WidgetHelper
import server.StandInServer
import testsupport.tap
import testsupport.waitFor
import java.util.concurrent.TimeUnit

/** The widget module's entry, found through its route table: a "widget" module target opens the widget centre at the page it names. */
@RunWith(RobolectricTestRunner::class)
class WidgetCentreTest {

    @Test
    fun aWidgetTargetOpensTheCentreAtItsWallpapersWhoseGroupsShowAndOpenAPreview() {
        // Every test that reads server data starts its own server and sets the property before any
        // activity is built, so the activity's requests go to that server.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The route JSON names the "widget" module and page 1; the handler starts an activity from
        // `from`, which the shadow records instead of launching.
        AdClickHandler().handle(from, "model", """{"modulename":"widget","data":1}""")
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(WidgetActivity::class.java.name, intent.component?.className)

        // Builds the centre with the routed intent, so its extras choose the first page shown.
        val centre = Robolectric.buildActivity(WidgetActivity::class.java, intent).setup().get()
        // Runs the work posted to the main looper during setup, where the page switch can happen,
        // before currentItem is read.
        ShadowLooper.idleMainLooper()
        // the page named by the target (1: the wallpapers) is the one shown
        assertEquals(1, centre.findViewById<ViewPager2>(R.id.viewPager).currentItem)

        // the wallpaper groups of the server, a tab each; the first group's wallpapers in a grid
        waitFor { findText(centre.window.decorView, "吉祥") != null }
        // single() fails unless exactly one WallPaperFragment is attached, which pins down which
        // fragment's child fragments are searched.
        val wallpapers = centre.supportFragmentManager.fragments.filterIsInstance<WallPaperFragment>().single()
        lateinit var grid: RecyclerView
        waitFor {
            // Returns false, so waitFor retries, while the first WallPaperItemFragment or its view
            // is not there yet; grid keeps the last view found.
            grid = wallpapers.childFragmentManager.fragments.filterIsInstance<WallPaperItemFragment>().firstOrNull()?.view as? RecyclerView ?: return@waitFor false
            // Two rows means the first group's two wallpapers are bound.
            grid.childCount == 2
        }
        // a wallpaper tapped opens its preview, which shows its picture
        grid.getChildAt(1).findViewById<View>(R.id.ivImage).tap()
        // Tapping child 1, the second wallpaper, is expected to open the preview for "平安".
        val opened = shadowOf(centre).nextStartedActivity
        assertEquals(WallPaperPreviewActivity::class.java.name, opened.component?.className)
        val preview = Robolectric.buildActivity(WallPaperPreviewActivity::class.java, opened).setup().get()
        assertEquals("平安", preview.currentWallPaper?.name)
        // The bitmap arrives asynchronously after the preview is built, so it is polled rather
        // than asserted at once.
        waitFor { preview.currentBitmap != null }
    }

    @Test
    fun aClockTappedInTheGalleryIsSavedPinnedOnTheLargePlaceholderAndDrawn() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // ClockWorker draws the hands through WorkManager, so a synchronous test instance is
        // needed before the clock is pinned.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val manager = AppWidgetManager.getInstance(context)
        // With pinning reported as supported, the tapped widget takes the pin request path, and
        // the shadow creates the placeholder.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        val centre = Robolectric.buildActivity(WidgetActivity::class.java).setup().get()
        val gallery = centre.supportFragmentManager.fragments.filterIsInstance<WidgetFragment>().single()
        // Tab index 3 is the fourth tab of the gallery's tab bar, where the clock named below is
        // listed.
        gallery.requireView().findViewById<TabLayout>(R.id.vTabBar).getTabAt(3)!!.view.tap()
        var name: TextView? = null
        waitFor { findText(centre.window.decorView, "數字時鐘").also { name = it } != null }

        // the launcher pins a 4x4 placeholder; the clock is saved with its face and bound to it
        (name!!.parent as ViewGroup).getChildAt(0).tap()
        // Takes the last id the manager returns for the 4x4 placeholder provider as the one just
        // pinned.
        val appWidgetId = manager.getAppWidgetIds(ComponentName(context, AlcWidgetHolder4x4::class.java)).last()
        lateinit var clock: WidgetBean
        // Waits until the appWidgetId maps to a saved row of type clock_01; the bean is kept for
        // the checks and the cleanup below.
        waitFor { WidgetDbUtil.getInstance(context).findById(WidgetHelper.getWidgetId(appWidgetId))?.takeIf { it.type == "clock_01" }?.also { clock = it } != null }
        assertTrue(clock.clockConfig!!.url!!.startsWith("data:image/png"))

        // then ClockWorker draws the hands on the face, on the placeholder
        waitFor { runCatching { shadowOf(manager).getViewFor(appWidgetId).findViewById<ImageView>(R.id.ivImage).drawable }.getOrNull() != null }
        // Removes the clock row from the shared database once the test has checked it.
        WidgetDbUtil.getInstance(context).deleteById(clock.id)
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals `text` exactly;
     * null when none matches.
     */
    private fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    @Test
    fun aGalleryWidgetOpensItsSettingsPage() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val centre = Robolectric.buildActivity(WidgetActivity::class.java).setup().get()
        // the hot group's rows come from the widget catalogue; a row of two small widgets shows both
        var name: TextView? = null
        // Polls up to 400 times, about ten seconds, idling the main looper on each round so posted
        // UI work runs between checks.
        for (i in 0 until 400) {
            ShadowLooper.idleMainLooper()
            name = findText(centre.window.decorView, "電子木魚")
            if (name != null) break
            Thread.sleep(25)
        }
        // Waits 310 ms before the click, as tap does.
        Thread.sleep(310)
        (name!!.parent as ViewGroup).getChildAt(0).performClick()
        val opened = shadowOf(centre).nextStartedActivity
        assertEquals(WoodFishConfigActivity::class.java.name, opened.component?.className)
        // The TYPE extra carries the gallery entry's widget type to the settings page.
        assertEquals("gj_dzmy01", opened.getStringExtra("TYPE"))
    }

    /**
     * Initialised on construction like the other properties, so it is set before any test or
     * helper uses it.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Sleeps 310 ms, clicks, then idles the main looper so the work the click posts has run before
     * the next check.
     */
    private fun tap(view: View) {
        Thread.sleep(310)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** A saved wooden fish of the 2x2 size, as its settings page saves it. */
    private fun savedWoodFish(name: String): Int {
        // Sets the server URL and the synchronous WorkManager itself, so each test calling it has
        // both ready before any widget is drawn.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // saveWidget returns the new row's id; size 1 is the size these tests use for 2x2
        // placeholders.
        return WidgetDbUtil.getInstance(context).saveWidget(WidgetBean().apply { type = "gj_dzmy01"; size = 1; this.name = name })
    }

    /**
     * Null when the drawn view has no tvName or it holds no text, so a waitFor comparing it keeps
     * polling.
     */
    private fun drawnName(appWidgetId: Int) =
        shadowOf(AppWidgetManager.getInstance(context)).getViewFor(appWidgetId).findViewById<TextView>(R.id.tvName)?.text?.toString()

    @Test
    fun myWidgetsInstallsASavedWidgetOnTheHomeScreenThenDeletesIt() {
        val id = savedWoodFish("案頭木魚")
        shadowOf(AppWidgetManager.getInstance(context)).setRequestPinAppWidgetSupported(true)
        val centre = Robolectric.buildActivity(WidgetActivity::class.java).setup().get()
        // My Widgets is opened from the centre; its recorded intent is used to build that
        // activity.
        tap(centre.findViewById(R.id.tvMyWidget))
        val mine = Robolectric.buildActivity(MyWidgetsActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        var row: View? = null
        // The row is the parent of the TextView showing the saved name, so its buttons are found
        // from there.
        waitFor { findText(mine.window.decorView, "案頭木魚")?.let { row = it.parent as View } != null }

        // install: the launcher pins a 2x2 placeholder, which the saved widget is bound to and drawn on
        tap(row!!.findViewById(R.id.tvInstall))
        val appWidgetId = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, AlcWidgetHolder2x2::class.java)).last()
        waitFor { drawnName(appWidgetId) == "案頭木魚" }
        // The placeholder's appWidgetId now maps back to the saved row's id.
        assertEquals(id, WidgetHelper.getWidgetId(appWidgetId))

        // manage, then delete: the saved widget goes, and its placeholder is emptied a second later
        tap(mine.findViewById(R.id.tvManage))
        val list = (row!!.parent as RecyclerView)
        // Counted before the delete, so the check below holds however many rows earlier tests
        // left.
        val saved = list.adapter!!.itemCount // with the widgets earlier tests saved
        tap(list.getChildAt(0).findViewById(R.id.ivDelete))
        assertNull(WidgetDbUtil.getInstance(context).findById(id))
        // Advances the main looper clock by one second so the delayed emptying of the placeholder
        // runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // -1 is what getWidgetId gives when no saved widget is bound to the appWidgetId.
        assertEquals(-1, WidgetHelper.getWidgetId(appWidgetId))
        assertEquals(saved - 1, list.adapter!!.itemCount)
    }

    @Test
    fun aWidgetDeletedJustBeforeLeavingMyWidgetsIsStillTakenOffTheHomeScreen() {
        val id = savedWoodFish("門前木魚")
        // Placed directly through the shadow, then bound by hand with saveWidgetId and
        // addInstalledWidget, as an install leaves it.
        val appWidgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AlcWidgetHolder2x2::class.java, R.layout.alc_wdt_holder_2x2)
        WidgetHelper.saveWidgetId(appWidgetId, id)
        WidgetHelper.addInstalledWidget(id, appWidgetId)
        val controller = Robolectric.buildActivity(MyWidgetsActivity::class.java).setup()
        val mine = controller.get()
        var row: View? = null
        waitFor { findText(mine.window.decorView, "門前木魚")?.let { row = it.parent as View } != null }

        // manage, delete, and leave the page at once: the placeholder is still emptied a second later
        tap(mine.findViewById(R.id.tvManage))
        tap(row!!.findViewById(R.id.ivDelete))
        // The activity is destroyed right after the delete; the one-second idle below then shows
        // that the emptying still runs after the page is gone.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(-1, WidgetHelper.getWidgetId(appWidgetId))
    }

    @Test
    fun anEmptyPlaceholderTappedTakesTheWidgetChosenFromTheList() {
        val id = savedWoodFish("窗邊木魚")
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        val appWidgetId = manager.createWidget(AlcWidgetHolder2x2::class.java, R.layout.alc_wdt_holder_2x2)
        // The shadow's view is inflated from the placeholder's RemoteViews, so clicking its
        // container fires its PendingIntent, and the application's shadow records the started
        // activity.
        manager.getViewFor(appWidgetId).findViewById<View>(R.id.container).performClick()
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(WidgetListActivity::class.java.name, opened.component?.className)

        val list = Robolectric.buildActivity(WidgetListActivity::class.java, opened).setup().get()
        var name: TextView? = null
        waitFor { findText(list.window.decorView, "窗邊木魚").also { name = it } != null }
        // Selecting the listed row binds the saved widget to the placeholder that opened the list.
        tap((name!!.parent as View).findViewById(R.id.tvSelect))
        assertEquals(id, WidgetHelper.getWidgetId(appWidgetId))
        waitFor { drawnName(appWidgetId) == "窗邊木魚" }
        // After two seconds of main-looper time the list is expected to be finishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(list.isFinishing)
    }
}
