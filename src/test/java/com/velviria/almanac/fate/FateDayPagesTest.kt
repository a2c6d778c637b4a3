/*
 * Checks two fate pages against the server that StandInServer starts, with a default user file set
 * before each test: user 1, Wang, born 2000-01-01 at 12:00. The first test opens
 * TodayFateActivity, waits for its FateTodayViewModel to reach status 2, compares the question
 * list shown in the fragment with the Today item in the view model's list, and then taps a
 * question. The second hosts FateMainFragment, opens the record switcher from its change button,
 * and picks a second saved file, which must become both the default user and the fragment's shown
 * name. Lists are laid out by hand with laidOut before their children are read.
 */
package com.velviria.almanac.fate

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.fate.activity.DayQuestionAnswerActivity
import com.velviria.almanac.fate.activity.TodayFateActivity
import com.velviria.almanac.fate.bean.Today
import com.velviria.almanac.fate.dialog.FateChangeUserFileDialog
import com.velviria.almanac.fate.fragment.FateMainFragment
import com.velviria.almanac.fate.fragment.FateTodayFragment
import com.velviria.almanac.fate.viewModel.FateTodayViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.laidOut
import testsupport.tap
import testsupport.waitFor
import user.file.UserFileStore

/** The day's fate pages: the day's reading and its questions from the fortune server, and the record they read switched. */
@RunWith(RobolectricTestRunner::class)
class FateDayPagesTest {

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // born 2000-01-01 at noon
        UserFileStore.setDefaultUser(UserFileStore.getSampleUser().copy(file_user_id = "1", username = "Wang", birthday = "200001011200"))
    }

    @Test
    fun theDaysFateShowsItsQuestionsFromTheFortuneServer() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val page = Robolectric.buildActivity(TodayFateActivity::class.java, Intent(app, TodayFateActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = page.findViewById<RadioGroup>(R.id.vRgTab)
        // The first radio button in the tab group must carry the fateToday string.
        assertEquals(app.getString(R.string.fateToday), (tabs.getChildAt(0) as TextView).text.toString())

        val today = page.supportFragmentManager.fragments.filterIsInstance<FateTodayFragment>().first()
        // Reads the view model stored for this fragment and waits for its status to become 2,
        // after which its list holds the loaded day.
        val vm = ViewModelProvider(today)[FateTodayViewModel::class.java]
        waitFor { vm.status.value == 2 }
        // single() requires exactly one Today entry among the list's mixed items, and its
        // questions must be non-null.
        val asked = vm.list.value!!.filterIsInstance<Today>().single().questions!!
        val content = today.requireView().findViewById<RecyclerView>(R.id.vRvFateTodayContent)
        var questions: RecyclerView? = null
        waitFor {
            content.laidOut()
            questions = (0 until content.childCount).mapNotNull { content.getChildAt(it).findViewById<RecyclerView>(R.id.vRvTenQuestionList) }.firstOrNull()
            questions != null
        }
        val list = questions!!.laidOut()
        // The shown list must match the server's questions in count, and its first row must match
        // in title and tag.
        assertEquals(asked.size, list.adapter!!.itemCount)
        assertEquals(asked.first().question, list.getChildAt(0).findViewById<TextView>(R.id.vTvTitle).text.toString())
        assertEquals(asked.first().tag, list.getChildAt(0).findViewById<TextView>(R.id.vTvTag).text.toString())

        // a question opens its answer
        list.getChildAt(0).performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(DayQuestionAnswerActivity::class.java.name, started.component!!.className)
        // The answer page gets the question id under keyId inside the bundle extra intentValueKey;
        // the default of -1 makes a missing key fail unless the id itself were -1.
        assertEquals(asked.first().id, started.getBundleExtra("intentValueKey")!!.getInt("keyId", -1))
    }

    @Test
    fun aRecordPickedInTheSwitcherBecomesTheOneTheFatePageReads() {
        // A second file, 27 for Zhao with is_example false, is saved so the switcher has a record
        // besides the default.
        UserFileStore.saveUserFile(UserFileStore.getSampleUser().copy(file_user_id = "27", username = "Zhao", birthday = "199003150630", is_example = false))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val main = FateMainFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, main).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // Before switching, the fragment shows the default user set in server().
        assertEquals("Wang", main.requireView().findViewById<TextView>(R.id.vTvName).text.toString())

        main.requireView().findViewById<View>(R.id.vTvChange).tap()
        shadowOf(Looper.getMainLooper()).idle()
        val switcher = host.supportFragmentManager.fragments.filterIsInstance<FateChangeUserFileDialog>().single()
        val records = switcher.viewBinding.vRvUserList
        // The switcher's list fills asynchronously, so the test waits for items before laying it
        // out and searching it for Zhao's row.
        waitFor { (records.adapter?.itemCount ?: 0) > 0 }
        records.laidOut()
        val zhao = (0 until records.childCount).map { records.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.vTvName).text == "Zhao" }
        // Each row has its own vTvChange view, and clicking it in Zhao's row picks that file.
        zhao.findViewById<View>(R.id.vTvChange).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("27", UserFileStore.getDefaultUser().file_user_id)
        // No switcher may remain that is still added and not being removed.
        assertTrue(host.supportFragmentManager.fragments.none { it is FateChangeUserFileDialog && it.isAdded && !it.isRemoving })
        // The name label changes only after the default user does, so it is awaited rather than
        // read once.
        waitFor { main.requireView().findViewById<TextView>(R.id.vTvName).text.toString() == "Zhao" }
    }
}
