/*
 * Drives the reminder pages under Robolectric. RemindHostActivity's tabs are told apart by their
 * "TYPE" argument, with 0, 1 and 4 used here. The tests also reach the edit sheet, the detail,
 * settings, list and alert pages, the pickers and the clock dial. @Before sets the server property
 * to a StandInServer, and @After deletes each reminder the server lists and empties RemindDb.
 * openHost and addOnTheSheet open the host and save through the edit sheet, cardOf finds a
 * laid-out card, and serverTitles reads the server's list as raw text. chooseInTheSettings and
 * longPressTheDial work the settings sheets and the clock dial. A few tests save RemindPrefs
 * values first and put them back at their end.
 */
package oms.mmc.almanac.gm.remind.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.alg.lunar.LunarUtil
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.widget.AppThemeTitleBar
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindCardAdapter
import oms.mmc.almanac.gm.remind.adapter.RemindListAdapter
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.dialog.DeleteTipDialog
import oms.mmc.almanac.gm.remind.dialog.EditRemindDialog
import oms.mmc.almanac.gm.remind.dialog.ImportFestivalDialog
import oms.mmc.almanac.gm.remind.dialog.RemindBirthdayDialog
import oms.mmc.almanac.gm.remind.fragment.FestivalFragment
import oms.mmc.almanac.gm.remind.fragment.RemindTabFragment
import oms.mmc.almanac.gm.remind.view.LifePickerView
import oms.mmc.almanac.gm.remind.view.RemindClockView
import oms.mmc.almanac.gm.remind.view.YearPickerView
import oms.mmc.almanac.gm.remind.vm.RemindRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remind2.RemindPrefs
import server.StandInServer
import user.UserManager
import org.robolectric.shadows.ShadowDialog
import testsupport.tap
import testsupport.waitFor
import java.net.HttpURLConnection
import java.net.URL
import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Calendar

/** Reminders: added on the host's edit sheet, kept on the server and the device, listed on the day tab; deleted from a card,
 * edited on the detail page, shown as a list once the settings say so; festivals imported; all of them on the list page;
 * the birthday set on the life tab; snoozed from the alert. */
@RunWith(RobolectricTestRunner::class)
class RemindHostTest {

    @Before
    fun pointHostsAtStandIn() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    /** The device's store and the server's copies are left empty, as a fresh install's: the widgets' tests read them
     * for their next reminders (a later host's first sync would bring the server's back). */
    @After
    fun clearTheStore() {
        // The body is read as JSON at data.list; each entry's id is deleted on the server through
        // a bean that carries only that id.
        com.google.gson.JsonParser.parseString(serverTitles()).asJsonObject["data"].asJsonObject["list"].asJsonArray
            .forEach { RemindRequest.getInstance().deleteRemind(RemindBean().apply { id = it.asJsonObject["id"].asInt }) }
        RemindDb.getInstance().remindDao().deleteAll()
    }

    private fun openHost(): RemindHostActivity {
        // INDEX 0 opens the host on its first page; the wait ensures the day tab's view exists
        // before any test uses it.
        val host = Robolectric.buildActivity(RemindHostActivity::class.java, Intent().putExtra("INDEX", 0)).setup().get()
        waitFor { dayTab(host)?.view != null }
        return host
    }

    /**
     * Returns null until the tab fragment with TYPE 0 has been created, which lets callers poll
     * for it.
     */
    private fun dayTab(host: RemindHostActivity) =
        host.supportFragmentManager.fragments.filterIsInstance<RemindTabFragment>().firstOrNull { it.arguments?.getInt("TYPE") == 0 }

    /** Saves a reminder of this title on the host's edit sheet and waits for it in the store. */
    private fun addOnTheSheet(host: RemindHostActivity, title: String): RemindBean {
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        host.findViewById<View>(R.id.ivAdd).performClick()
        waitFor { host.supportFragmentManager.fragments.any { it is EditRemindDialog && it.viewBinding != null } }
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<EditRemindDialog>().first()
        sheet.viewBinding!!.etTitle.setText(title)
        Thread.sleep(310)
        sheet.viewBinding!!.tvSave.performClick()
        // Saving is asynchronous, so the store is polled for the title; single() then fails if two
        // rows share it.
        waitFor { RemindDb.getInstance().remindDao().queryAll().any { it.title == title } }
        return RemindDb.getInstance().remindDao().queryAll().single { it.title == title }
    }

