/*
 * Covers the almanac handbook. ModuleRouter's "book" route starts BookCourseMainActivity, whose
 * data tab lists fixed books followed by the server's. The test checks where the first fixed book
 * and the first server book lead, and the entries of one data book. Other tests check that
 * start(subIndex) selects a tab, that SixtyJiaZiActivity lists the sixty stem-branch days in cycle
 * order, and that ShenShaExplainActivity lists ten gods or stars for the record in
 * RecordModelCache. Every list is laid out by hand before its rows are read.
 */
package com.velviria.almanac.feature.course

import android.app.Activity
import android.content.Intent
import account.RecordModelCache
import java.util.Calendar
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.nav.ModuleRouter
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.activity.BookCourseMainActivity
import com.velviria.almanac.feature.course.activity.HuangLiDataDetailActivity
import com.velviria.almanac.feature.course.activity.ShenShaExplainActivity
import com.velviria.almanac.feature.course.activity.SixtyJiaZiActivity
import com.velviria.almanac.feature.course.fragment.ShenShaExplainFragment
import com.velviria.almanac.feature.course.dialog.CourseSixtyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.waitFor

/** E4: the book route opens the almanac handbook through the feature module's service; its data books open their entries. */
@RunWith(RobolectricTestRunner::class)
class HandbookCourseTest {

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    @Test
    fun theBookRouteOpensTheHandbookAndItsDataBooks() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The route is opened from a plain Activity. The intent it starts is read back instead of
        // being followed.
        ModuleRouter.openModuleByName(from, "book", "{}", false) {}
        val open = shadowOf(from).nextStartedActivity
        assertEquals(BookCourseMainActivity::class.java.name, open.component?.className)

        val page = Robolectric.buildActivity(BookCourseMainActivity::class.java, open).setup()
        val rv = page.get().findViewById<RecyclerView>(R.id.rvContent)
        // The content list holds one item per tab, three in all.
        waitFor { (rv.adapter?.itemCount ?: 0) == 3 }
        val tabs = page.get().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("黄历数据", "黄历图表", "古籍"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // the data books: the three the page always lists, then the server's
        val books = layout(layout(rv).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.rvList))
        // The six books are the three fixed ones followed by three from the server.
        assertEquals(6, books.adapter!!.itemCount)
        Thread.sleep(310)
        books.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(SixtyJiaZiActivity::class.java.name, shadowOf(page.get()).nextStartedActivity.component?.className)
        Thread.sleep(310)
        // Position 3 is the first book from the server, and it opens its detail page with ID
        // "jianchu".
        books.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val detail = shadowOf(page.get()).nextStartedActivity
        assertEquals("jianchu", detail.getStringExtra("ID"))

        val entries = Robolectric.buildActivity(HuangLiDataDetailActivity::class.java, detail).setup()
        val list = entries.get().findViewById<RecyclerView>(R.id.rvList)
        // That book's detail page shows twelve entries, the first of them "建日".
        waitFor { (list.adapter?.itemCount ?: 0) == 12 }
        assertEquals("建日", (layout(list).findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
    }

    /** A start that asks for a sub-page opens the handbook on that page's tab. */
    @Test
    fun theHandbookOpensOnTheAskedSubPage() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // subIndex 2 selects the third tab, "古籍".
        BookCourseMainActivity.start(from, subIndex = 2)
        val page = Robolectric.buildActivity(BookCourseMainActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val tabs = page.get().findViewById<TabLayout>(R.id.tabLayout)
        waitFor { tabs.tabCount == 3 }
        assertEquals("古籍", tabs.getTabAt(tabs.selectedTabPosition)!!.text.toString())
    }

    @Test
    fun theSixtyDaysPairTheStemsAndBranchesInTurn() {
        val page = Robolectric.buildActivity(SixtyJiaZiActivity::class.java).setup()
        val days = layout(page.get().findViewById(R.id.rvList))
        // Sixty days come from ten stems and twelve branches cycling together. Position n pairs
        // stem n mod 10 with branch n mod 12.
        assertEquals(60, days.adapter!!.itemCount)
        val names = (0 until 60).map { (days.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
        assertEquals(listOf("甲子日", "乙丑日"), names.take(2))
        // Worked examples: position 10 pairs stem 0 (甲) with branch 10 (戌), and position 59 pairs
        // stem 9 (癸) with branch 11 (亥).
        assertEquals("甲戌日", names[10])
        assertEquals("癸亥日", names[59])
        // Ten and twelve first line up again after sixty steps, so all sixty names must differ.
        assertEquals(60, names.toSet().size)

        Thread.sleep(310)
        // Tapping day 10 shows a CourseSixtyDialog titled with that day's name.
        days.findViewHolderForAdapterPosition(10)!!.itemView.performClick()
        val dialog = page.get().supportFragmentManager.fragments.single { it is CourseSixtyDialog } as CourseSixtyDialog
        assertEquals("甲戌日", dialog.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun theShenShaPageListsTheTenGodsOrTheStarsOfTheCachedRecord() {
        // The cached record is set before either page is built, so both pages read this record.
        RecordModelCache.recordLiveData.value = RecordModelCache.createRecord("张三", "male",
            Calendar.getInstance().apply { set(1990, Calendar.MAY, 15, 8, 0, 0) })
        val tenGods = setOf("比肩", "劫財", "食神", "傷官", "偏財", "正財", "七殺", "正官", "偏印", "正印")
        val stars = setOf("天乙贵人", "桃花", "驿马", "华盖")
        // INDEX 0 opens the ten gods page and INDEX 1 the stars page. Each page must show only
        // names from its own set.
        for ((index, names) in listOf(tenGods, stars).withIndex()) {
            val page = Robolectric.buildActivity(ShenShaExplainActivity::class.java,
                Intent(ApplicationProvider.getApplicationContext(), ShenShaExplainActivity::class.java).putExtra("INDEX", index)).setup()
            var shown: RecyclerView? = null
            // The fragment is found by its TYPE argument matching INDEX. The wait lasts until that
            // fragment's list exists and has items.
            waitFor {
                shown = page.get().supportFragmentManager.fragments.filterIsInstance<ShenShaExplainFragment>()
                    .firstOrNull { it.arguments?.getInt("TYPE") == index }?.view?.findViewById(R.id.rvList)
                (shown?.adapter?.itemCount ?: 0) > 0
            }
            val list = layout(shown!!)
            val titles = (0 until list.adapter!!.itemCount).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
            // The titles must be a subset of the expected names; not every name has to appear. On
            // failure the message prints the titles that were shown.
            assertTrue(titles.toString(), names.containsAll(titles))
        }
    }

    private fun layout(rv: RecyclerView): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        // Unlike the helper in CourseDetailsTest, the height is not raised to at least 1, so a
        // list that measures to zero height gets an empty layout.
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv
    }
}
