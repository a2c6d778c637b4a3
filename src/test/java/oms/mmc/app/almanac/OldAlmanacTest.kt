/*
 * Exercises the older standalone almanac through its widgets, fragments and activities under
 * Robolectric. Tests build a screen with Robolectric and drive it with clicks or direct calls such
 * as onDateSet and onKeyDown. They read the outcome from views, the shadow alarm manager, dialogs,
 * toasts or started intents. yis holds the yi texts a page may show, host supplies a bare activity
 * to attach fragments to, and shownMonth reads the date from the day page's visible face. Some
 * tests rely on state kept within the test, such as a settings choice read back by a second
 * SettingActivity.
 */
package oms.mmc.app.almanac

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import oms.mmc.app.almanac.data.AlmanacData
import oms.mmc.app.almanac.data.HuangLiFactory
import oms.mmc.app.almanac.ui.FlipMainFragment
import oms.mmc.app.almanac.ui.YueLiFragment
import oms.mmc.app.view.YueLiGridView
import oms.mmc.fortunetelling.gmpay.almanac2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.waitFor
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** The older standalone almanac: its widgets, day and month pages, date search, settings, notice and start. */
@RunWith(RobolectricTestRunner::class)
class OldAlmanacTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Keeps the entries of almanac_yi_ji_table at indices 0, 2, 4 and so on, then adds
     * almanac_rizhisuibo; a yi text shown on a widget or day page must equal one of these.
     */
    private val yis = context.resources.getStringArray(R.array.almanac_yi_ji_table).filterIndexed { i, _ -> i % 2 == 0 } +
        context.getString(R.string.almanac_rizhisuibo)

    /**
     * A plain FragmentActivity taken through setup, used only as the container for fragments added
     * to android.R.id.content.
     */
    private fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun theWidgetsDrawTodayWhenTheWidgetTableUpdatesThem() {
        // Today's date, read once, is what both widgets are compared against.
        val now = Calendar.getInstance()
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        // Robolectric's createWidget runs the provider's onUpdate, so these views are what that
        // update drew.
        val big = manager.getViewFor(manager.createWidget(AlmanacWidget4x3::class.java, R.layout.almanac_widget_green_layout_4x3))
        // Calendar.MONTH is zero-based, hence + 1; March shows as "3月".
        assertEquals("${now.get(Calendar.YEAR)}年${now.get(Calendar.MONTH) + 1}月", big.findViewById<TextView>(R.id.widget_caldenar_text).text.toString())
        assertTrue(big.findViewById<TextView>(R.id.widget_yi_text).text.toString() in yis)
        val small = manager.getViewFor(manager.createWidget(AlmanacWidget4x2::class.java, R.layout.almanac_widget_green_layout_4x2))
        assertEquals("${now.get(Calendar.YEAR)}年${now.get(Calendar.MONTH) + 1}月${now.get(Calendar.DAY_OF_MONTH)}日",
            small.findViewById<TextView>(R.id.widget_caldenar_text).text.toString())
        // the widget's midnight redraw is set
        assertTrue(shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.isNotEmpty())
    }

    @Test
    fun theDayPageShowsItsDayAndExplainsItsYi() {
        // The month argument is one-based here: newInstance(2024, 3, 5) must show "2024年3月".
        val page = FlipMainFragment.newInstance(2024, 3, 5)
        host().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The controller's first child holds the page faces; only the one that is VISIBLE is
        // checked.
        val container = page.view!!.findViewById<android.view.ViewGroup>(R.id.almanac_controller).getChildAt(0) as android.view.ViewGroup
        val shown = (0 until container.childCount).map { container.getChildAt(it) }.first { it.visibility == View.VISIBLE }
        assertEquals("2024年3月", shown.findViewById<TextView>(R.id.almanac_caldenar_text).text.toString())
        val yi = shown.findViewById<TextView>(R.id.almanac_yi_text).text.toString()
        assertTrue(yi in yis)

        shown.findViewById<View>(R.id.almanac_yi_layout).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(context.getString(R.string.almanac_huangli_yi_title), dialog.findViewById<TextView>(R.id.dialog_title_text).text.toString())
        // The dialog must start with the first matter followed by " : ", and its first line must
        // run past that prefix; for a two-character matter the prefix is 5 characters and the line
        // must be at least 7.
        val first = yi.split(" ").first()
        val explained = dialog.findViewById<TextView>(R.id.dialog_analysis_text).text.toString()
        assertTrue(explained, explained.startsWith("$first : ") && explained.lines().first().length > first.length + 4)
    }

    @Test
    fun theMonthPageTurnsToTheNextMonth() {
        val page = YueLiFragment.newInstance(2024, 2, 10)
        host().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val title = page.view!!.findViewById<Button>(R.id.yueli_date_select_button)
        assertEquals("2024年2月", title.text.toString())

        page.view!!.findViewById<View>(R.id.yueli_next_button).performClick()
        assertEquals("2024年3月", title.text.toString())
        val grid = page.view!!.findViewById<YueLiGridView>(R.id.yueli_gridview)
        // a week's header, then six weeks from the Sunday before the 1st (2024-03-01 is a Friday)
        assertEquals(7 + 42, grid.adapter.count)
        // Seven header cells come first and 2024-03-01 is a Friday, offset 5 from Sunday, so the
        // 1st sits at position 7 + 5 = 12.
        val cell = grid.adapter.getView(7 + 5, null, grid)
        assertEquals("1", cell.findViewById<TextView>(R.id.huangli_calendar_day_text).text.toString())
    }

    @Test
    fun theDateSearchListsTheDaysWhoseYiHoldsTheMatter() {
        // Asks for days whose yi holds "嫁娶".
        val intent = Intent(context, ZeRiResultActivity::class.java).putExtra("key", "嫁娶").putExtra("yiji", true)
        val screen = Robolectric.buildActivity(ZeRiResultActivity::class.java, intent).setup().get()
        val to = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 40) }
        // onDateSet is called directly after the to button, the way the date picker that button
        // opens would call it.
        screen.findViewById<View>(R.id.zeri_result_time_to_button).performClick()
        screen.onDateSet(null, to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH))
        screen.findViewById<View>(R.id.zeri_result_start_button).performClick()

        val list = screen.findViewById<ListView>(R.id.result_listview)
        waitFor { list.adapter.count > 3 }
        // Runs the work posted to the main looper before the rows are read.
        ShadowLooper.idleMainLooper()
        // Rows from index 1 on are checked.
        for (i in 1 until list.adapter.count) {
            val row = list.adapter.getView(i, null, list)
            assertTrue(row.findViewById<TextView>(R.id.result_yiji_text).text.contains("嫁娶"))
        }
        // a found day opens its almanac
        list.performItemClick(null, 1, 1)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aNewDateSearchReplacesTheOneStillRunning() {
        val intent = Intent(context, ZeRiResultActivity::class.java).putExtra("key", "嫁娶").putExtra("yiji", true)
        val screen = Robolectric.buildActivity(ZeRiResultActivity::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.zeri_result_time_to_button).performClick()
        // An end date far off keeps the first search running while the second one is started.
        screen.onDateSet(null, 2048, Calendar.DECEMBER, 31)
        screen.findViewById<View>(R.id.zeri_result_start_button).performClick()
        // a shorter range, asked for while the long one still runs
        val to = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 40) }
        screen.onDateSet(null, to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH))
        screen.findViewById<View>(R.id.zeri_result_start_button).performClick()

        // The test takes the toast as the sign that the search has finished, and waits up to 60
        // seconds for it.
        waitFor(60_000) { ShadowToast.getLatestToast() != null }
        ShadowLooper.idleMainLooper()
        val list = screen.findViewById<ListView>(R.id.result_listview)
        assertTrue(list.adapter.count > 1)
        for (i in 1 until list.adapter.count) {
            val day = list.adapter.getItem(i) as ZeRiResultActivity.ZeRiResultData
            // Every listed day must fall on or before the shorter end date, so no day left over
            // from the long search may remain; monthOfYear is one-based, hence - 1.
            assertFalse(Calendar.getInstance().apply { set(day.year, day.monthOfYear - 1, day.day) }.after(to))
        }
    }

    @Test
    fun theSettingsKeepAChoiceAndRefreshTheMainScreen() {
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // A single click turns the solar-terms box off; the second screen below must read it back
        // as unchecked.
        screen.findViewById<CheckBox>(R.id.setting_jieqi_checkbox).performClick()
        // Going back must start MainActivity rather than only close the settings screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertFalse(again.findViewById<CheckBox>(R.id.setting_jieqi_checkbox).isChecked)
    }

    @Test
    fun theNoticeSetsItsNextMorning() {
        // A bare intent is enough to make the receiver set its next alarm.
        NotifyReceiver().onReceive(context, Intent(context, NotifyReceiver::class.java))
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        val at = Calendar.getInstance().apply { timeInMillis = alarm!!.triggerAtTime }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // The alarm must fall on tomorrow's date, between 06:00 and 08:59.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR))
        assertTrue(at.get(Calendar.HOUR_OF_DAY) in 6..8)
    }

    @Test
    fun theStartShowsTheGuideOnceThenTheAlmanac() {
        // The first start opens the guide; the second, in the same test, must find the guide
        // already shown.
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(GuideActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component?.className)
    }

    /** The day page's date as its shown face reads it. */
    private fun shownMonth(page: FlipMainFragment): String {
        val container = page.view!!.findViewById<android.view.ViewGroup>(R.id.almanac_controller).getChildAt(0) as android.view.ViewGroup
        val shown = (0 until container.childCount).map { container.getChildAt(it) }.first { it.visibility == View.VISIBLE }
        return shown.findViewById<TextView>(R.id.almanac_caldenar_text).text.toString()
    }

    @Test
    fun aDayTappedOnTheMonthPageAfterTheScreenTurnsOpensOnTheDayPage() {
        // recreate() rebuilds the activity, so the fragments found below are the restored ones.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        val month = main.supportFragmentManager.fragments.filterIsInstance<YueLiFragment>().single()
        month.view!!.findViewById<View>(R.id.yueli_next_button).performClick()
        val grid = month.view!!.findViewById<YueLiGridView>(R.id.yueli_gridview)
        // Cell 20 of the 42 day cells always lies in the displayed month: the 1st sits at offset 0
        // to 6, so this cell is day 14 to 21.
        val date = grid.adapter.getItem(7 + 20) as AlmanacData
        grid.performItemClick(null, 7 + 20, 0)
        // Gives the posted switch to the day page 200 ms of looper time to run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)

        val day = main.supportFragmentManager.fragments.filterIsInstance<FlipMainFragment>().single()
        assertEquals("${date.solarYear}年${date.solarMonth}月", shownMonth(day))
    }

    @Test
    fun theShareScreenWithOnlyATextSendsTheText() {
        // Only text content is passed.
        val screen = Robolectric.buildActivity(ShareActivity::class.java, Intent(context, ShareActivity::class.java).putExtra("content", "2024年3月5日")).setup().get()
        screen.findViewById<Button>(R.id.oms_mmc_top_right_button).performClick()

        // The started intent is a chooser, with the send intent carried in EXTRA_INTENT.
        val send = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("2024年3月5日", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theDayPageShowsWithOnlyTheSolarTermsLeftOnInTheSettings() {
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Clicks five festival boxes off, leaving only the solar-terms box on, as the test name
        // says.
        listOf(R.id.setting_international_checkbox, R.id.setting_traditional_checkbox, R.id.setting_native_checkbox,
            R.id.setting_fo_checkbox, R.id.setting_dao_checkbox).forEach { screen.findViewById<CheckBox>(it).performClick() }

        val page = FlipMainFragment.newInstance(2024, 3, 5)
        host().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertEquals("2024年3月", shownMonth(page))
    }

    @Test
    fun theMonthPageNamesAFestivalOnEachDayThatHasOne() {
        // A factory with all five festival kinds turned on, so every day has its festivals
        // computed.
        val factory = HuangLiFactory(context).apply {
            setFestivalInternation(true); setFestivalNative(true); setFestivalTraditional(true); setFestivalFo(true); setFestivalDao(true)
        }
        // Each month-page cell of 2024 is checked against the day built directly from that cell's
        // own date, including cells from neighbouring months.
        val missing = (1..12).flatMap { month -> factory.getYueLiHuangLis(2024, month) }.filter { cell ->
            val day = factory.getHuangLi(Calendar.getInstance().apply { set(cell.solarYear, cell.solarMonth - 1, cell.solarDay) })
            day.festivalList.isNotEmpty() && cell.festivalList.isEmpty()
        }
        // Dates are compared as strings such as "2024-3-5", so a failure lists the days that lack
        // their festival.
        assertEquals(emptyList<String>(), missing.map { "${it.solarYear}-${it.solarMonth}-${it.solarDay}" })
    }
}