    /** The card of this title on the day tab (the clock theme's grid), once laid out. */
    private fun cardOf(host: RemindHostActivity, title: String): View {
        // The card's position is found by title, and its view holder stays null until the grid has
        // laid the card out, hence the wait.
        val cards = dayTab(host)!!.requireView().findViewById<RecyclerView>(R.id.rvCard)
        val adapter = cards.adapter as RemindCardAdapter
        val card = { (0 until adapter.itemCount).firstOrNull { adapter.getItem(it)?.title == title }?.let { cards.findViewHolderForAdapterPosition(it) } }
        waitFor { card() != null }
        return card()!!.itemView
    }

    /** The stand-in's list of this user's reminders (signed out: the device's). */
    private fun serverTitles(): String = (URL(System.getProperty("app.server.url") + "/fees/wnl/remind_list").openConnection() as HttpURLConnection).run {
        // The access-token header is sent only when the user has a non-empty token; otherwise the
        // request goes without it.
        UserManager.getInstance().getAccessToken()?.takeIf { it.isNotEmpty() }?.let { setRequestProperty("access-token", it) }
        inputStream.bufferedReader().readText()
    }

    @Test
    fun reminderSavedOnTheEditSheetIsStoredAndListedOnTheDayTab() {
        val host = openHost()
        val saved = addOnTheSheet(host, "喝水")
        assertTrue("the server's id is kept", saved.id > 0)
        // A reminder saved from the day tab's sheet gets type 0.
        assertEquals(0, saved.remindType)

        val list = dayTab(host)!!.requireView().findViewById<RecyclerView>(R.id.rvList)
        // The lambda reads the adapter again on each call, so the wait sees items added after the
        // save.
        val listed = { (list.adapter as RemindListAdapter).let { a -> (0 until a.itemCount).any { a.getItem(it)?.title == "喝水" } } }
        waitFor(condition = listed)
        assertTrue(listed())
    }

    @Test
    fun aReminderLongPressedOnItsCardIsDeletedOnTheConfirm() {
        RemindPrefs.theme = 1 // the clock and cards, the first theme
        val host = openHost()
        addOnTheSheet(host, "交房租")

        // The long press opens the DeleteTipDialog in the tab's child fragment manager, not the
        // activity's.
        cardOf(host, "交房租").performLongClick()
        val tip = dayTab(host)!!.childFragmentManager.fragments.filterIsInstance<DeleteTipDialog>().single()
        tip.viewBinding!!.btnDelete.performClick()

        waitFor { RemindDb.getInstance().remindDao().queryAll().none { it.title == "交房租" } }
        assertTrue(RemindDb.getInstance().remindDao().queryAll().none { it.title == "交房租" })
        val cards = dayTab(host)!!.requireView().findViewById<RecyclerView>(R.id.rvCard).adapter as RemindCardAdapter
        waitFor { (0 until cards.itemCount).none { cards.getItem(it)?.title == "交房租" } }
        assertTrue((0 until cards.itemCount).none { cards.getItem(it)?.title == "交房租" })
        // The raw server list must no longer contain the title.
        assertFalse("the server forgot it", serverTitles().contains("交房租"))
    }

