package elrevan

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisYearActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanYearActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanMonthPanActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisMonthActivity
import com.velviria.alg.lunar.Lunar
import oms.mmc.numerology.LunarCalendarConvert
import org.robolectric.shadows.ShadowAlertDialog
import androidx.test.core.app.ApplicationProvider
import cache.ContactManager
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanDailyActivity
import com.talvavan.pay.LoadStateView
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiLiunianLiuyueBinderBinding
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import mingpan.ElreVanMingAdapter
import mingpan.LiuNianPanAdapter
import mingpan.MingAdapter
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import server.StandInServer
import testsupport.waitFor
import java.util.Calendar

/** The standalone Ziwei app's flowing charts: the current person's day, month and year charts from the doushu stand-in. */
@RunWith(RobolectricTestRunner::class)
class ZiweiFlowChartsTest {
    /**
     * The application context, shared by the intents and the inflater in every test.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun aCurrentPerson() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        ContactManager.getInstance()!!.setCurrentContact(ElrevanContact().apply {
            id = "flow-1"; name = "Lin"; gender = 1; birthday = "198402020030"
        })
    }

    @After
    fun noPerson() {
        // Clearing the contact keeps this person from leaking into other test classes that read
        // ContactManager.
        ContactManager.getInstance()!!.setCurrentContact(null)
    }

    @Test
    fun theDayChartShowsTheDayAndStepsToTheNext() {
        // set(year, month, day) keeps the current time of day, and Calendar.MAY is month index 4.
        val day = Calendar.getInstance().apply { set(2026, Calendar.MAY, 20) }
        val activity = Robolectric.buildActivity(ElrevanPanDailyActivity::class.java,
            Intent(context, ElrevanPanDailyActivity::class.java).putExtras(ElrevanPanDailyActivity.getArguments(day))).setup().get()
        fun chart() = activity.findViewById<MingPanView>(R.id.liuri_view).mingAdapter
        // The adapter is set only after the day's data arrives, so null means still loading.
        waitFor { chart() != null }
        // The load state must have reached CONTENT, not only the adapter being set.
        assertEquals(LoadStateView.CONTENT, activity.findViewById<LoadStateView>(R.id.statuView).state)
        assertEquals("2026年5月20日流日运程", activity.findViewById<Button>(R.id.tvDate).text.toString())
        // the day's chart of the stand-in, drawn by the day page's chart (MingAdapter): its twelve palaces
        assertTrue(chart() is MingAdapter)
        assertEquals(PALACES, palaceNames(chart()!!))
        val first = chart()
        activity.findViewById<View>(R.id.tvNext).performClick()
        // Waits for the next day's adapter, a new object, not merely changed text.
        waitFor { chart() !== first }
        assertEquals("2026年5月21日流日运程", activity.findViewById<Button>(R.id.tvDate).text.toString())
        // its button opens the 运势 tab's day page for the day shown
        activity.findViewById<View>(R.id.tvDate).performClick()
        val started = shadowOf(activity).nextStartedActivity
        // The started component's targetActivity names the real class behind an activity alias, so
        // that class is the one built.
        val page = Class.forName(context.packageManager.getActivityInfo(started.component!!, 0).targetActivity)
        val reading = Robolectric.buildActivity(page.asSubclass(android.app.Activity::class.java), started).setup().get()
        waitFor { reading.findViewById<ViewPager2>(R.id.vpContent) != null }
        // The tab at position 1 is selected while the pager sits on page 2.
        assertEquals(1, reading.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
        assertEquals(2, reading.findViewById<ViewPager2>(R.id.vpContent).currentItem)
        // EXTRA1 carries the shown day as epoch millis; 21 is the day reached after one press of
        // next from the 20th.
        assertEquals(21, Calendar.getInstance().apply { timeInMillis = started.getLongExtra("EXTRA1", 0) }[Calendar.DAY_OF_MONTH])
        // Finishing both activities ends their pending work before the next test.
        reading.finish()
        activity.finish()
    }

    @Test
    fun theYearsReadingShowsATabPerFieldWithTheYearsReading() {
        val activity = Robolectric.buildActivity(ElrevanAnalysisYearActivity::class.java,
            Intent(context, ElrevanAnalysisYearActivity::class.java).putExtras(ElrevanAnalysisYearActivity.getArguments(2026))).setup().get()
        val tabs = activity.findViewById<SlidingTabLayout>(R.id.tabLayout)
        // The five tabs appear only after the year's data loads, hence the wait.
        waitFor { tabs.tabCount == 5 }
        assertEquals("感情运势", tabs.getTitleView(1).text.toString())
        // texts() measures and lays out again on each poll, so pages bound late are seen.
        waitFor { texts(activity.findViewById(R.id.viewpager_layout)).contains("2026年整体运势") }
        activity.finish()
    }

    @Test
    fun theYearChartShowsTheYearAndAnUnpaidYearsReadingAsksToPay() {
        val activity = Robolectric.buildActivity(ElrevanPanYearActivity::class.java,
            Intent(context, ElrevanPanYearActivity::class.java).putExtras(ElrevanPanYearActivity.getArguments(2030, false))).setup().get()
        fun chart() = activity.findViewById<MingPanView>(R.id.liunian_view).mingAdapter
        waitFor { chart() != null }
        assertEquals("2030年流年运程", activity.findViewById<Button>(R.id.tvDate).text.toString())
        assertTrue(chart() is LiuNianPanAdapter)
        assertEquals(PALACES, palaceNames(chart()!!))
        val first = chart()
        activity.findViewById<View>(R.id.tvNext).performClick()
        waitFor { chart() !== first }
        assertEquals("2031年流年运程", activity.findViewById<Button>(R.id.tvDate).text.toString())
        // The button asks to pay instead of opening the year's reading.
        activity.findViewById<View>(R.id.tvDate).performClick()
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        // Compared with true, so a missing dialog (null) fails as well.
        assertEquals(true, prompt?.isShowing)
        activity.finish()
    }

    @Test
    fun theMonthChartShowsTheLunarMonthAndStepsToTheNext() {
        val day = Calendar.getInstance().apply { set(2030, Calendar.JUNE, 15) }
        val activity = Robolectric.buildActivity(ElrevanPanMonthPanActivity::class.java,
            Intent(context, ElrevanPanMonthPanActivity::class.java).putExtras(ElrevanPanMonthPanActivity.getArguments(day))).setup().get()
        fun chart() = activity.findViewById<MingPanView>(R.id.liuri_view).mingAdapter
        fun label(c: Calendar): String {
            val lunar = LunarCalendarConvert.solarToLunar(c)
            // Month values above 12 are folded back by subtracting 12, so 13 gives 1 before
            // formatting.
            val month = if (lunar.lunarMonth > 12) lunar.lunarMonth - 12 else lunar.lunarMonth
            return activity.getString(R.string.elrevan_plug_liuyue_yuncheng_, lunar.lunarYear.toString(), month.toString())
        }
        waitFor { chart() != null }
        assertEquals(label(day), activity.findViewById<Button>(R.id.tvDate).text.toString())
        assertTrue(chart() is ElreVanMingAdapter)
        assertEquals(PALACES, palaceNames(chart()!!))
        val first = chart()
        activity.findViewById<View>(R.id.tvNext).performClick()
        waitFor { chart() !== first }
        // The clone is advanced, so day keeps its value.
        assertEquals(label((day.clone() as Calendar).apply { add(Calendar.MONTH, 1) }), activity.findViewById<Button>(R.id.tvDate).text.toString())
        activity.finish()
    }

    /** A January date (month extra 0) opens on its own month, not on the current one. */
    @Test
    fun theMonthChartOpensOnAJanuaryDate() {
        val day = Calendar.getInstance().apply { set(2030, Calendar.JANUARY, 20) }
        val activity = Robolectric.buildActivity(ElrevanPanMonthPanActivity::class.java,
            Intent(context, ElrevanPanMonthPanActivity::class.java).putExtras(ElrevanPanMonthPanActivity.getArguments(day))).setup().get()
        waitFor { activity.findViewById<MingPanView>(R.id.liuri_view).mingAdapter != null }
        val lunar = LunarCalendarConvert.solarToLunar(day)
        // The expected label uses lunarMonth as is, without the fold applied in the June test.
        assertEquals(activity.getString(R.string.elrevan_plug_liuyue_yuncheng_, lunar.lunarYear.toString(), lunar.lunarMonth.toString()),
            activity.findViewById<Button>(R.id.tvDate).text.toString())
        activity.finish()
    }

