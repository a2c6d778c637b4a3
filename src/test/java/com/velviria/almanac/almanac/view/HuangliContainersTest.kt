/*
 * Builds the five almanac page styles on one Robolectric activity and gives each the same day from
 * AlmanacHelper.getFullData. It checks that every page shows that day's number and a date text
 * ending in the month. All five pages share one HuangLiContract callback that only records the
 * type of each card action, so clicking each page's directions block in list order should leave
 * one tap per page. The main looper is idled after every setData, so posted view work has run
 * before the views are read.
 */
package com.velviria.almanac.almanac.view

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.almanac.HuangLiContract
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.mvvm.HuangLiViewModel
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The almanac tab's page styles (big, Taoist, Buddhist, detailed, date-picking) draw the day the calendar engine gives. */
@RunWith(RobolectricTestRunner::class)
class HuangliContainersTest {

    @Test
    fun eachStyleDrawsTheEnginesDay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Calendar.clear() zeroes every field first, so the day is exactly midnight on 10 February
        // 2024 whenever the test runs.
        val day = AlmanacHelper.getFullData(activity, Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10) })
        val taps = ArrayList<Int>()
        val callback = object : HuangLiContract {
            override fun refresh() = Unit
            override fun getViewModel(): HuangLiViewModel? = null
            override fun onCardAction(data: AlmanacData, type: Int) {
                taps.add(type)
            }
        }
        val pages = listOf(
            BigHuangliContainer(activity, callback).apply { setData(day) },
            DaoHuangliContainer(activity, callback).apply { setData(day) },
            FoHuangliContainer(activity, callback).apply { setData(day) },
            DetailHuangliContainer(activity, callback).apply { setData(day) },
            ZeRiHuangliContainer(activity, callback).apply { setData(day) }
        )
        // Runs the posted main-thread work so the text views hold the bound values before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        for (page in pages) {
            val name = page.javaClass.simpleName
            assertEquals(name, "10", page.findViewById<TextView>(R.id.tvDay).text.toString())
            assertTrue(name, page.findViewById<TextView>(R.id.tvDate).text.toString().endsWith("2024年02月"))
            // the directions block reports its tap (22) with the day to the page's callback
            page.findViewById<android.view.View>(R.id.blockLuoPan).performClick()
        }
        // Five pages give [22, 22, 22, 22, 22]; a page whose block does not reach the callback
        // makes the list shorter.
        assertEquals(List(5) { 22 }, taps)
    }
}
