/*
 * Binds filter items into a real RecyclerView inside a Robolectric activity, clicks a row's label,
 * and checks what each binder reports through its two lambdas. One lambda tells the binder whether
 * an item is the current pick; the other receives a tap. list lays the view out at 1080×400 so the
 * rows have view holders, chip finds a row's label view, and tap waits past the double-tap guard
 * before each click. Three binders are covered: luck-day types, which clear on a second tap;
 * directions, which ignore a tap on the current one; and cities, where an add entry opens a
 * picker.
 */
package almanac.home

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.calendar.DirectionOptions
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The calendar tab's filter chips: the picked chip is shown selected, and a tap on it again clears or keeps it. */
@RunWith(RobolectricTestRunner::class)
class CalendarFilterChipsTest {

    /**
     * measure(0, 0) passes unspecified sizes; the layout then gives 1080×400 pixels so that the
     * rows used here get view holders.
     */
    private fun list(adapter: BaseMultiTypeAdapter): RecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        return RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            measure(0, 0); layout(0, 0, 1080, 400)
        }
    }

    /** A tap, once the app's guard against double taps (300 ms of wall-clock time) has passed. */
    private fun tap(list: RecyclerView, position: Int) {
        // 310 ms is just over the 300 ms guard; without this wait, a tap soon after the previous
        // one would be dropped.
        Thread.sleep(310)
        chip(list, position).performClick()
    }

    /**
     * The !! fails the test if the row at that position was not laid out.
     */
    private fun chip(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        .findViewById<android.widget.TextView>(com.velviria.almanac.perpetualcalendar.R.id.tv_label)

    @Test
    fun luckDayChipPickedAgainClearsTheFilter() {
        // The selection state lives here: the binder checks it by identity and sets it when a chip
        // is tapped.
        var picked: ZeriType? = null
        val marry = ZeriType("嫁娶", 1, true, true)
        val move = ZeriType("搬家", 2, true, false)
        val adapter = BaseMultiTypeAdapter(listOf(marry, move)).apply {
            // The tap callback's second argument is ignored. picked becomes whatever type the
            // binder passes, which is null on a second tap of the same chip.
            register(ZeriType::class.java, ZeriFilterAdapter({ it === picked }, { type, _ -> picked = type }))
        }
        val list = list(adapter)
        tap(list, 1)
        assertEquals(move, picked)
        // A fresh layout pass is needed before the rows' selected flags reflect the new pick.
        list.measure(0, 0); list.layout(0, 0, 1080, 400)
        // Only the picked row is selected: [false, true].
        assertEquals(listOf(false, true), (0..1).map { chip(list, it).isSelected })
        // Tapping the same chip again passes null, which clears the filter.
        tap(list, 1)
        assertEquals(null, picked)
    }

    @Test
    fun directionChipPickedAgainKeepsItsChoice() {
        val picks = mutableListOf<DirectionOptions>()
        // The binder compares directions by equality, and CaiShen starts as the current one.
        var current = DirectionOptions.CaiShen
        val adapter = BaseMultiTypeAdapter(DirectionOptions.values().toList()).apply {
            register(DirectionOptions::class.java, DirectionLabelBinder({ it == current }, { picks.add(it); current = it }))
        }
        val list = list(adapter)
        // Row 1 is the current CaiShen, so tapping it reports nothing. Tapping row 0 reports
        // XiShen, the only pick recorded.
        assertEquals("财神", chip(list, 1).text.toString())
        tap(list, 1)
        tap(list, 0)
        assertEquals(listOf(DirectionOptions.XiShen), picks)
    }

    @Test
    fun weatherCityLabelPicksACityOrOpensThePicker() {
        // The "-1" entry acts as the add row: tapping it opens the picker instead of picking a
        // city.
        val add = CityInfo().apply { cityId = "-1"; city = "+" }
        val beijing = CityInfo().apply { cityId = "101010100"; city = "北京" }
        val shanghai = CityInfo().apply { cityId = "101020100"; city = "上海" }
        var current = beijing
        var pickerOpened = 0
        val picks = mutableListOf<Pair<String, Int>>()
        val adapter = BaseMultiTypeAdapter(listOf(beijing, shanghai, add)).apply {
            register(CityInfo::class.java, CityLabelBinder({ pickerOpened++ }, { it === current },
                { city, position -> picks.add(city.city to position); current = city }))
        }
        val list = list(adapter)
        assertEquals("上海", chip(list, 1).text.toString())
        // Tapping Beijing, the current city, reports nothing. Shanghai is reported with its
        // position, 1. The add row only counts one picker opening.
        tap(list, 0)
        tap(list, 1)
        tap(list, 2)
        assertEquals(listOf("上海" to 1), picks)
        assertEquals(1, pickerOpened)
    }
}
