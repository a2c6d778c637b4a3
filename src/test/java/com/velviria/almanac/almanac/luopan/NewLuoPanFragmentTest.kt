/*
 * Tests the older compass page by hosting NewLuoPanFragment in a bare FragmentActivity and waiting
 * until its list fills from the server at app.server.url. The list is then compared with what the
 * fragment's viewModel holds in luoPanLiveData: every item has type "1", the counts match, and the
 * first row is named with the first item's title. A second test calls LuoPanViewModel.getDirection
 * directly.
 */
package com.velviria.almanac.almanac.luopan

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.almanac.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.laidOut
import testsupport.waitFor

/** The older compass page lists the stand-in's compasses (kind "1"), each row named as served. */
@RunWith(RobolectricTestRunner::class)
class NewLuoPanFragmentTest {
    @Test
    fun theCompassesAreListedFromTheServer() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = NewLuoPanFragment()
        // commitNow runs the transaction synchronously, so requireView() on the next line already
        // has the fragment's view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_luo_pan)
        // Each poll idles the main looper, letting posted LiveData updates reach the adapter
        // before the count is checked.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); (list.adapter?.itemCount ?: 0) > 0 }
        val served = page.viewModel.luoPanLiveData.value!!
        assertTrue(served.all { it.type == "1" })
        assertEquals(served.size, list.adapter!!.itemCount)
        // laidOut gives the list its child rows, so getChildAt(0) returns a row.
        list.laidOut()
        assertEquals(served[0].title, list.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
    }

    @Test
    fun aHeadingJustWestOfNorthReadsAsNorth() {
        val vm = com.velviria.almanac.base.bean.LuoPanViewModel()
        // substringBefore(" ") keeps only the direction name and drops the degree part, so 0° and
        // 350° must share the same name.
        assertEquals(vm.getDirection(0f).substringBefore(" "), vm.getDirection(350f).substringBefore(" "))
    }
}
