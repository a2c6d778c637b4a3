package com.velviria.newsmodule

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.velviria.newsmodule.binder.NewsContentBinder
import com.velviria.newsmodule.binder.PageBinder
import com.velviria.newsmodule.ui.NewsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import testsupport.waitFor

/** The news page as the start command opens it: its tabs are the operator's blocks of page 546, one per article category. */
@RunWith(RobolectricTestRunner::class)
class NewsPageTest {

    @Test
    fun theNewsPageShowsItsTabsAndTheFirstCategorysArticles() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app.packageName, NewsActivity::class.java.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val news = Robolectric.buildActivity(NewsActivity::class.java, intent).setup().get()

        val tabs = news.findViewById<TabLayout>(R.id.tabLayout)
        waitFor { tabs.tabCount >= 3 }
        assertEquals(listOf("节气", "生肖", "择日"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        // the first tab lists category 1's first page of articles, newest first, with the block's reading after the fifth
        lateinit var list: RecyclerView
        waitFor {
            list = news.findViewById(R.id.rvList) ?: return@waitFor false
            (list.adapter?.itemCount ?: 0) > 0
        }
        val rows = (list.adapter as MultiTypeAdapter).items
        assertEquals(11, rows.size)
        assertEquals("二十四節氣的由來", (rows[0] as NewsContentBinder.NewsItem).bean?.title)
        assertEquals("黄历详解", (rows[5] as PageBinder.PageAdItem).adContent.title)
    }
}
