package com.velviria.newsmodule

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ad.AdRepository
import app.func.ZeroArgFunction
import app.nav.ModuleRouter
import app.util3.KvStore
import com.velviria.newsmodule.ui.NewsActivity
import com.velviria.newsmodule.ui.NewsDetailActivity
import converter.StringConverter
import http.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** D1: the news feed, opened by its module name, with its tabs from the content service and its articles from the app server. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
    }

    @After
    fun waitOutClickDebounce() = Thread.sleep(310)

    @Test
    fun readTheNewsOfATab() {
        val posted = HttpClient.post<String>(AdRepository.getAdUrl(false)).params("page_id", "546")
            .upJson("""{"title":"資訊","adList":[],"extend":"{\"categoryId\":1}"}""")
            .converter(StringConverter()).adapt().execute()
        assertTrue(posted.isSuccessful)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ModuleRouter.openModuleByName(host, "news", null, false, ZeroArgFunction { })
        val started = shadowOf(host).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, started.component!!.className)

        val news = Robolectric.buildActivity(NewsActivity::class.java, started).setup().get()
        lateinit var list: RecyclerView
        waitFor {
            list = news.findViewById(R.id.rvList) ?: return@waitFor false
            (list.adapter?.itemCount ?: 0) > 0
        }
        assertEquals(3, list.adapter!!.itemCount) // category 1's three articles, newest first
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("二十四節氣的由來", first.findViewById<TextView>(R.id.tvTitle).text.toString())

        Thread.sleep(310) // clicks closer than 300 ms count once
        first.performClick()
        val detail = shadowOf(news).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, detail.component!!.className)
        assertTrue(detail.getStringExtra("Path")!!.startsWith("/article/page?id="))
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue("timed out", done())
    }
}
