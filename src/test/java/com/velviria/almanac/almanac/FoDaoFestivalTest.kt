/*
 * Opens the Buddhist days activity and polls until its first fragment's list has items. The list
 * must start with a "header" string followed by FoDaoItem entries for the current month, each with
 * festival text. The test then recomputes, through LunarUtil, every day of this month whose lunar
 * day is the 1st or the 15th, and requires each of those days to be listed.
 */
package com.velviria.almanac.almanac

import almanac.fodao.FoDaoItemBinder
import androidx.recyclerview.widget.RecyclerView
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.activity.FoDaoFestivalActivity
import oms.mmc.fast.multitype.RAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

/** The Buddhist days page lists this month's fast days under a header, the new and full moon among them. */
@RunWith(RobolectricTestRunner::class)
class FoDaoFestivalTest {

    @Test
    fun thisMonthsFastDaysAreListed() {
        val activity = Robolectric.buildActivity(FoDaoFestivalActivity::class.java).setup().get()
        var items: List<Any> = emptyList()
        val deadline = System.currentTimeMillis() + 10_000
        // The items load asynchronously. The loop polls every 20 ms for up to ten seconds, and
        // until the fragment has a view, the list, and with it the items, stays empty.
        while (items.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            val list = activity.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvContent)
            items = (list?.adapter as? RAdapter)?.items?.toList() ?: emptyList()
        }
        assertEquals("header", items.first())
        val days = items.drop(1).map { it as FoDaoItemBinder.FoDaoItem }
        val today = Calendar.getInstance()
        // Every entry is in today's month and has festival text.
        assertTrue(days.all { it.date[Calendar.MONTH] == today[Calendar.MONTH] && !it.festival.isNullOrEmpty() })
        // every day of the month whose lunar day is the 1st or the 15th is a fast day
        val moons = (1..today.getActualMaximum(Calendar.DAY_OF_MONTH)).filter { day ->
            val c = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, day) }
            // The clone keeps today's year and month, so only the day changes.
            LunarUtil.solarToLunar(c).lunarDay.let { it == 1 || it == 15 }
        }
        // Without at least one such day, the check below would pass with nothing to check.
        assertTrue(moons.isNotEmpty())
        assertTrue(moons.all { day -> days.any { it.date[Calendar.DAY_OF_MONTH] == day } })
    }
}
