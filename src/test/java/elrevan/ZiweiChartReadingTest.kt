package elrevan

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import analysis.GeJuFactory
import cache.ContactManager
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanAnalysisActivity
import com.talvavan.elrevan.lib.system.ui.adapter.MingpanAnalysisPagerNewAdapter
import oms.mmc.elrevan.model.GeJuPanDuan
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory
import org.junit.After
import org.junit.Assert.assertEquals
import mingpan.MingPanAdapter
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import testsupport.waitFor

/** The chart readings' page: a palace per tab for the current person, read from the chart, with the paid palaces locked. */
@RunWith(RobolectricTestRunner::class)
class ZiweiChartReadingTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Holds only the last page opened, so a test that opens a second page must close the first
     * itself, as the master's words test does.
     */
    private var page: ActivityController<ElrevanMingPanAnalysisActivity>? = null

    /** Born 1984-02-15 12:30: the life palace holds no main star (a pattern of its own). */
    private val person = ElrevanContact().apply { id = "rc-1"; name = "Zhao"; gender = 1; birthday = "198402151230" }

    @Before
    fun aCurrentPerson() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        ContactManager.getInstance()!!.setCurrentContact(person)
    }

    @After
    fun closePage() {
        page?.pause()?.stop()?.destroy()
        ContactManager.getInstance()!!.setCurrentContact(null)
        // Purchases added by a test are removed together with the current person.
        person.services.clear()
    }

    /** Opened as the chart page and the menu open it, on the tab given. */
    private fun open(tab: Int): ElrevanMingPanAnalysisActivity {
        val intent = Intent(context, ElrevanMingPanAnalysisActivity::class.java)
            .putExtras(ElrevanMingPanAnalysisActivity.getArgument(tab, false))
        page = Robolectric.buildActivity(ElrevanMingPanAnalysisActivity::class.java, intent).setup()
        val activity = page!!.get()
        // The adapter is set only once the page's data is in, so no tab can be fetched before
        // then.
        waitFor { activity.mViewPager.adapter != null }
        return activity
    }

    private fun tab(activity: ElrevanMingPanAnalysisActivity, position: Int): View {
        val adapter = activity.mViewPager.adapter as MingpanAnalysisPagerNewAdapter
        // The fragment at a position may not exist yet or may not have a view yet; the wait lasts
        // until both hold.
        waitFor { adapter.getFragment(position)?.view != null }
        return adapter.getFragment(position)!!.requireView()
    }

    /**
     * Gathers TextView texts depth-first, the same way as the app pages test.
     */
    private fun texts(root: View): List<String> =
        (if (root is TextView) listOf(root.text.toString()) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theLifePalaceTabShowsItsReadingFromTheChart() {
        val activity = open(0)
        // Builds the chart on the device from the person's lunar birth to learn the life palace's
        // branch independently of the page.
        val chart = MingGongFactory.getInstance(context).createMingPan(context, person.getLunar(), person.gender)
        // The life palace's diZhi indexes the branch-name array, turning the palace into the
        // branch word that the tab's heading uses.
        val branch = context.resources.getStringArray(R.array.oms_mmc_di_zhi)[chart.getGong(chart.mingGongIndex).diZhi]
        val view = tab(activity, 0)

        assertTrue(view.findViewById<TextView>(R.id.elrevan_tv_analysis_gongwei).text.startsWith("命宫在${branch}宫"))
        // the palace, its opposite and the two palaces four apart, each a small chart
        val charts = view.findViewById<LinearLayout>(R.id.contain_view)
        waitFor { charts.childCount == 4 }
        // each a chart of the stand-in's reply (MingPanAdapter) with its twelve palaces
        (0 until 4).map { charts.getChildAt(it).findViewById<MingPanView>(R.id.minggong_view).mingAdapter }.forEach {
            assertTrue(it is MingPanAdapter)
            // palaceNames draws each adapter on an offscreen canvas and keeps the drawn texts that
            // name a palace; all twelve must be there.
            assertEquals(PALACES, palaceNames(it!!))
        }
        // the device's chart finds the empty life palace's pattern
        val empty = GeJuFactory(context).getGeJuList(listOf(GeJuPanDuan.MING_WU_ZHENG_YAO))[0].name
        // The pattern box becomes visible only after the pattern lookup completes.
        waitFor { view.findViewById<View>(R.id.elrevan_plug_geju).visibility == View.VISIBLE }
        assertTrue(view.findViewById<TextView>(R.id.elrevan_plug_geju_text).text.contains(empty))
        assertTrue(view.findViewById<TextView>(R.id.elrevan_plug_geju_jiju).text.isNotEmpty())
    }

    @Test
    fun theSpousePalaceIsLockedAndItsPayIsAnsweredUnpaid() {
        val asked = mutableListOf<String>()
        playstore.PlayStore.install { _, productId, _, listener ->
            asked.add(productId)
            listener.onResult(com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "not available", null, null)
        }
        try {
            val activity = open(1)
            val view = tab(activity, 1)
            // The lock's pay view appears once the tab has loaded; while the tab is locked its
            // title view is hidden.
            waitFor { view.findViewById<View>(R.id.elrevan_plug_analysis_pay) != null }
            assertEquals(View.GONE, view.findViewById<View>(R.id.analysis_info_title_view).visibility)

            view.findViewById<View>(R.id.elrevan_plug_analysis_pay).performClick()
            // The pay tap opens a dialog, and that dialog's chart pay option starts the checkout
            // for a result.
            val popup = ShadowDialog.getLatestDialog()
            popup.findViewById<View>(oms.mmc.fortunetelling.independent.base.R.id.vMingGongPayLayout).performClick()
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(com.velviria.almanac.base.pay.GmPayActivity::class.java.name, started.intent.component!!.className)
            val checkout = Robolectric.buildActivity(com.velviria.almanac.base.pay.GmPayActivity::class.java, started.intent).setup().get()
            // The checkout asks for the whole-chart product, not for a spouse-only one.
            assertEquals(listOf("elrevan_mingpan_all"), asked)
            shadowOf(activity).receiveResult(started.intent, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)

            // unpaid: nothing is bought and the unlock-all button stays
            assertEquals(false, pay.PayRecordHelper.getInstance().isPaid(person, "marriage"))
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.liunian_detail_float_bt).visibility)
        } finally {
            playstore.PlayStore.install(null)
        }
    }

    @Test
    fun theSpousePalaceOnceBoughtShowsTheSpouseReading() {
        // The purchase is added before the page opens, so the page sees it from the start.
        person.services.add("marriage")
        val view = tab(open(1), 1)
        val extra = view.findViewById<LinearLayout>(R.id.elrevan_plug_other_contair)
        waitFor { extra.childCount > 0 }
        assertTrue(texts(extra).contains(context.getString(R.string.elrevan_plug_fuqi_fenxi)))
        // Once bought, the pay view is absent from the tab's tree, not merely hidden.
        assertEquals(null, view.findViewById<View>(R.id.elrevan_plug_analysis_pay))
    }

    @Test
    fun theMastersWordsShowOnceBoughtAndAskToPayBefore() {
        val locked = open(12)
        val lockedView = tab(locked, 12)
        // the words are built on a worker thread; the page hides them, unpaid, once they are in
        waitFor { lockedView.findViewById<View>(R.id.progressBar1).visibility == View.GONE }
        // Unpaid, the pay view is shown together with every tip line from elrevan_pay_tip_dashi,
        // and the words container is hidden.
        assertEquals(View.VISIBLE, lockedView.findViewById<View>(R.id.elrevan_plug_pay_view_id).visibility)
        assertTrue(texts(lockedView).containsAll(context.resources.getStringArray(R.array.elrevan_pay_tip_dashi).toList()))
        assertEquals(View.GONE, lockedView.findViewById<View>(R.id.elrevan_plug_dashi_container).visibility)
        // The locked page is closed by hand, because page is about to be replaced and closePage
        // would then skip it.
        page!!.pause().stop().destroy()

        // Buying the master service before the second open makes the same tab show the words
        // instead of the pay view.
        person.services.add("master")
        val paid = open(12)
        val view = tab(paid, 12)
        val words = view.findViewById<LinearLayout>(R.id.elrevan_plug_dashi_container)
        waitFor { words.childCount > 0 }
        assertEquals(View.VISIBLE, words.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.elrevan_plug_pay_view_id).visibility)
        // the stand-in's words per field, read from the palace that rules it
        assertTrue(texts(words).any { it.startsWith("事业（官禄）") })
    }
}