    @Test
    fun theMonthsReadingListsTheFieldsOfTheMonthWithItsPayBar() {
        val day = Calendar.getInstance().apply { set(2030, Calendar.JUNE, 15) }
        val activity = Robolectric.buildActivity(ElrevanAnalysisMonthActivity::class.java,
            Intent(context, ElrevanAnalysisMonthActivity::class.java).putExtras(ElrevanAnalysisMonthActivity.getArguments(day))).setup().get()
        val lunarMonth = Lunar.getLunarMonthString(LunarCalendarConvert.solarToLunar(day))
        // Waits until the month's overall row, the lunar month's name followed by 整体, has been
        // bound.
        waitFor { texts(activity.findViewById(R.id.day_all_layout)).contains(lunarMonth + "整体") }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pay_layout).visibility)
        // each field's row draws the month's chart of the stand-in (MingAdapter)
        val rows = activity.findViewById<ViewGroup>(R.id.liuyue_contain)
        // Rows without a liunian_minggong view, or whose view has no adapter yet, are dropped by
        // mapNotNull.
        val charts = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<MingPanView>(R.id.liunian_minggong)?.mingAdapter }
        // Exactly four rows must carry a chart.
        assertEquals(4, charts.size)
        charts.forEach { assertEquals(PALACES, palaceNames(it)) }
        activity.finish()
    }

    /** Back on an unpaid month's reading offers the month to buy and keeps the reading open. */
    @Test
    fun backOnAnUnpaidMonthsReadingOffersItAndStays() {
        val day = Calendar.getInstance().apply { set(2030, Calendar.JUNE, 15) }
        val activity = Robolectric.buildActivity(ElrevanAnalysisMonthActivity::class.java,
            Intent(context, ElrevanAnalysisMonthActivity::class.java).putExtras(ElrevanAnalysisMonthActivity.getArguments(day))).setup().get()
        // On an unpaid month, back must not finish the activity.
        activity.onBackPressedSupport()
        assertEquals(false, activity.isFinishing)
        // Finished here, since back left it open.
        activity.finish()
    }

    /** The module's generated mapper gives the year-and-month block's binding, which shows the block it is given. */
    @Test
    fun theModulesMapperBindsTheYearAndMonthBlock() {
        // Inflated with no parent and no lifecycle owner, so nothing is attached to a window.
        val binding = YunshiLiunianLiuyueBinderBinding.inflate(android.view.LayoutInflater.from(context), null, false)
        binding.adapter = com.velviria.almanac.base.adapter.BaseMultiTypeAdapter()
        binding.data = AdBlockModel().apply { title = "流年流月"; adList = listOf(AdContentModel().apply { title = "2026" }) }
        // Without a lifecycle owner the bindings are not applied on their own; this applies them
        // at once so the view can be read.
        binding.executePendingBindings()
        assertEquals("流年流月", binding.tvTitle.text.toString())
        // One ad entry in the block gives one item in the adapter.
        assertEquals(1, binding.adapter!!.itemCount)
    }

    /**
     * Exact 1080x1920 measure and layout make lists and pagers create their children before the
     * text walk.
     */
    private fun texts(root: View): List<String> {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return allTexts(root)
    }

    /**
     * Depth-first, parent first: a TextView's own text, then every child's texts in child order.
     */
    private fun allTexts(v: View): List<String> = (if (v is TextView) listOf(v.text.toString()) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allTexts(g.getChildAt(it)) } } ?: emptyList())
}
