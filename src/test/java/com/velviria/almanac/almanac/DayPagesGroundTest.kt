package com.velviria.almanac.almanac

import android.graphics.PixelFormat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.almanac.cesuan.view.huangli.PageWidget
import com.velviria.almanac.main.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The almanac tab's day pager stacks the previous, the current and the next day: the current page, drawn last, hides the two behind it with a ground of its own. */
@RunWith(RobolectricTestRunner::class)
class DayPagesGroundTest {
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    @org.junit.After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }

    /**
     * Depth-first search that returns the first PageWidget found, or null if the tree has none.
     */
    private fun find(view: View): PageWidget? = view as? PageWidget
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun theCurrentDayPageCoversThePagesBehindIt() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = find(home.window.decorView)!!
        val page = pager.currentView as ViewGroup
        // Three children: the previous, current and next day.
        assertEquals(3, pager.childCount)
        // Children draw in index order, so the current page at index 2 draws last, on top.
        assertSame(page, pager.getChildAt(2))
        val ground = page.getChildAt(0)
        assertEquals(page.height, ground.height)
        // A missing background gives a null opacity, which also fails this check.
        assertEquals(PixelFormat.OPAQUE, ground.background?.opacity)
    }
}
