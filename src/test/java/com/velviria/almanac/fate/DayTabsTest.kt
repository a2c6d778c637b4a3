/*
 * Checks the fate module's today and tomorrow tab fragments against the server that StandInServer
 * starts. Each tab is hosted in a plain FragmentActivity; its first question is compared with the
 * one the server gives for the same birth and day, and its see link must start the matching
 * activity. Before each test the server's base URL is set as app.server.url and record 26, born
 * 1988-11-08 09:30, is saved as the current record. Every host controller is added to hosts, so
 * close can pause, stop and destroy it after the test.
 */
package com.velviria.almanac.fate

import account.RecordModelCache
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lzy.okgo.OkGo
import com.velviria.almanac.fate.activity.BaziYunShiActivity
import com.velviria.almanac.fate.activity.YunShiReportActivity
import com.velviria.almanac.fate.fragment.TodayTabFragment
import com.velviria.almanac.fate.fragment.TomorrowTabFragment
import converter.StringConverter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StandInServer
import testsupport.laidOut
import testsupport.tap
import testsupport.waitFor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The fate module's today and tomorrow tabs: each its day's reading and questions from the fortune server. */
@RunWith(RobolectricTestRunner::class)
class DayTabsTest {
    /**
     * Base URL of the running server, kept for the direct request in firstQuestion.
     */
    private lateinit var base: String
    private val hosts = mutableListOf<ActivityController<FragmentActivity>>()

    @Before
    fun record() {
        base = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", base)
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply {
            id = "26"
            name = "Su"
            birthday = "19881108093000"
        })
    }

    @After
    fun close() = hosts.forEach { it.pause().stop().destroy() }

    /** The questions the fortune server asks of the record's birth on [day], the first one's text. */
    private fun firstQuestion(day: Calendar): String {
        // birthday is the saved record's birth cut to minutes (198811080930), and time is the
        // asked day formatted yyyyMMddHHmm, so the request matches the birth the tab reads.
        val answer = OkGo.get<String>("$base/algorithm/v2/bzdjp/meiriyunshi").params("birthday", "198811080930")
            .params("time", SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(day.time))
            .converter(StringConverter()).adapt().execute().body()
        // The response's data field is itself a JSON string, so it is parsed a second time; the
        // today object is read even for tomorrow, since the day asked for travels in time.
        val today = JsonParser.parseString(JsonParser.parseString(answer).asJsonObject.get("data").asString).asJsonObject.getAsJsonObject("today")
        return today.getAsJsonArray("questions")[0].asJsonObject.get("question").asString
    }

    /** Opens the tab, waits for its question card and gives its question list. */
    private fun open(tab: Fragment): Pair<FragmentActivity, RecyclerView> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { hosts += it }.get()
        // commitNow adds the fragment synchronously, so requireView works once the looper has run.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val content = tab.requireView().findViewById<RecyclerView>(R.id.rvContent)
        var questions: RecyclerView? = null
        waitFor {
            // The list is laid out again on each try, since a RecyclerView has child views only
            // for rows it has laid out.
            content.laidOut()
            // Searches every visible row for the nested question list; the wait ends only once one
            // is found with at least one item.
            questions = (0 until content.childCount).mapNotNull { content.getChildAt(it).findViewById<RecyclerView>(R.id.rvQuestion) }.firstOrNull()
            (questions?.adapter?.itemCount ?: 0) > 0
        }
        return host to questions!!.laidOut()
    }

    @Test
    fun eachTabShowsItsDaysQuestionsAndOpensItsPage() {
        for ((tab, ahead) in listOf(TodayTabFragment.newInstance() to 0, TomorrowTabFragment.newInstance() to 1)) {
            // ahead is 0 for today and 1 for tomorrow, so day is the current date plus that many
            // days at the same clock time.
            val day = Calendar.getInstance().apply { add(Calendar.DATE, ahead) }
            val (host, questions) = open(tab)
            // The tab shows each question with a leading #, so the server's text is prefixed
            // before comparing.
            assertEquals("#" + firstQuestion(day), questions.getChildAt(0).findViewById<TextView>(R.id.tvQuestion).text.toString())

            // today's "see all" opens the Bazi fortune page, tomorrow's "see more" the day's report
            val card = questions.parent as ViewGroup
            (0 until card.childCount).map { card.getChildAt(it) }.first { it.id == R.id.tvSee }.tap()
            // The tap's intent is read from the host's shadow, and only its component class name
            // is compared.
            val opened = shadowOf(host).nextStartedActivity
            assertEquals((if (ahead == 0) BaziYunShiActivity::class.java else YunShiReportActivity::class.java).name, opened.component!!.className)
        }
    }
}