    @Test
    fun aReminderEditedOnItsDetailPageIsSavedUnderItsId() {
        RemindPrefs.theme = 1
        val host = openHost()
        val saved = addOnTheSheet(host, "开会")

        Thread.sleep(310)
        cardOf(host, "开会").performClick()
        // The card's click only records a start of the detail page, so the page is built from that
        // intent.
        val detail = Robolectric.buildActivity(RemindDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        Thread.sleep(310)
        detail.findViewById<View>(R.id.tvEdit).performClick()
        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<EditRemindDialog>().single()
        sheet.viewBinding!!.etTitle.setText("开周会")
        Thread.sleep(310)
        sheet.viewBinding!!.tvSave.performClick()

        // The same id must now carry the new title, so an edit updates the row instead of adding
        // one.
        waitFor { RemindDb.getInstance().remindDao().queryAll().any { it.id == saved.id && it.title == "开周会" } }
        assertTrue(RemindDb.getInstance().remindDao().queryAll().none { it.title == "开会" })
        assertEquals("开周会", detail.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The old title is searched for with its JSON quotes, so it must be absent as a whole
        // value.
        assertTrue(serverTitles().contains("开周会") && !serverTitles().contains("\"开会\""))
    }

    @Test
    fun aHalfHourAdvanceIsShownOnTheEditSheetAndKeptWhenSaved() {
        val host = openHost()
        // advancedBy is changed only on the returned bean, which is then handed to the detail
        // page.
        val saved = addOnTheSheet(host, "看牙").apply { advancedBy = 30 } // the last of the sheet's advances
        val detail = Robolectric.buildActivity(RemindDetailActivity::class.java,
            Intent(host, RemindDetailActivity::class.java).putExtra("Data", saved)).setup().get()
        Thread.sleep(310)
        detail.findViewById<View>(R.id.tvEdit).performClick()
        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<EditRemindDialog>().single()
        // Index 5 of remind_minutes is the text the sheet must show for an advance of 30.
        assertEquals(detail.resources.getStringArray(R.array.remind_minutes)[5], sheet.viewBinding!!.tvRemindTime.text.toString())
        sheet.viewBinding!!.etTitle.setText("看牙醫") // the advance is left as it was
        Thread.sleep(310)
        sheet.viewBinding!!.tvSave.performClick()

        waitFor { RemindDb.getInstance().remindDao().queryById(saved.id).title == "看牙醫" }
        // The advance, which the edit left alone, is still 30 after the save.
        assertEquals(30, RemindDb.getInstance().remindDao().queryById(saved.id).advancedBy)
    }

    @Test
    fun theListThemeChosenInTheSettingsTurnsTheTabIntoAList() {
        RemindPrefs.theme = 1
        val host = openHost()
        val tab = dayTab(host)!!.requireView()
        // Under theme 1 the tab shows cards and the clock, so the list is hidden.
        assertEquals(View.GONE, tab.findViewById<View>(R.id.rvList).visibility)

        host.findViewById<AppThemeTitleBar>(R.id.actionbar).fullBinding.rightImage.performClick()
        val settings = Robolectric.buildActivity(RemindSettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        Thread.sleep(310)
        settings.findViewById<View>(R.id.clThemeList).performClick()
        // Idling lets the choice reach the tab already on screen; the same tab view then switches
        // to the list with no new host, and the theme becomes 0.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.rvList).visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.rvCard).visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.clockView).visibility)
        assertEquals(0, RemindPrefs.theme)
    }

    @Test
    fun festivalsImportedFromTheSettingsBecomeYearlyRemindersOnTheirNextDates() {
        // The settings page is opened on its own, without the host.
        val settings = Robolectric.buildActivity(RemindSettingActivity::class.java).setup().get()
        Thread.sleep(310)
        settings.findViewById<View>(R.id.clImport).performClick()
        val sheet = settings.supportFragmentManager.fragments.filterIsInstance<ImportFestivalDialog>().single()
        // The wait lets the FestivalFragment's view exist, so select all has festivals to select.
        waitFor { sheet.childFragmentManager.fragments.any { it is FestivalFragment && it.view != null } }
        sheet.viewBinding!!.tvSelectAll.performClick()
        Thread.sleep(310)
        sheet.viewBinding!!.tvImport.performClick()

        // The import sheet closes itself once the import is done.
        waitFor { !sheet.isAdded }
        val now = System.currentTimeMillis()
        // Festivals are stored as type 3; distinctBy counts each of the four titles once even if
        // it was stored twice.
        val festivals = RemindDb.getInstance().remindDao().queryByType(3).filter { it.title in setOf("中秋節", "聖誕節", "母親節", "除夕") }
        assertEquals(4, festivals.distinctBy { it.title }.size)
        // Every festival repeats yearly, with a next time later than now.
        festivals.forEach { assertTrue("${it.title} comes next at ${it.remindTime}", it.repeat == 1 && it.remindTime > now) }
        // The mid-autumn festival is kept as a lunar date.
        assertEquals(1, festivals.first { it.title == "中秋節" }.lunar)
        assertTrue(serverTitles().contains("中秋節"))
    }

    @Test
    fun theListPageShowsAllRemindersAndEachTypeOnItsTab() {
        val host = openHost()
        addOnTheSheet(host, "散步")
        // The title bar's second right image opens RemindListActivity.
        host.findViewById<AppThemeTitleBar>(R.id.actionbar).fullBinding.rightImage2.performClick()
        val page = Robolectric.buildActivity(RemindListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val adapter = page.findViewById<RecyclerView>(R.id.rvList).adapter as RemindListAdapter
        val titles = { (0 until adapter.itemCount).map { adapter.getItem(it)?.remindType to adapter.getItem(it)?.title } }
        waitFor { (0 to "散步") in titles() }
        assertTrue((0 to "散步") in titles())

        page.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select() // the week's
        waitFor { (0 to "散步") !in titles() }
        // After the tab switch, every listed item must be of type 1.
        assertTrue(titles().all { it.first == 1 })
    }

    @Test
    fun aReminderDeletedOnTheListPagesAllTabLeavesTheOtherTypesListed() {
        // runBlocking waits for both saves, one of type 0 and one of type 1, each an hour ahead,
        // before the page opens.
        runBlocking {
            RemindRequest.getInstance().saveRemind(RemindBean().apply { title = "散步"; remindType = 0; remindTime = System.currentTimeMillis() + 3_600_000L })
            RemindRequest.getInstance().saveRemind(RemindBean().apply { title = "健身"; remindType = 1; remindTime = System.currentTimeMillis() + 3_600_000L })
        }
        val page = Robolectric.buildActivity(RemindListActivity::class.java, Intent().putExtra("INDEX", 0)).setup().get() // all
        val adapter = page.findViewById<RecyclerView>(R.id.rvList).adapter as RemindListAdapter
        val titles = { (0 until adapter.itemCount).mapNotNull { adapter.getItem(it)?.title } }
        waitFor { titles().containsAll(listOf("散步", "健身")) }

        // The long-click handler is called on the adapter directly, with no view involved.
        adapter.onItemLongClick(adapter.getItem(titles().indexOf("散步"))!!)
        page.supportFragmentManager.fragments.filterIsInstance<DeleteTipDialog>().single().viewBinding!!.btnDelete.performClick()
        waitFor { "散步" !in titles() }
        assertTrue(titles().toString(), "健身" in titles())
    }

    @Test
    fun aLifeReminderOnTheLastOfMarchHasAllOfMarchsDaysOnItsPicker() {
        // The last day of March at 9:00; seconds and milliseconds are kept from now.
        val at = Calendar.getInstance().apply { set(2035, Calendar.MARCH, 31, 9, 0) }
        val picker = LifePickerView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), null)
        picker.setRemindBean(RemindBean().apply { id = 4602; remindType = 4; remindTime = at.timeInMillis })
        // monthOfYear is 1-based: Calendar.MARCH is 2 and the picker reports 3.
        assertEquals(3, picker.monthOfYear)
        // The day wheel must list 31 days for March.
        assertEquals(31, picker.viewBinding.alcTimepickDay.viewAdapter!!.getItemsCount()) // the day wheel lists March's days
    }

    @Test
    fun aLunarReminderForNextYearStaysInNextYearOnItsPicker() {
        // Lunar month 8, day 15 of next year, converted to a solar date and set to 20:00.
        val midAutumn = LunarUtil.lunarToSolar(Calendar.getInstance()[Calendar.YEAR] + 1, 8, 15).apply { set(Calendar.HOUR_OF_DAY, 20) }
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picker = YearPickerView(screen).also { screen.setContentView(it) }
        picker.setRemindBean(RemindBean().apply { id = 4603; remindType = 3; lunar = 1; remindTime = midAutumn.timeInMillis })
        // Idling runs the picker's posted updates before remindTime is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Comparison is to the hour, so the picker must not shift the date into another year.
        assertEquals(midAutumn.formatCalendarDate("yyyyMMddHH"), picker.remindTime.formatCalendarDate("yyyyMMddHH"))
    }

    @Test
    fun theBirthdaySetOnTheLifeTabStartsTheLifeAndComesBackEachYear() {
        UserManager.getInstance().clearUser(ApplicationProvider.getApplicationContext()) // signed out: the picker starts at 2000-01-01
        // The stored birthday is reset to 0 before the host opens.
        RemindPrefs.setBirthday(0)
        val host = openHost()
        // ivCenter opens the RemindBirthdayDialog, saved here with its default date.
        host.findViewById<View>(R.id.ivCenter).performClick()
        waitFor { host.supportFragmentManager.fragments.any { it is RemindBirthdayDialog && it.viewBinding != null } }
        Thread.sleep(310)
        host.supportFragmentManager.fragments.filterIsInstance<RemindBirthdayDialog>().single().viewBinding!!.tvSave.performClick()

        val dao = RemindDb.getInstance().remindDao()
        // One save makes two rows: the birth as type 4 and the yearly birthday as type 3.
        waitFor { dao.queryByType(4).any { it.title == "我的出生" } && dao.queryByType(3).any { it.title == "生日快乐" } }
        val born = dao.queryByType(4).single { it.title == "我的出生" }
        assertEquals(2000, born.remindTime.calendarFromMillis()[Calendar.YEAR])
        // The birthday kept in RemindPrefs is the birth row's own time.
        assertEquals(born.remindTime, RemindPrefs.getBirthday())
        assertEquals(1, dao.queryByType(3).first { it.title == "生日快乐" }.repeat)
        // The life tab is the tab fragment whose TYPE is 4.
        val life = host.supportFragmentManager.fragments.filterIsInstance<RemindTabFragment>().single { it.arguments?.getInt("TYPE") == 4 }
        val list = life.requireView().findViewById<RecyclerView>(R.id.rvList).adapter as RemindListAdapter
        waitFor { (0 until list.itemCount).any { list.getItem(it)?.title == "我的出生" } }
        assertTrue((0 until list.itemCount).any { list.getItem(it)?.title == "我的出生" })
    }

    /** The edit sheet that the host's add button opened. */
    private fun sheetOf(host: RemindHostActivity): EditRemindDialog {
        host.findViewById<View>(R.id.ivAdd).tap()
        waitFor { host.supportFragmentManager.fragments.any { it is EditRemindDialog && it.viewBinding != null } }
        return host.supportFragmentManager.fragments.filterIsInstance<EditRemindDialog>().first()
    }

    /** Opens the settings from the host's title bar, taps [row] and picks the [position]th choice of its sheet. */
    /** A long press on the clock's dial where the marks lie, in the direction (dx, dy) from its centre. */
    private fun longPressTheDial(clock: RemindClockView, dx: Float, dy: Float) {
        // r is half the dial's smaller side less 12 dp, just inside the rim; for a 1080 px square
        // at density 3 that is 540 - 36 = 504 px.
        val r = minOf(clock.width, clock.height) / 2f - 12 * clock.resources.displayMetrics.density
        // dx and dy are a direction from the centre: (0, -1) is the top, because screen y grows
        // downward, and (-1, 0) is the left.
        val x = clock.width / 2f + dx * r
        val y = clock.height / 2f + dy * r
        val down = SystemClock.uptimeMillis()
        clock.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // A second of main-looper time between down and up is long enough for the view to take the
        // touch as a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Both events share the same down time, so they form one gesture.
        clock.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun chooseInTheSettings(host: RemindHostActivity, row: Int, position: Int) {
        host.findViewById<AppThemeTitleBar>(R.id.actionbar).fullBinding.rightImage.performClick()
        // The settings page is built from the intent the title bar's right image started.
        val settings = Robolectric.buildActivity(RemindSettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        settings.findViewById<View>(row).tap()
        val choices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvList)
        // Measuring and laying out at a fixed 1080 by 4000 gives every row a view holder, so the
        // one at position can be found and tapped.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        choices.layout(0, 0, 1080, 4000)
        choices.findViewHolderForAdapterPosition(position)!!.itemView.tap()
    }

    @Test
    fun theIconPickedOnTheEditSheetIsSavedWithTheReminder() {
        val host = openHost()
        val sheet = sheetOf(host)
        sheet.viewBinding!!.etTitle.setText("午飯")
        val icons = sheet.viewBinding!!.rvIcon
        waitFor { icons.findViewHolderForAdapterPosition(1) != null }
        // The wait on 790 ensures the second icon's view holder exists before the tap.
        icons.findViewHolderForAdapterPosition(1)!!.itemView.tap() // the second icon, the meal
        sheet.viewBinding!!.tvSave.tap()

        waitFor { RemindDb.getInstance().remindDao().queryAll().any { it.title == "午飯" } }
        val saved = RemindDb.getInstance().remindDao().queryAll().single { it.title == "午飯" }
        // The meal icon saves its own icon name and colour with the reminder.
        assertEquals("sl_remind_icon_chifan", saved.icon)
        assertEquals("#A6667E", saved.color)
    }

    @Test
    fun thisWeeksDayOnTheEditSheetFallsInTheWeekThatStartsOnTheChosenDay() {
        // The old first day is kept and restored at the end of the test.
        val weekFirst = RemindPrefs.weekFirst
        // INDEX 1 opens the host on its week page.
        val host = Robolectric.buildActivity(RemindHostActivity::class.java, Intent().putExtra("INDEX", 1)).setup().get()
        chooseInTheSettings(host, R.id.clWeekFirst, 6) // weeks start on Saturday
        // Position 6 in the week-start sheet is stored as weekFirst 7.
        assertEquals(7, RemindPrefs.weekFirst)

        // a day on which the week from Saturday and the week from Sunday part
        val today = LocalDate.now()
        // Saturday is chosen, and Friday when today is Saturday, so the week from Saturday and the
        // week from Sunday put the day on different dates.
        val day = if (today.dayOfWeek == DayOfWeek.SATURDAY) DayOfWeek.FRIDAY else DayOfWeek.SATURDAY
        val sheet = sheetOf(host)
        sheet.viewBinding!!.etTitle.setText("大掃除")
        sheet.viewBinding!!.wheelType.currentItem = 1 // this week
        // DayOfWeek.value runs from Monday 1 to Sunday 7, so % 7 gives Sunday 0 and Saturday 6.
        sheet.viewBinding!!.wheelWeek.currentItem = day.value % 7 // the wheel starts on Sunday
        sheet.viewBinding!!.tvSave.tap()

        waitFor { RemindDb.getInstance().remindDao().queryAll().any { it.title == "大掃除" } }
        val saved = RemindDb.getInstance().remindDao().queryAll().single { it.title == "大掃除" }
        // For a Wednesday, previousOrSame(SATURDAY) goes 4 days back and nextOrSame(SATURDAY)
        // keeps it there. For a Saturday, the first step stays on today and the Friday falls 6
        // days ahead.
        val expected = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SATURDAY)).with(TemporalAdjusters.nextOrSame(day))
        assertEquals(expected, Instant.ofEpochMilli(saved.remindTime).atZone(ZoneId.systemDefault()).toLocalDate())

        // the week's clock starts at its top on the chosen day: next week's Saturday lies there, and a long press opens it
        val next = sheetOf(host)
        next.viewBinding!!.etTitle.setText("祭祖")
        next.viewBinding!!.wheelType.currentItem = 2 // next week
        next.viewBinding!!.wheelWeek.currentItem = 6 // Saturday
        next.viewBinding!!.tvSave.tap()
        val weekTab = host.supportFragmentManager.fragments.filterIsInstance<RemindTabFragment>().first { it.arguments?.getInt("TYPE") == 1 }
        val clock = weekTab.requireView().findViewById<RemindClockView>(R.id.clockView)
        val list = weekTab.requireView().findViewById<RecyclerView>(R.id.rvList).adapter as RemindListAdapter
        // The dial is long-pressed only after it has a width and the new reminder is listed.
        waitFor { clock.width > 0 && (0 until list.itemCount).any { list.getItem(it)?.title == "祭祖" } }
        longPressTheDial(clock, 0f, -1f) // its top
        // The long press starts the detail page with the reminder's "ID", which must be the next
        // week's Saturday reminder.
        assertEquals("祭祖", RemindDb.getInstance().remindDao().queryById(shadowOf(host).nextStartedActivity.getIntExtra("ID", -1)).title)
        RemindPrefs.weekFirst = weekFirst
    }

    @Test
    fun theAgeChosenInTheSettingsSpreadsTheLifeClockOverThatManyYears() {
        // maxAge and the birthday are saved here and restored at the end.
        val maxAge = RemindPrefs.maxAge
        val birthday = RemindPrefs.getBirthday()
        RemindPrefs.theme = 1
        // A birthday 30 years ago and a life of 100 years frame the dial for the first press.
        RemindPrefs.setBirthday(Calendar.getInstance().apply { add(Calendar.YEAR, -30) }.timeInMillis)
        RemindPrefs.maxAge = 100
        // a reminder at 45: half of a life of 60 years, the left of the dial
        RemindDb.getInstance().remindDao().addRemind(RemindBean().apply {
            id = 4501; title = "退休"; remindType = 4; color = "#C65C40"
            // Fifteen years ahead puts the reminder at age 45.
            remindTime = Calendar.getInstance().apply { add(Calendar.YEAR, 15) }.timeInMillis
        })
        val host = Robolectric.buildActivity(RemindHostActivity::class.java, Intent().putExtra("INDEX", 2)).setup().get() // the life page
        val lifeTab = { host.supportFragmentManager.fragments.filterIsInstance<RemindTabFragment>().firstOrNull { it.arguments?.getInt("TYPE") == 4 } }
        waitFor { lifeTab()?.view?.findViewById<RecyclerView>(R.id.rvList)?.adapter != null }
        val life = lifeTab()!!
        val list = life.requireView().findViewById<RecyclerView>(R.id.rvList).adapter as RemindListAdapter
        val clock = life.requireView().findViewById<RemindClockView>(R.id.clockView)
        waitFor { clock.width > 0 && (0 until list.itemCount).any { list.getItem(it)?.title == "退休" } }
        val longPress = { longPressTheDial(clock, -1f, 0f) } // its left
        // At 100 years the left of the dial holds nothing, so no page starts.
        longPress()
        assertEquals("nothing at the left of a life of 100 years", null, shadowOf(host).nextStartedActivity)

        chooseInTheSettings(host, R.id.clAge, 0) // 60 years
        assertEquals(60, RemindPrefs.maxAge)
        longPress()
        // After the change to 60 years, the same press at the left opens the reminder's detail
        // page.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(RemindDetailActivity::class.java.name, opened.component?.className)
        assertEquals("退休", RemindDb.getInstance().remindDao().queryById(opened.getIntExtra("ID", -1)).title)
        RemindPrefs.maxAge = maxAge
        RemindPrefs.setBirthday(birthday)
    }

    @Test
    fun snoozingAnAlertRemindsAgainFiveMinutesLater() {
        // The reminder is due now and has remindWay "2".
        val due = RemindBean().apply { id = 7; title = "吃藥"; remindWay = "2"; remindTime = System.currentTimeMillis() }
        val alert = Robolectric.buildActivity(
            RemindAlertActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), RemindAlertActivity::class.java).putExtra("Data", arrayListOf(due))
        ).setup().get()

