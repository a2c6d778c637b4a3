/*
 * Opens the question report through the "BaZiJinNang" target and follows two paths into answers. A
 * month question first leads to the VIP page, and once the saved record carries a bazi_jingsuan
 * service it leads to MonthQuestionAnswerActivity. A question on today's tab leads to
 * DayQuestionAnswerActivity. Each shown answer is compared with what the same local server returns
 * when queried directly through OkGo, using the birthday and time the page used. Views are reached
 * through a polling helper, because their content loads asynchronously.
 */
package com.velviria.almanac.fate

import account.RecordModelCache
import almanac.bindings.main.BaZiModuleNavigator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lzy.okgo.OkGo
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.activity.DayQuestionAnswerActivity
import com.velviria.almanac.fate.fragment.TodayQuestionFragment
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.fate.activity.MonthQuestionAnswerActivity
import com.velviria.almanac.fate.activity.YunShiReportActivity
import converter.StringConverter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The question reports (F4) that the fate module's "BaZiJinNang" target opens: this month's questions and their answers. */
@RunWith(RobolectricTestRunner::class)
class QuestionReportTest {

    /**
     * Polls every 20 ms for up to 10 s. Each round runs main-looper tasks and lays the window out
     * 1080 px wide with a height of at most 20000 px. It returns the first non-null result of
     * [find] and fails with "not shown" if the deadline passes.
     */
    private fun <T : View> await(activity: Activity, find: (ViewGroup) -> T?): T {
        val root = activity.window.decorView as ViewGroup
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 1080, root.measuredHeight)
            find(root)?.let { return it }
        }
        throw AssertionError("not shown")
    }

    /**
     * Returns the title view of the first row of a visible rvList. isShown skips a list on a
     * hidden tab, and childCount > 0 waits until rows are bound.
     */
    private fun firstQuestion(report: Activity): TextView = await(report) { root ->
        report.findViewById<RecyclerView>(R.id.rvList)?.takeIf { it.isShown && it.childCount > 0 }?.getChildAt(0)?.findViewById(R.id.tvTitle)
    }

    /**
     * Makes a blocking GET with the given query params and unwraps the reply twice. The outer
     * JSON's "data" field is itself a JSON string, so it is parsed again into the returned object.
     */
    private fun server(base: String, path: String, vararg params: Pair<String, String>): com.google.gson.JsonObject {
        val request = OkGo.get<String>("$base$path")
        params.forEach { request.params(it.first, it.second) }
        val body = request.converter(StringConverter()).adapt().execute().body()
        return JsonParser.parseString(JsonParser.parseString(body).asJsonObject.get("data").asString).asJsonObject
    }

    @Test
    fun aMonthQuestionIsAnsweredForACalculatedRecordOnly() {
        // The server must be running and its URL set before the report is opened through the
        // navigator.
        val base = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", base)
        // The birthday 1990-03-15 06:30:00 is written as yyyyMMddHHmmss. The server queries below
        // pass the same moment cut to minutes: 199003150630.
        val record = RecordModelCache.createSampleRecord().apply { id = "7"; name = "Lin"; birthday = "19900315063000" }
        RecordModelCache.saveRecord(record)
        val app = RuntimeEnvironment.getApplication()
        BaZiModuleNavigator.navigate(app, "BaZiJinNang")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(YunShiReportActivity::class.java.name, started.component!!.className)
        val report = Robolectric.buildActivity(YunShiReportActivity::class.java, started).setup().get()

        // The wait keeps this click more than 300 ms away from any earlier one.
        Thread.sleep(310)
        (firstQuestion(report).parent as View).performClick()
        // Without a purchased service, the question row starts the VIP page instead of an answer.
        assertEquals(BaziVIPActivity::class.java.name, shadowOf(report).nextStartedActivity.component!!.className)

        // with the Bazi calculation bought (set by the test) the question opens its answer
        record.services = ResultModel<ServiceModel>().apply { list = listOf(ServiceModel().apply { name = "bazi_jingsuan" }) }
        // Saved again so that the record cache holds the bazi_jingsuan service before the next
        // click.
        RecordModelCache.saveRecord(record)
        val question = firstQuestion(report)
        Thread.sleep(310)
        (question.parent as View).performClick()
        val answerIntent = shadowOf(report).nextStartedActivity
        assertEquals(MonthQuestionAnswerActivity::class.java.name, answerIntent.component!!.className)
        val answer = Robolectric.buildActivity(MonthQuestionAnswerActivity::class.java, answerIntent).setup().get()
        // Waits for the first row in the answer list whose tvTitle exists and has text. Rows
        // without that view, or still empty, are skipped.
        val title = await(answer) { answer.findViewById<RecyclerView>(R.id.vRvContent)?.let { rv ->
            (0 until rv.childCount).firstNotNullOfOrNull { rv.getChildAt(it).findViewById<TextView>(R.id.tvTitle)?.takeIf { t -> t.text.isNotEmpty() } } } }

        // the fortune server's answer to the same question of this month for 1990-03-15 06:30
        val now = SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(Date())
        val questions = server(base, "/algorithm/v2/bzdjp/liuyueyunshi", "birthday" to "199003150630", "time" to now)
            .getAsJsonObject("month").getAsJsonArray("questions")[0].asJsonObject.getAsJsonArray("questions")
        // The shown question equals the server's question text with "#" in front. The prefix is
        // added before matching, to recover the question's id. first throws if no question
        // matches.
        val id = questions.map { it.asJsonObject }.first { "#" + it.get("question").asString == question.text.toString() }.get("id").asString
        val expected = server(base, "/algorithm/v2/bzdjp/answer/month", "birthday" to "199003150630", "time" to now, "questionId" to id)
        assertEquals(expected.getAsJsonObject("answer").getAsJsonObject("score").get("title").asString, title.text.toString())
    }

    /** Today's tab: a question of a calculated record opens the day's answer, with the hexagram the fortune server casts for it. */
    @Test
    fun aQuestionOfTodayOpensTheDaysAnswer() {
        val base = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", base)
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply {
            id = "7"; name = "Lin"; birthday = "19900315063000"
            services = ResultModel<ServiceModel>().apply { list = listOf(ServiceModel().apply { name = "bazi_jingsuan" }) }
        })
        val app = RuntimeEnvironment.getApplication()
        BaZiModuleNavigator.navigate(app, "BaZiJinNang")
        val report = Robolectric.buildActivity(YunShiReportActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Selects tab 0, the today tab, so that TodayQuestionFragment shows its list.
        report.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        // The fragment is found by type among the manager's fragments. Its list only counts once
        // rows are bound.
        val today = await(report) { report.supportFragmentManager.fragments.filterIsInstance<TodayQuestionFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.rvContent)?.takeIf { it.childCount > 0 } }
        Thread.sleep(310)
        today.getChildAt(0).performClick()
        val answerIntent = shadowOf(report).nextStartedActivity
        assertEquals(DayQuestionAnswerActivity::class.java.name, answerIntent.component!!.className)
        val answer = Robolectric.buildActivity(DayQuestionAnswerActivity::class.java, answerIntent).setup().get()
        val upper = await(answer) { it.findViewById<RecyclerView>(R.id.vRvGua)?.getChildAt(0)?.findViewById<TextView>(R.id.vTvName)?.takeIf { t -> t.text.isNotEmpty() } }

        val asked = answerIntent.getBundleExtra("intentValueKey")!! // the question and its day, as the page reads them
        // The page received the day as epoch milliseconds under keyDate and the question id as an
        // Int under keyId. Reading both back from the intent makes the server query use exactly
        // the page's inputs.
        val time = SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(Date(asked.getLong("keyDate")))
        val expected = server(base, "/algorithm/v2/bzdjp/answer/day", "birthday" to "199003150630", "time" to time,
            "questionId" to asked.getInt("keyId").toString())
        // Compares against the first entry of guaXiangList, the name shown in the first row of
        // vRvGua.
        assertEquals(expected.getAsJsonObject("answer").getAsJsonObject("guaXiang").getAsJsonArray("guaXiangList")[0]
            .asJsonObject.get("name").asString, upper.text.toString())
    }
}
