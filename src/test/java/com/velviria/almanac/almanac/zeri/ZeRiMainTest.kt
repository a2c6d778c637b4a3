/*
 * Drives the date-picking screen under Robolectric. open() starts ZeRiMainActivity with ext_data_1
 * = 1. search() picks marriage, puts a March–April 2024 range on the activity's ZeRiHighVm and
 * presses search, and the tests then read the ResultData.Item rows of the result list. The
 * expected days are recomputed with the same yi/ji rule from AlmanacHelper and ZeriChecker, so the
 * list and the engine must agree exactly. Other tests save a result into ZeriCollectManager and
 * delete it on the saved-dates page, check ZeRiHighVm's range and trigram rules directly, open a
 * day page, and recreate an activity that holds the option dialog.
 */
package com.velviria.almanac.almanac.zeri

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import collection.ZeriCollectManager
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.cesuan.view.huangli.PageWidget
import com.velviria.almanac.almanac.zeri.adapter.ZeRiCollectAdapter
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.dialog.ZeRiOptionDialog
import com.velviria.almanac.almanac.zeri.fragment.ZeRiHighFragment
import com.velviria.almanac.almanac.zeri.fragment.ZeRiHighResultFragment
import com.velviria.almanac.almanac.zeri.vm.HolidayType
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighVm
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import almanac.region.ZeriChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import testsupport.waitFor
import java.util.Calendar

/** Date picking, opened as the almanac navigator opens it (its settings-activity class, on the detailed tab). */
@RunWith(RobolectricTestRunner::class)
class ZeRiMainTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun server() {
        // Every test starts StandInServer and points the app.server.url system property at it
        // before any screen is built.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    private fun click(view: View) {
        // Sleeps 310 ms before each click so clicks are spaced at least that far apart, then idles
        // the main looper so work posted by the click runs before the caller reads views.
        Thread.sleep(310)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string, so a longer
     * label that contains "嫁娶" does not match; returns null when nothing matches, and callers then
     * fail on !!.
     */
    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    private fun open(): ZeRiMainActivity {
        val intent = Intent(context, ZeRiMainActivity::class.java).putExtra("ext_data_1", 1)
        // visible() attaches the window after setup, and the idle runs work posted while the
        // fragments were created.
        return Robolectric.buildActivity(ZeRiMainActivity::class.java, intent).setup().visible().get().also { ShadowLooper.idleMainLooper() }
    }