        alert.findViewById<TextView>(R.id.tvLater).performClick()

        val later = Calendar.getInstance().apply { add(Calendar.MINUTE, 5) }.formatCalendarDate("yyyyMMddHHmm")
        // The snoozed reminder is stored under the key of the minute five minutes from now, and
        // the alert page finishes.
        assertEquals(listOf("吃藥"), RemindPrefs.getRemindList(later).map { it.title })
        assertTrue(alert.isFinishing)
    }

    /** A delete tip open when the screen is recreated (it turned, or the process came back) has lost what it deletes, so it is closed. */
    @Test
    fun aDeleteTipOpenWhenTheScreenIsRecreatedIsClosed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // showNow commits at once, so the dialog is in the fragment manager before the recreate.
        DeleteTipDialog.newInstance("交房租").apply { setOnDeleteClickListener {} }.showNow(controller.get().supportFragmentManager)

        controller.recreate()
        // Idling lets the recreated activity restore its fragments and close the tip.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is DeleteTipDialog })
    }

    /** The host started with no context starts nothing, as its contract says. */
    @Test
    fun theHostStartedWithNoContextStartsNothing() {
        // The start is called with a null context and page index 0, and no activity may be
        // recorded as started.
        RemindHostActivity.start(null, 0)
        assertEquals(null, shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity)
    }
}
