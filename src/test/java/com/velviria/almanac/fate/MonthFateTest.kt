/*
 * Drives the month report under Robolectric. A navigator call starts MonthFateActivity, and the
 * test checks its month tabs, then reads its three list rows for the month pillar text and the
 * other reports. It then taps the first week's first question and checks that the description
 * screen repeats that question. Both activities are built from the intents the app recorded. Rows
 * are read through a polling helper, because the content arrives asynchronously from the server
 * whose URL is set in a system property.
 */
package com.velviria.almanac.fate

import almanac.bindings.main.BaZiModuleNavigator
import android.app.Activity
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.fate.activity.MonthFateActivity
import com.velviria.almanac.fate.activity.MonthFateDescActivity
import com.velviria.alg.lunar.Lunar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import user.file.UserFileStore
import java.util.Calendar

/** The month report (BaZiMonthFate): the record's month from the fortune server, its weeks' questions and the other reports. */
@RunWith(RobolectricTestRunner::class)
class MonthFateTest {

    /**
     * Takes the intent that the previous step started and fails unless it targets [type]. It then
     * creates, starts and resumes that activity from the intent. The !! makes a missing start fail
     * here instead of at a later step.
     */
    private fun <A : Activity> open(intentOf: () -> android.content.Intent?, type: Class<A>): A {
        val started = intentOf()!!
        assertEquals(type.name, started.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** The rows of the first list under [root] once it shows at least [rows]. */
    private fun rows(root: View, rows: Int): List<View> {
        // Polls every 20 ms for up to 10 s. Each round runs pending main-looper tasks and
        // re-measures the whole window at exactly 1080 by 20000 px, because a list that was never
        // laid out has no bound children to count.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 20000)
            // The list may not be inflated yet while content loads, so a missing view only waits
            // for the next round.
            val list = root.findViewById<RecyclerView>(R.id.vRvContent) ?: continue
            if (list.childCount >= rows) return (0 until list.childCount).map { list.getChildAt(it) }
        }
        throw AssertionError("the report shows no rows")
    }

    @Test
    fun theMonthReportShowsTheMonthPillarsReadingAndOpensAWeeksQuestion() {
        // Points the app at a freshly started local server and fixes the default user's birthday.
        // Both must happen before navigation starts the activity, so the report is computed for a
        // known birth date.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        UserFileStore.setDefaultUser(UserFileStore.getSampleUser().copy(birthday = "200001011200"))
        val app = RuntimeEnvironment.getApplication()

        BaZiModuleNavigator.navigate(app, "BaZiMonthFate")
        val report = open({ shadowOf(app).nextStartedActivity }, MonthFateActivity::class.java)
        // seven month tabs from this month on
        val tabs = report.findViewById<RadioGroup>(R.id.vRgTab)
        val now = Calendar.getInstance()
        // Calendar months are 0-based, so MONTH + 1 gives the number the first tab shows. For
        // example, March is 2 and the tab reads "3".
        assertEquals((now.get(Calendar.MONTH) + 1).toString(), (tabs.getChildAt(0) as TextView).text.toString())
        assertEquals(7, tabs.childCount)

        rows(report.window.decorView, 3)
        // one more pass lays out the weeks' lists
        val (score, weeks, others) = rows(report.window.decorView, 3)
        // The expected pillar is computed from today's date with the lunar library, so the
        // assertion holds on any day the test runs.
        val pillar = Lunar.getCyclicalString(Lunar(now).cyclicalMonth)
        assertTrue(score.findViewById<TextView>(R.id.vTvContent).text.startsWith("本月" + pillar + "月"))
        // the other reports leave out this one
        val otherList = others.findViewById<RecyclerView>(R.id.vRvOtherReport)
        assertEquals(8, otherList.adapter!!.itemCount)

        val week = weeks.findViewById<RecyclerView>(R.id.vRvParentContent).getChildAt(0)
        assertEquals("第1週", week.findViewById<TextView>(R.id.vTvTitle).text.toString())
        val question = week.findViewById<RecyclerView>(R.id.vRvQuestionList).getChildAt(0)
        val asked = question.findViewById<TextView>(R.id.vTvTitle).text.toString()
        // Waits just over 300 ms, the gap the feature tests leave so a click is not merged with an
        // earlier one.
        Thread.sleep(310)
        question.performClick()

        val desc = open({ shadowOf(app).nextStartedActivity }, MonthFateDescActivity::class.java)
        val head = rows(desc.window.decorView, 2).first()
        assertEquals(asked, head.findViewById<TextView>(R.id.vTvTitle).text.toString())
    }
}