    /** Picks marriage on the detailed tab over March and April 2024 (with the given holiday filter) and returns the listed days. */
    private fun search(page: ZeRiMainActivity, holiday: HolidayType? = null): RecyclerView {
        // single() fails if the activity holds no ZeRiHighFragment or more than one.
        val high = page.supportFragmentManager.fragments.filterIsInstance<ZeRiHighFragment>().single()
        click(find(high.requireView().findViewById(R.id.viewpager), "嫁娶")!!)
        // The view model is scoped to the activity; the assertion that follows confirms that this
        // instance saw the marriage click, so setting its calendars directly skips the date
        // picker.
        val vm = ViewModelProvider(page)[ZeRiHighVm::class.java]
        assertEquals("嫁娶", vm.zeriTypeObserver.value!!.name)
        // Only year, month and day are set, so the range is 1 March to 30 April 2024 at the
        // current time of day.
        vm.startCalendar.value = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 1) }
        vm.endCalendar.value = Calendar.getInstance().apply { set(2024, Calendar.APRIL, 30) }
        // The holiday filter is chosen by clicking the option whose text equals the type's label,
        // before search is pressed.
        holiday?.let { click(find(high.requireView().findViewById(R.id.rvHolidayOptions), it.label)!!) }
        click(high.requireView().findViewById(R.id.btnSearch))
        // Results appear in a ZeRiHighResultFragment in the high fragment's child manager.
        val result = high.childFragmentManager.fragments.filterIsInstance<ZeRiHighResultFragment>().single()
        val list = result.requireView().findViewById<RecyclerView>(R.id.rvViews)
        // Polls until the MultiTypeAdapter holds any item; items of other types can be present
        // too, which is why items() keeps only ResultData.Item.
        waitFor { (list.adapter as MultiTypeAdapter).items.isNotEmpty() }
        return list
    }

    private fun items(list: RecyclerView) = (list.adapter as MultiTypeAdapter).items.filterIsInstance<ResultData.Item>()

    /** Marriage over March and April 2024 lists exactly the days whose yi holds it and whose ji doesn't. */
    @Test
    fun marriageOverARangeListsTheDaysWhoseYiHoldsIt() {
        val listed = items(search(open())).map { it.solar }

        val expected = mutableListOf<String>()
        val day = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 1) }
        // Month indexes start at 0, so the loop covers 1 March through 30 April and stops when the
        // month reaches May (4).
        while (day.get(Calendar.MONTH) <= Calendar.APRIL) {
            val data = AlmanacHelper.getAlmanacData(context, day)
            // A day counts only when its yi holds marriage, its ji doesn't and hasAuspiciousYi is
            // false; the string is not zero-padded, so 8 March becomes "2024-3-8", the form the
            // listed solar values must have.
            if (data.yidata.contains("嫁娶") && !data.jidata.contains("嫁娶") && !ZeriChecker.hasAuspiciousYi(data)) {
                expected += "2024-${day.get(Calendar.MONTH) + 1}-${day.get(Calendar.DAY_OF_MONTH)}"
            }
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Keeps the test from passing when both lists are empty.
        assertTrue(expected.isNotEmpty())
        assertEquals(expected, listed)
    }

    /** The Saturday filter keeps only the Saturdays among the picked days. */
    @Test
    fun theSaturdayFilterKeepsSaturdays() {
        val listed = items(search(open(), HolidayType.HolidayTwo.instance))
        assertTrue(listed.isNotEmpty())
        assertTrue(listed.all { it.solarCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY })
    }

    /** A picked day saved from the result list shows on the saved-dates page, and deleting it there empties the store. */
    @Test
    fun aSavedDayIsListedAndCanBeDeleted() {
        val page = open()
        val list = search(page)
        // Lays the list out at 1080 by 4000 px so its rows exist as child views; before layout
        // childCount is zero.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        // Takes the first laid-out row that has a collect button and skips rows that have none.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.btnCollect) != null }
        click(row.findViewById(R.id.btnCollect))
        // single() also proves that one click stored exactly one item.
        val saved = ZeriCollectManager.getInstance(context).getItems().single()
        assertEquals("嫁娶", saved.zeriType.name)

        // The activity's own btnCollect starts the saved-dates page for a result; the test
        // rebuilds ZeriCollectActivity from that recorded intent because Robolectric does not
        // launch it.
        click(page.findViewById(R.id.btnCollect))
        val intent = shadowOf(page).nextStartedActivityForResult.intent
        val collect = Robolectric.buildActivity(ZeriCollectActivity::class.java, intent).setup().visible().get()
        val rows = collect.findViewById<RecyclerView>(R.id.rvList)
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        assertEquals(saved.solar, (rows.adapter as ZeRiCollectAdapter).dataList.single().item.solar)
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 4000)
        // Pressing commitBtn on the first row must empty the store and leave RESULT_OK for the
        // caller.
        click(rows.getChildAt(0).findViewById(R.id.commitBtn))
        assertTrue(ZeriCollectManager.getInstance(context).getItems().isEmpty())
        assertEquals(Activity.RESULT_OK, shadowOf(collect).resultCode)
    }

    /** A range must run forward, over more than one day and at most five years. */
    @Test
    fun theRangeMustRunForwardAndSpanAtMostFiveYears() {
        val vm = ZeRiHighVm()
        // Months are zero-based: (2024, 0, 1) is 1 January 2024.
        fun day(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { set(y, m, d) }
        // January to June 2024 passes; the same day twice fails, a backward range fails, and
        // January 2020 to July 2025 runs over five years and fails.
        assertTrue(vm.checkSelectedDate(day(2024, 0, 1), day(2024, 5, 1)))
        assertFalse(vm.checkSelectedDate(day(2024, 0, 1), day(2024, 0, 1)))
        assertFalse(vm.checkSelectedDate(day(2024, 5, 1), day(2024, 0, 1)))
        assertFalse(vm.checkSelectedDate(day(2020, 0, 1), day(2025, 6, 1)))
    }

    /** The life trigram: 1990 is 坎 for a man and 艮 for a woman; the middle number 5 (a man of 1995) is 坤. */
    @Test
    fun theLifeTrigramFollowsTheBirthYear() {
        val vm = ZeRiHighVm()
        // Hour and minute are set to noon, so the birth time does not depend on when the test
        // runs.
        val born1990 = Calendar.getInstance().apply { set(1990, Calendar.JUNE, 1, 12, 0) }
        assertTrue(vm.getBaZiText(born1990, true).contains("坎命"))
        assertTrue(vm.getBaZiText(born1990, false).contains("艮命"))
        assertTrue(vm.getBaZiText(Calendar.getInstance().apply { set(1995, Calendar.JUNE, 1, 12, 0) }, true).contains("坤命"))
    }

    /** A picked day's almanac page (the page a ji day opens) shows the asked day. */
    @Test
    fun theDayPageShowsTheAskedDay() {
        val day = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 8, 12, 0) }
        val intent = Intent(context, HuangLiDetailActivity::class.java).putExtra("ext_data", day.timeInMillis)
        val page = Robolectric.buildActivity(HuangLiDetailActivity::class.java, intent).setup().visible().get()
        ShadowLooper.idleMainLooper()
        // The page widget tags its current view with the Calendar it shows, under
        // R.string.huangli_tag_calendar; the test reads that tag rather than the drawn text.
        val shown = page.findViewById<PageWidget>(R.id.pageWidget).currentView!!.getTag(R.string.huangli_tag_calendar) as Calendar
        assertEquals(8, shown.get(Calendar.DAY_OF_MONTH))
        assertEquals(Calendar.MARCH, shown.get(Calendar.MONTH))
    }

    /** The zodiac picker open when the screen is recreated (it turned, or the process came back) is closed. */
    @Test
    fun aPickerOpenWhenTheScreenIsRecreatedIsClosed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // showNow commits synchronously, so the dialog is in the fragment manager before the
        // activity is recreated.
        ZeRiOptionDialog("生肖", null, ZeRiOptionDialog.animals) {}.showNow(controller.get().supportFragmentManager)

        // recreate() tears the activity down and builds a new one from its saved state, which is
        // when the fragment manager would restore the dialog.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is ZeRiOptionDialog })
    }
}
