/*
 * Runs a chapter list, its reader and the reader's settings page in sequence. Each screen is built
 * from the intent the previous one started. Tapping a chapter must start the reader with that
 * chapter's ID, and the reader must record the chapter in BookHistoryHolder. Switching the script
 * on the settings page must change the reader's text once it resumes. Resuming the list must then
 * show the last-read block. The script starts as simplified each run, so the test does not depend
 * on what an earlier run stored.
 */
package com.velviria.almanac.feature.course

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.activity.BookChapterContentActivity
import com.velviria.almanac.feature.course.activity.BookChapterListActivity
import com.velviria.almanac.feature.course.activity.BookReadingSettingsActivity
import com.velviria.almanac.feature.course.util.ReadingSettingsUtils
import history.BookHistoryHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.waitFor

/** E5: a classic book's chapters; a chapter read is remembered on its book's list, and its text follows the script chosen on the reading settings page. */
@RunWith(RobolectricTestRunner::class)
class BookChaptersTest {

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        // The setting is written after KvStore is initialised, and it is written on every run.
        // This is because the test later switches to traditional.
        ReadingSettingsUtils.setLanguageType(ReadingSettingsUtils.LanguageType.SIMPLIFIED)
    }

    @Test
    fun aChapterReadIsRememberedAndFollowsTheScript() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val list = Robolectric.buildActivity(BookChapterListActivity::class.java,
            android.content.Intent(context, BookChapterListActivity::class.java).putExtra("ID", "1")).setup()
        val rv = list.get().findViewById<RecyclerView>(R.id.rvList)
        // Book "1" must give exactly three chapters before any row is used.
        waitFor { (rv.adapter?.itemCount ?: 0) == 3 }
        // A RecyclerView creates no view holders until it has been measured and laid out, so
        // without these two calls findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        Thread.sleep(310)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The tap does not open a screen by itself under Robolectric. The started intent is read
        // back and must carry chapter ID "101" for row 1.
        val open = shadowOf(list.get()).nextStartedActivity
        assertEquals("101", open.getStringExtra("ID"))

        val reader = Robolectric.buildActivity(BookChapterContentActivity::class.java, open).setup()
        val text = reader.get().findViewById<TextView>(R.id.tvContent)
        // The text is checked in simplified characters first. The same word in traditional
        // characters is checked after the switch.
        waitFor { text.text.contains("无名") }
        assertEquals("101", BookHistoryHolder.instance.getBook()!!.chapterId)
        // the reader's settings page (its title bar's right icon) switches the script
        reader.get().findViewById<View>(R.id.right_image).performClick()
        // Tapping the title bar's right icon starts the settings page, which is then built from
        // that started intent.
        val settings = Robolectric.buildActivity(BookReadingSettingsActivity::class.java, shadowOf(reader.get()).nextStartedActivity).setup()
        settings.get().findViewById<View>(R.id.languageTraditional).performClick()
        settings.pause().stop().destroy()
        // Pausing and resuming the reader gives it the chance to pick up the new script, which the
        // wait below then expects in the text.
        reader.pause().resume()
        waitFor { text.text.contains("無名") }

        // The list is resumed after reading, so it can show the last-read block with that
        // chapter's title.
        list.pause().resume()
        assertEquals(View.VISIBLE, list.get().findViewById<View>(R.id.clLast).visibility)
        assertEquals("第一章", list.get().findViewById<TextView>(R.id.tvChapter).text.toString())
    }
}
