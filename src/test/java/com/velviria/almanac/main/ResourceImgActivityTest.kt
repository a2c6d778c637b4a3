package com.velviria.almanac.main

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.main.ui.ResourceImgActivity
import com.velviria.almanac.widget.AppThemeTitleBar
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import testsupport.AdPages

/** A themed event page (ResourceImgActivity.start with an ad page id and a title) shows its title and the page's blocks. */
@RunWith(RobolectricTestRunner::class)
class ResourceImgActivityTest {

    @get:Rule
    val adPages = AdPages()

    @Test
    fun theEventPageShowsThePagesBlocks() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // The stored page is one block that holds two ads. The list is expected to show one item
        // for the block, not two for its ads.
        adPages.put("786", """[{"title":"Lantern festival","layoutType":2,"adList":[{"title":"Lamps"},{"title":"Wishes"}]}]""")

        val intent = Intent().putExtra("ID", "786").putExtra("NAME", "Events")
        val page = Robolectric.buildActivity(ResourceImgActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvContent)
        val deadline = System.currentTimeMillis() + 10_000
        // The content arrives asynchronously, so each pass sleeps and drains the main looper until
        // the adapter has items or 10 seconds of wall time pass. On timeout the loop just ends and
        // the assertions below fail instead of hanging.
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertEquals("Events", page.findViewById<AppThemeTitleBar>(R.id.actionBar).barTitle.toString())
        assertEquals(1, list.adapter!!.itemCount)
    }
}
