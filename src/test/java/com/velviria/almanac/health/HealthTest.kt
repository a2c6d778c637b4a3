package com.velviria.almanac.health

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.activity.SolarTermsDetailsActivity
import com.velviria.almanac.health.activity.HealthActivity
import com.velviria.almanac.health.activity.HealthDetailActivity
import com.velviria.almanac.health.activity.HealthSelectActivity
import com.velviria.almanac.health.bean.TestingContact.TestingResult
import com.velviria.almanac.health.vm.HealthViewModel
import androidx.lifecycle.ViewModelProvider
import data.TestingDataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import v3.RouteBuilder
import java.util.Calendar

/** The health module: the solar-term page's health categories and the constitution test. */
@RunWith(RobolectricTestRunner::class)
class HealthTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    private fun View.texts(): List<String> {
        val out = mutableListOf<String>()
        if (this is TextView && text.isNotEmpty()) out.add(text.toString())
        if (this is ViewGroup) for (i in 0 until childCount) out.addAll(getChildAt(i).texts())
        return out
    }

    private fun <T : View> T.await(done: T.() -> Boolean): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            measure(0, 0)
            layout(0, 0, 1080, 20000)
        }
        return this
    }

    /** A health category of the solar-term page opens the health page of that term, its advice and the term's categories. */
    @Test
    fun solarTermCategoryOpensHealthPage() {
        val qingming = Lunar.getSolarTermCalendar(Calendar.getInstance()[Calendar.YEAR], 6)
        SolarTermsDetailsActivity.start(app, "清明", qingming.timeInMillis, null)
        val terms = Robolectric.buildActivity(SolarTermsDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val categories = terms.findViewById<RecyclerView>(com.velviria.almanac.almanac.R.id.rvList).await {
            texts().any { it.contains("春季第5个节气") } && findViewById<RecyclerView>(com.velviria.almanac.almanac.R.id.rvHealth)?.childCount == 4
        }.findViewById<RecyclerView>(com.velviria.almanac.almanac.R.id.rvHealth)
        Thread.sleep(310)
        categories.getChildAt(1).performClick()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(HealthDetailActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(HealthDetailActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(page)[HealthViewModel::class.java]
        val list = page.findViewById<RecyclerView>(R.id.rvContent).await {
            vm.termsDetails.value != null && findViewById<RecyclerView>(R.id.rvHealth)?.childCount == 4
        }
        assertEquals("清明", vm.termsDetails.value!!.name)
        assertTrue(page.findViewById<View>(R.id.titleBar).texts().contains("饮食"))
        // the diet category's card: its advice for 清明, one paragraph an item
        val diet = app.resources.getStringArray(com.velviria.almanac.almanac.R.array.alc_health_yinshi)[6].split("|")
        assertTrue(list.texts().toString(), list.texts().any { it.contains(diet[0]) && it.contains(diet[1]) })
        // the solar-term page's ad blocks (page "288") come on an okgo worker: the test ends after them
        list.await { Thread.getAllStackTraces().keys.none { it.name == "okgo-call" && it.state == Thread.State.RUNNABLE } }
        ShadowLooper.idleMainLooper()
    }

    private fun <T : android.app.Activity> open(cls: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun android.app.Activity.click(id: Int) {
        Thread.sleep(310)
        findViewById<View>(id).performClick()
    }

    /** The constitution picker (from the test's main page): a picked constitution is kept as the user's and shown there. */
    @Test
    fun pickedConstitutionIsKept() {
        RouteBuilder.build("/health/act/main").start(app)
        val main = Robolectric.buildActivity(HealthActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertEquals("未测试", main.get().findViewById<TextView>(R.id.alc_health_main_result).text.toString())
        main.get().click(R.id.alc_health_main_select)
        val picker = open(HealthSelectActivity::class.java)
        val grid = picker.findViewById<GridView>(R.id.alc_health_add_type_gv).await { childCount == 9 }
        grid.getChildAt(3).findViewById<View>(R.id.alc_health_contact_rl).performClick()
        picker.onOptionsItemSelected(RoboMenuItem(R.id.alc_menu_health_save))
        assertTrue(picker.isFinishing)
        assertEquals(TestingResult.YINXU, shadowOf(picker).resultIntent.getSerializableExtra("ext_data"))
        main.pause().resume()
        assertEquals("阴虚质", main.get().findViewById<TextView>(R.id.alc_health_main_result).text.toString())
    }

    /** The test (from the main page), for a contact added and picked there: its answers give the contact's constitution. */
    @Test
    fun testOfAContact() {
        RouteBuilder.build("/health/act/main").start(app)
        val main = Robolectric.buildActivity(HealthActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        main.get().click(R.id.alc_health_main_contact)
        val contacts = open(com.velviria.almanac.health.activity.HealthContactActivity::class.java)
        contacts.click(R.id.alc_health_contact_add)
        val add = open(com.velviria.almanac.health.activity.HealthAddContactActivity::class.java)
        add.findViewById<TextView>(R.id.alc_health_add_name).text = "李四"
        add.click(R.id.alc_health_add_save)
        assertTrue(add.isFinishing)
        Robolectric.buildActivity(com.velviria.almanac.health.activity.HealthContactActivity::class.java).setup().get().also { again ->
            val rows = again.findViewById<android.widget.ListView>(R.id.alc_health_contact_list).await { childCount == 2 }
            assertEquals("李四  未测试", (rows.getChildAt(1) as TextView).text.toString())
            rows.performItemClick(rows.getChildAt(1), 1, 1)
        }
        main.pause().resume()
        assertEquals("李四", main.get().findViewById<TextView>(R.id.alc_health_main_name).text.toString())

        main.get().click(R.id.alc_health_main_test)
        val test = open(com.velviria.almanac.health.activity.HealthTestActivity::class.java)
        val answers = test.findViewById<ViewGroup>(R.id.alc_health_test_list)
        // the blood-stasis constitution (the seventh) applies often (4), the rest not at all
        (answers.getChildAt(2 * 6 + 1) as android.widget.RadioGroup).check(4)
        test.click(R.id.alc_health_test_submit)
        val result = open(com.velviria.almanac.health.activity.HealthResultActivity::class.java)
        assertEquals("李四", result.findViewById<TextView>(R.id.alc_health_result_name).text.toString())
        assertEquals("血瘀质", result.findViewById<TextView>(R.id.alc_health_result_type).text.toString())
    }

    /** The constitution scale's rule: a leaning constitution at 40 or more wins, the highest first; else the balanced one. */
    @Test
    fun constitutionRule() {
        // all 1s but the balanced one at 5: balanced
        assertEquals(TestingResult.PINGHE, TestingDataHelper.judge(intArrayOf(5, 1, 1, 1, 1, 1, 1, 1, 1)))
        // a leaning one at 3 (50) beats a balanced 5
        assertEquals(TestingResult.TANSHI, TestingDataHelper.judge(intArrayOf(5, 1, 1, 1, 3, 1, 1, 1, 1)))
        // the highest leaning one; on a tie the first
        assertEquals(TestingResult.YANGXU, TestingDataHelper.judge(intArrayOf(1, 4, 5, 1, 1, 1, 1, 1, 5)))
        // a leaning 2 (25) is below a tendency: balanced even with a low balanced score
        assertEquals(TestingResult.PINGHE, TestingDataHelper.judge(intArrayOf(1, 2, 1, 1, 1, 1, 1, 1, 1)))
    }
}
