/*
 * Points the app at a StandInServer and initialises KvStore before each case. The AdPages rule
 * supplies the page 546 blocks that become the news tabs. Cases open NewsActivity and wait for a
 * tab's list to fill from the server. They then drive taps, a drag, a refresh and the category
 * drop-down, waiting with waitFor on each asynchronous result. After each case the test sleeps
 * past the click debounce, so the next case's first tap is counted.
 */
package com.velviria.newsmodule

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.func.ZeroArgFunction
import app.nav.ModuleRouter
import app.util3.KvStore
import com.velviria.newsmodule.ui.NewsActivity
import com.velviria.newsmodule.ui.NewsDetailActivity
import com.velviria.newsmodule.ui.NewsTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import testsupport.AdPages
import testsupport.waitFor
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import testsupport.waitFor

/** D1: the news feed, opened by its module name, with its tabs from the content service and its articles from the app server. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {

    /**
     * Holds the page 546 blocks that each case puts before it opens the news screen.
     */
    @get:Rule
    val adPages = AdPages()

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Initialised before each case, so key-value storage is ready when the news screens start.
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
    }

    @After
    fun waitOutClickDebounce() = Thread.sleep(310)

    @Test
    fun readTheNewsOfATab() {
        // The block's extend JSON carries categoryId 1, which selects the articles listed under
        // this tab.
        adPages.put("546", """[{"title":"資訊","adList":[],"extend":"{\"categoryId\":1}"}]""")

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Opening by module name is expected to start NewsActivity from the host; the started
        // intent is then used to build that activity.
        ModuleRouter.openModuleByName(host, "news", null, false, ZeroArgFunction { })
        val started = shadowOf(host).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, started.component!!.className)

        val news = Robolectric.buildActivity(NewsActivity::class.java, started).setup().get()
        lateinit var list: RecyclerView
        waitFor {
            // The list exists only once the tab's fragment has its view, so a null lookup returns
            // false and the wait goes on.
            list = news.findViewById(R.id.rvList) ?: return@waitFor false
            (list.adapter?.itemCount ?: 0) > 0
        }
        assertEquals(10, list.adapter!!.itemCount) // category 1's first page of ten articles, newest first
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("二十四節氣的由來", first.findViewById<TextView>(R.id.tvTitle).text.toString())


        Thread.sleep(310) // clicks closer than 300 ms count once
        first.performClick()
        val detail = shadowOf(news).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, detail.component!!.className)
        assertTrue(detail.getStringExtra("Path")!!.startsWith("/article/page?id="))

        // the list scrolled to its end, a finger drawn up past it loads the next page below the first
        list.scrollToPosition(9)
        // Loading more starts from a pull past the bottom, so the list must be at its end first.
        waitFor { !list.canScrollVertically(1) }
        // The drag goes to the decor view so that it passes through normal touch dispatch. It is
        // aimed at the nearest NestedScrollView above the list.
        dragUp(news.window.decorView, generateSequence(list.parent) { it.parent }.first { it is NestedScrollView } as View, 1500)
        // Twenty items means a second page of ten was appended after the first.
        waitFor { list.adapter!!.itemCount == 20 }
        list.scrollToPosition(10)
        waitFor { list.findViewHolderForAdapterPosition(10) != null }
        assertEquals("寒露節氣的習俗", list.findViewHolderForAdapterPosition(10)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())

        // once the load has settled, the tab refreshed (as a pull down at its top does) builds the page's tabs again,
        // the first showing its first page alone
        val refresh = generateSequence(list.parent) { it.parent }.first { it is SmartRefreshLayout } as SmartRefreshLayout
        // Waits until the load-more has finished, so the refresh starts from an idle layout.
        waitFor { refresh.state == RefreshState.None }
        refresh.autoRefresh()
        // A new RecyclerView instance holding ten items shows that the tab was rebuilt with only
        // its first page.
        waitFor { news.findViewById<RecyclerView>(R.id.rvList).let { it !== list && it.adapter?.itemCount == 10 } }
    }

    @Test
    fun aBlockWithAnAdGapOfNoneListsTheArticlesAlone() {
        // The block carries one ad but adGap 0, and the list is expected to hold no ad row.
        adPages.put("546", """[{"title":"資訊","adList":[{"title":"黄历详解","contentType":"model","content":"{\"modulename\":\"almanac_details\"}"}],"extend":"{\"categoryId\":1,\"adGap\":0}"}]""")
        val news = Robolectric.buildActivity(NewsActivity::class.java).setup().get()
        lateinit var list: RecyclerView
        waitFor {
            list = news.findViewById(R.id.rvList) ?: return@waitFor false
            (list.adapter?.itemCount ?: 0) > 0
        }
        assertEquals(10, list.adapter!!.itemCount) // category 1's first page of ten articles, no ad between them
    }

    /** A finger put down in the middle of [view] and drawn up the screen by [distance] pixels, then lifted. */
    private fun dragUp(root: View, view: View, distance: Int) {
        // getLocationInWindow gives window coordinates, the same ones that dispatchTouchEvent on
        // the decor view uses.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) =
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, x, y - distance * step / 40f, 0))
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..40) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, 40)
    }

    /**
     * Flattens the fragment tree depth first, placing each fragment before all the fragments under
     * its child manager.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; returns
     * null if none matches.
     */
    private fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    @Test
    fun theDropDownTurnsToAnotherCategorysTab() {
        adPages.put("546", """[{"title":"資訊","adList":[],"extend":"{\"categoryId\":1}"},{"title":"生肖","adList":[],"extend":"{\"categoryId\":2}"}]""")
        val news = Robolectric.buildActivity(NewsActivity::class.java).setup().get()
        val pager = news.findViewById<ViewPager2>(R.id.vpContent)
        waitFor { (pager.adapter?.itemCount ?: 0) >= 2 }

        Thread.sleep(310)
        news.findViewById<View>(R.id.ivMore).performClick()
        var entry: TextView? = null
        // Polls the latest dialog's view tree until the category entry appears, and keeps that
        // entry.
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { findText(it, "生肖") }.also { entry = it } != null }
        Thread.sleep(310)
        entry!!.performClick()

        // the pager turns to the category's tab, which lists its first page of articles, newest first
        lateinit var list: RecyclerView
        waitFor {
            val tab = fragments(news.supportFragmentManager).filterIsInstance<NewsTabFragment>()
                .firstOrNull { it.arguments?.getInt("TYPE") == 2 && it.view != null } ?: return@waitFor false
            list = tab.requireView().findViewById(R.id.rvList)
            list.adapter?.itemCount == 10
        }
        val tabs = fragments(news.supportFragmentManager).filterIsInstance<com.velviria.newsmodule.ui.NewsFragment>().single().tabs
        // The expected pager index is wherever NewsFragment placed category 2 among its tabs, not
        // a fixed position.
        assertEquals(tabs.indexOfFirst { it.categoryId == 2 }, pager.currentItem)
        assertEquals("十二生肖與五行", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
