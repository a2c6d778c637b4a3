package com.velviria.almanac.main

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.main.ui.ResourceImgActivity
import com.velviria.almanac.widget.AppThemeTitleBar
import converter.StringConverter
import http.HttpClient
import app.ad.AdRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** J23: a themed event page (ResourceImgActivity.start with an ad page id and a title) shows its title and the page's blocks. */
@RunWith(RobolectricTestRunner::class)
class ResourceImgActivityTest {

    @Test
    fun theEventPageShowsThePagesBlocks() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val posted = HttpClient.post<String>(AdRepository.getAdUrl(false)).params("page_id", "786")
            .upJson("""{"title":"Lantern festival","layoutType":2,"adList":[{"title":"Lamps"},{"title":"Wishes"}]}""")
            .converter(StringConverter()).adapt().execute()
        assertTrue(posted.isSuccessful)

        val intent = Intent().putExtra("ID", "786").putExtra("NAME", "Events")
        val page = Robolectric.buildActivity(ResourceImgActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvContent)
        val deadline = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertEquals("Events", page.findViewById<AppThemeTitleBar>(R.id.actionBar).barTitle.toString())
        assertEquals(1, list.adapter!!.itemCount)
    }
}
