/*
 * Drives the home's calendar tab through a real HomeActivity for four of the tests, and drives the
 * tab's view model alone for the fifth. After each step, the main looper is idled and views are
 * measured and laid out by hand, so that the pager, the grids and the lists have children to
 * inspect. Each check reads the activity-scoped view models and compares them with values computed
 * independently through AlmanacHelper, Lunar and SimpleDateFormat. Every home a test builds goes
 * into homes and is torn down after the test.
 */
package com.velviria.almanac.perpetualcalendar

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.main.vm.MainActivityVm
import androidx.lifecycle.ViewModelProvider
import com.velviria.almanac.widget.calendar.MonthPageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import server.StandInServer
import testsupport.waitFor
import testsupport.tap

/** The home's calendar tab shows this month; a tapped day of the grid becomes the selected day and its card shows it. */
@RunWith(RobolectricTestRunner::class)
class CalendarTabTest {
    /** The homes a test opens are closed after it, so that their tabs' work and observers end with it. */
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    /**
     * Drives each controller through pause, stop and destroy, so no home from one test keeps
     * running into the next.
     */
    @org.junit.After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }


    @Test
    fun theTabShowsThisMonthAndATappedDayFillsTheDayCard() {
        // setup() runs create, start and resume. The controller is added to homes before the test
        // uses it, so it is torn down even if an assertion fails.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        home.selectTab("key_calendar_fragment")
        shadowOf(Looper.getMainLooper()).idle()
        val tab = home.supportFragmentManager.findFragmentByTag("key_calendar_fragment")!!
        val root = tab.requireView()
        // Nothing lays the view out on its own here, so it is measured and laid out explicitly at
        // 1080 by 4000. This gives the pager and the month grid sizes and children.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()

        val today = Calendar.getInstance()
        val title = root.findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tvDate).text.toString()
        // The expected title is the four-digit year and the two-digit month, each followed by its
        // Chinese character.
        assertEquals(SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(today.time), title)

        // a day of the grid other than today: row 3 holds the 16th to the 28th, row 1 the 2nd to the 14th
        val pager = find(root) { it is ViewPager2 } as ViewPager2
        // The pager's first child is its internal RecyclerView. The holder at currentItem is the
        // month page currently shown.
        val shownMonth = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val page = find(shownMonth) { it is MonthPageView } as MonthPageView
        // Today 1–15 taps row 3 (days 16–28). Any later day taps row 1 (days 2–14). Either way,
        // the tapped day differs from today.
        val row = if (today.get(Calendar.DAY_OF_MONTH) <= 15) 3 else 1
        val now = SystemClock.uptimeMillis()
        val cellW = (page.width - page.paddingLeft - page.paddingRight) / 7f
        val cellH = cellW // square cells
        // With no padding and a width of 1080, cellW is about 154.3. The tap then lands at x 540,
        // the middle of the fourth column, and for row 3 at y 540. Only an ACTION_UP is sent, so
        // the test relies on the page picking a day on that event alone.
        page.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, page.paddingLeft + 3.5f * cellW, page.paddingTop + (row + 0.5f) * cellH, 0))
        shadowOf(Looper.getMainLooper()).idle()

        // The tab is expected to publish the picked day on the activity-scoped MainActivityVm that
        // this provider returns.
        val picked = ViewModelProvider(home)[MainActivityVm::class.java].dateObserver.value!!
        assertEquals(today.get(Calendar.MONTH), picked.get(Calendar.MONTH))
        // Same month but a different day proves the tap changed the selection and not just the
        // month.
        assertNotEquals(today.get(Calendar.DAY_OF_MONTH), picked.get(Calendar.DAY_OF_MONTH))
        val list = root.findViewById<RecyclerView>(R.id.rvContent)
        // An unspecified height lets the list lay out all of its rows, so the day card is among
        // the children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        val card = find(list) { it.id == R.id.blockInfo }!!
        val day = AlmanacHelper.getAlmanacData(home, picked)
        val shown = card.findViewById<TextView>(R.id.tvDate).text.toString()
        // The shown text is passed as the failure message. The card must start with the lunar
        // month string and end with the lunar day string of the picked day.
        assertTrue(shown, shown.startsWith(day.lunarMonthStr) && shown.endsWith(day.lunarDayStr))
    }

    /** The title's date opens the date picker: the month a year on is shown; the today button comes back. */
    @Test
    fun aDayPickedFromTheTitleShowsItsMonthAndTodayComesBack() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        home.selectTab("key_calendar_fragment")
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = home.supportFragmentManager.findFragmentByTag("key_calendar_fragment")!!.requireView().findViewById<View>(R.id.toolbar)
        toolbar.findViewById<View>(R.id.tvDate).tap()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // Advancing the year wheel by one item picks the same month a year ahead, which the title
        // is then expected to show.
        picker.findViewById<oms.mmc.widget.WheelView>(R.id.alc_timepick_year).let { it.currentItem += 1 }
        picker.findViewById<View>(R.id.btnConfirm).tap()
        shadowOf(Looper.getMainLooper()).idle()
        val title = SimpleDateFormat("yyyy年MM月", Locale.getDefault())
        val next = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }
        assertEquals(title.format(next.time), toolbar.findViewById<TextView>(R.id.tvDate).text.toString())

        // The today button must bring the title back to the current month.
        toolbar.findViewById<View>(R.id.ivToday).tap()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(title.format(Calendar.getInstance().time), toolbar.findViewById<TextView>(R.id.tvDate).text.toString())
    }

    /** The server's day pictures (the solar terms) lie over their days of the month grid. */
    @Test
    fun theDayPicturesOfTheServerLieOnTheirDays() {
        // The property is set before the home is built, so the app reads this server's base URL
        // when it starts.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        home.selectTab("key_calendar_fragment")
        shadowOf(Looper.getMainLooper()).idle()
        val root = home.supportFragmentManager.findFragmentByTag("key_calendar_fragment")!!.requireView()
        // Re-measures on every call because waitFor polls and the pictures arrive asynchronously.
        // Each visible ImageView child of the grid carries its CalendarDay as its tag.
        fun pictureDays(): List<Int> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 4000)
            val pager = find(root) { it is ViewPager2 } as ViewPager2
            val shownMonth = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
            val page = find(shownMonth) { it is MonthPageView } as ViewGroup
            return (0 until page.childCount).map { page.getChildAt(it) }
                .filter { it is android.widget.ImageView && it.visibility == View.VISIBLE }
                .map { (it.tag as com.velviria.almanac.base.algorithmic.modul.CalendarDay).solarDay }
        }
        // this month's two solar terms (the grid's days of the months beside it may have theirs)
        val today = Calendar.getInstance()
        // The term index is twice the month plus 0 or 1. For example, MONTH 2 gives indices 4 and
        // 5.
        val terms = listOf(0, 1).map { com.velviria.alg.lunar.Lunar.getSolarTermDay(today[Calendar.YEAR], today[Calendar.MONTH] * 2 + it) }
        // containsAll is used, not equality, because the grid's days from the neighbouring months
        // may carry their own pictures.
        waitFor { pictureDays().containsAll(terms) }
    }

    /** The label pickers of the festival, direction and lucky-day styles pick, and the month grid's day texts follow them. */
    @Test
    fun theStylesLabelsPickWhatTheMonthGridShows() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        home.selectTab("key_calendar_fragment")
        shadowOf(Looper.getMainLooper()).idle()
        val root = home.supportFragmentManager.findFragmentByTag("key_calendar_fragment")!!.requireView()
        val main = ViewModelProvider(home)[MainActivityVm::class.java]
        // Both view models come from the activity's store. The test relies on the tab sharing
        // these same instances.
        val picker = ViewModelProvider(home)[com.velviria.almanac.perpetualcalendar.mvvm.CalendarModePickerVm::class.java]
        val filters = root.findViewById<RecyclerView>(R.id.rvFilters)
        // Idles first so that label changes have reached the list, then lays the list out and
        // reads each child's label view.
        fun shown(): List<TextView> {
            shadowOf(Looper.getMainLooper()).idle()
            filters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            filters.layout(0, 0, 1080, filters.measuredHeight)
            return (0 until filters.childCount).map { filters.getChildAt(it).findViewById<TextView>(R.id.tv_label) }
        }
        // Asks the main view model to preview the mode's picker, then reads the labels that picker
        // shows.
        fun labels(mode: com.velviria.almanac.calendar.CalendarMode): List<TextView> {
            main.onCalendarModePreviewPicker(mode)
            return shown()
        }
        fun click(label: TextView) {
            label.tap()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the text the grid draws on a day that is the Spring Festival (a traditional one) and has its gods' directions
        val day = com.velviria.almanac.base.algorithmic.modul.CalendarDay().apply {
            // Each direction field holds a different string, so the text that gets drawn reveals
            // which direction label is picked.
            solar = Calendar.getInstance(); festivalList = listOf(com.velviria.alg.huangli.core.HuangLi.Festival(1, 1, 2, 1, "春节"))
            caishenfwStr = "正北"; xishenfwStr = "东南"; guishenfwStr = "西南"; shengmenfwStr = "正东"
        }
        fun dayText(): List<String> {
            val texts = mutableListOf<String>()
            // This canvas records every string passed to drawText instead of drawing it. Other
            // drawing calls still go to the bitmap.
            val canvas = object : android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)) {
                override fun drawText(text: String, x: Float, y: Float, paint: android.graphics.Paint) { texts += text }
            }
            // The day is drawn through the picker's current decor, so the recorded texts follow
            // whatever labels are picked at that moment.
            picker.calendarDecor.drawDayText(canvas, android.graphics.Rect(0, 0, 400, 400), 200f, 200f, android.graphics.Paint(), day, false)
            return texts
        }

        val festivals = labels(com.velviria.almanac.calendar.CalendarMode.FestivalMode)
        // At first every festival label is picked, so the festival's name is drawn.
        assertTrue(festivals.all { it.isSelected } && dayText().contains("春节"))
        click(festivals[1]) // the traditional festivals are left out
        // shown() is re-read after the click, because the label views can be rebound.
        assertTrue(!shown()[1].isSelected && !dayText().contains("春节"))

        val directions = labels(com.velviria.almanac.calendar.CalendarMode.DirectionMode)
        assertTrue(dayText().contains("正北")) // the god of wealth first
        click(directions[1])
        // Picking the second direction unpicks the first, so only one direction is picked at a
        // time. The drawn text then switches to the second direction's string.
        assertTrue(shown()[1].isSelected && !shown()[0].isSelected && dayText().contains("东南"))

        val matters = labels(com.velviria.almanac.calendar.CalendarMode.LuckDayMode)
        assertTrue(matters[0].isSelected) // the first matter is picked at first
        // After this, no luck-day label is picked, and a further tap picks the first one again.
        click(matters[0]) // a tap on the picked one clears the pick
        assertTrue(shown().none { it.isSelected })
        click(shown()[0])
        assertTrue(shown()[0].isSelected)
    }

    /** A day block switched off while another day is picked shows that day once it is switched on again. */
    @Test
    fun aBlockSwitchedOnAgainShowsThePickedDay() {
        // The view model is used without any view. Its adapter items stand for the tab's blocks.
        val vm = com.velviria.almanac.perpetualcalendar.mvvm.CalendarTabViewModel()
        val mode = com.velviria.almanac.calendar.CalendarMode.TraditionalMode
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // Idles first so that queued updates reach the adapter. single() fails unless exactly one
        // such block is present, so this is only called while the setting is on.
        fun pengZu(): Any {
            shadowOf(Looper.getMainLooper()).idle()
            return vm.adapter.items.single { it is com.velviria.almanac.base.bean.SettingPengZuData }
        }
        vm.onUpdateCalendar(tomorrow, mode)
        val ofTomorrow = pengZu()
        vm.onUpdateCalendar(Calendar.getInstance(), mode)
        // The block's data differs between the two days, which makes the final equality
        // meaningful.
        assertNotEquals(ofTomorrow, pengZu())

        app.util3.KvStore.putValue("SETTING_CALENDAR_PENG_ZU_BAI_JI", false)
        // The day moves to tomorrow while the block is switched off.
        vm.onUpdateCalendar(tomorrow, mode)
        app.util3.KvStore.putValue("SETTING_CALENDAR_PENG_ZU_BAI_JI", true)
        // After the switch is turned back on, updateList alone must rebuild the block with
        // tomorrow's data.
        vm.updateList()
        assertEquals(ofTomorrow, pengZu())
    }

    /**
     * Depth-first and pre-order: the view itself is tested first, then each child in index order.
     * The first match is returned, or null if no view matches.
     */
    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }
}
