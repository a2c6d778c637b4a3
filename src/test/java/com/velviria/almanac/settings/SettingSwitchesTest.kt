/*
 * Drives ModeSettingActivity, started with TYPE "setting", to check that its switches and pickers
 * change what the rest of the app reads: the calendar config from ServiceLocator, AlmanacPrefs
 * values, the saved theme and the tab HomeActivity opens on. Each test initialises KvStore with
 * the application, builds and sets up the activity, then idles the main looper so posted work has
 * run before views are looked up. Picker rows open a popup whose ListView is clicked at position
 * 1. Every click is preceded by a 310 ms sleep to pass the 300 ms repeat-click guard.
 */
package com.velviria.almanac.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.theme.AppThemeStore
import app.util3.KvStore
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.util.res.AlmanacPrefs
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.settings.activity.ModeSettingActivity
import com.velviria.almanac.settings.activity.ThemePreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator

/** The settings tab's month-grid switches reach the calendar's config; a previewed theme is put to use. */
@RunWith(RobolectricTestRunner::class)
class SettingSwitchesTest {

    @Test
    fun stemsAndBranchesSwitchTurnsTheGridMarkOff() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        KvStore.initMmkv(app)
        // The same config object is read before and after the click, so the assertion sees the
        // change the switch makes to it. Stems and branches are expected to be shown by default.
        val config = ServiceLocator.get().almanacConfig()!!
        assertTrue(config.isShowGanzhi)
        val intent = Intent(app, ModeSettingActivity::class.java).putExtra("TYPE", "setting")
        val activity = Robolectric.buildActivity(ModeSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val ganZhi = activity.findViewById<TextView>(R.id.btn_gan_zhi)
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        (ganZhi.parent as View).performClick()
        assertFalse(config.isShowGanzhi)
    }

    @Test
    fun previewedThemeIsPutToUse() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        KvStore.initMmkv(app)
        // A free theme is built with only a sign and a name. The sign is what loadTheme is
        // compared against afterwards.
        val theme = AppThemeData().apply { sign = "spring"; name = "春"; category = AppThemeData.CATEGORY_FREE }
        // start only launches an intent. Robolectric records that intent on the application, and
        // the preview activity is built from it so it gets the same extras.
        ThemePreviewActivity.start(app, theme)
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ThemePreviewActivity::class.java, started).setup().get()
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        activity.findViewById<TextView>(R.id.tv_use).performClick()
        // Using the theme stores it so AppThemeStore.loadTheme returns its sign, and the preview
        // page finishes itself.
        assertEquals("spring", AppThemeStore.loadTheme().sign)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theDefaultPagePickedIsWhereTheHomeOpens() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        KvStore.initMmkv(app)
        val intent = Intent(app, ModeSettingActivity::class.java).putExtra("TYPE", "setting")
        val activity = Robolectric.buildActivity(ModeSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        activity.findViewById<View>(R.id.btn_default).performClick()
        // The popup's item 1 is the second choice, and the settings row is then expected to read
        // 万年历.
        shadowOf(app).latestPopupWindow.contentView.findViewById<ListView>(R.id.listview).performItemClick(null, 1, 1)
        assertEquals("万年历", activity.findViewById<TextView>(R.id.tv_default_page).text.toString())

        // A fresh HomeActivity, built after the choice was stored, must open with the fragment
        // tagged key_calendar_fragment visible. It is torn down in finally so it does not outlive
        // the test.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        try {
            assertTrue(home.get().supportFragmentManager.findFragmentByTag("key_calendar_fragment")!!.isVisible)
        } finally {
            home.pause().stop().destroy()
        }
    }

    /**
     * Shared by the later tests: initialises KvStore, opens the settings screen in its setting
     * mode and idles the main looper before returning the activity.
     */
    private fun settingsTab(): ModeSettingActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        KvStore.initMmkv(app)
        val intent = Intent(app, ModeSettingActivity::class.java).putExtra("TYPE", "setting")
        return Robolectric.buildActivity(ModeSettingActivity::class.java, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Weeks picked to start on Monday: the open calendar tab's week heads and month grid start on Monday. */
    @Test
    fun theWeekPickedToStartOnMondayStartsTheCalendarsWeeks() {
        // Home is built first and switched to the calendar tab, so that tab is already open when
        // the week start changes under it.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = settingsTab()
        try {
            home.get().selectTab("key_calendar_fragment")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
            activity.findViewById<View>(R.id.btn_week_start).performClick()
            // Position 1 of the week-start popup is expected to be Monday, giving 星期一 on the row
            // and Calendar.MONDAY in AlmanacPrefs.
            shadowOf(activity.application).latestPopupWindow.contentView.findViewById<ListView>(R.id.listview).performItemClick(null, 1, 1)
            // Lets the open calendar tab react to the new first day before its week heads are
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("星期一", activity.findViewById<TextView>(R.id.tv_week_start).text.toString())
            assertEquals(Calendar.MONDAY, AlmanacPrefs.getFirstDayOfWeek(activity))

            val tab = home.get().supportFragmentManager.findFragmentByTag("key_calendar_fragment")!!.requireView()
            val heads = tab.findViewById<android.view.ViewGroup>(R.id.weekLayout)
            assertEquals(listOf("一", "二", "三", "四", "五", "六", "日"), (0 until 7).map { (heads.getChildAt(it) as TextView).text.toString() })
            val today = Calendar.getInstance()
            // This month's grid must begin its first row on a Monday. Its first cell with
            // relativeMonth 0, the first cell of the current month, must be day 1, so any leading
            // cells belong to the previous month.
            val grid = com.velviria.almanac.base.algorithmic.AlmanacHelper.getMonthGrid(activity, today[Calendar.YEAR], today[Calendar.MONTH])
            assertEquals(Calendar.MONDAY, grid[0][0].solar[Calendar.DAY_OF_WEEK])
            assertEquals(1, grid.flatten().first { it.relativeMonth == 0 }.solarDay)
        } finally {
            // The finally block puts Sunday back and clears AlmanacHelper's caches. Later tests
            // then start from a Sunday week head and no grid built during this one.
            home.pause().stop().destroy()
            AlmanacPrefs.setWeekHead(activity, Calendar.SUNDAY)
            com.velviria.almanac.base.algorithmic.AlmanacHelper.clearCaches(activity)
        }
    }

    @Test
    fun aFestivalKindTurnedOffForTheCalendarIsKept() {
        val activity = settingsTab()
        // Traditional festivals start switched on. Row 2 of the dialog's list is the traditional
        // kind, per the order noted below.
        assertTrue(AlmanacPrefs.isWnlTraditionalEnabled(activity))
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        activity.findViewById<View>(R.id.btn_w_n_l_festival_setting).performClick()
        // The dialog is reached through ShadowDialog.getLatestDialog. Its list is laid out by hand
        // so row view holders exist.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // international, public holidays, traditional festivals ...
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertFalse(AlmanacPrefs.isWnlTraditionalEnabled(activity))
    }

    /** A new region is kept, and leaving the settings starts the app again under it (the launcher's page). */
    @Test
    fun aNewRegionIsKeptAndLeavingStartsTheAppAgain() {
        val activity = settingsTab()
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        activity.findViewById<View>(R.id.setting_region_layout).performClick()
        shadowOf(activity.application).latestPopupWindow.contentView.findViewById<ListView>(R.id.listview).performItemClick(null, 1, 1)
        // Picking item 1 in the region popup stores region 1.
        assertEquals(1, AlmanacPrefs.getRegion(activity))
        // Going back after a region change finishes the screen and launches SplashActivity, rather
        // than only returning.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(com.velviria.almanac.main.SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
