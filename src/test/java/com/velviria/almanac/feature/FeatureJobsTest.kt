/*
 * Runs the feature module's screens under Robolectric against the local server: dream book, omens,
 * handbook, calculations catalog, lots and constellation fortune. Each test builds its first
 * activity itself and follows the intents it starts through next(). It waits for asynchronous
 * content with waitFor. Locked parts are checked before and after becomeVip() stores a record with
 * an unexpired vip_lhl service. VipManager holds membership per user name: "dreamer" is loaded
 * with no records before each test and "nobody" after, so each test starts as a non-member.
 */
package com.velviria.almanac.feature

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import account.VipManager
import app.util3.KvStore
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.bean.dream.Dream
import com.velviria.almanac.bean.dream.DreamCate
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.feature.dream.ui.DreamDetailsActivity
import com.velviria.almanac.feature.dream.ui.DreamMainActivity
import com.velviria.almanac.feature.dream.ui.DreamSearchActivity
import com.velviria.almanac.feature.folklore.ui.FolkloreMainActivity
import com.velviria.almanac.feature.handbook.activity.HandbookDetailsActivity
import com.velviria.almanac.feature.handbook.activity.HandbookMainActivity
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import com.velviria.almanac.feature.tools.activity.CesuanListActivity
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import com.velviria.almanac.widget.BaseLoadView
import androidx.lifecycle.ViewModelProvider
import app.util3.CyclicalUtils
import com.velviria.almanac.feature.garratix.bean.MyGarraTix
import com.velviria.almanac.feature.garratix.ui.GarraTixDecodeActivity
import com.velviria.almanac.feature.garratix.ui.GarraTixGodDetailsActivity
import com.velviria.almanac.feature.garratix.ui.GarraTixMainActivity
import com.velviria.almanac.feature.garratix.ui.MyGarraTixActivity
import com.velviria.almanac.feature.garratix.vm.GarraTixGodDetailsVm
import java.time.Duration
import kotlin.random.Random
import account.RecordModelCache
import com.velviria.almanac.feature.xingzuo.ui.XingZuoYunShiUI
import testsupport.AdPages
import testsupport.waitFor

/** The feature module's screens as their starts open them, with their data from the app's servers (stand-ins). */
@RunWith(RobolectricTestRunner::class)
class FeatureJobsTest {

    /**
     * The rule serves content blocks per page id. calculationsCatalogShowsItsPage fills page 190
     * through it.
     */
    @get:Rule
    val adPages = AdPages()

    @Before
    fun server() {
        // The server URL must be set and KvStore initialised before any screen is built. Loading
        // "dreamer" with null records leaves a non-member until becomeVip() saves records under
        // that same name.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        VipManager.loadRecords("dreamer", null)
    }

    @After
    fun notAMemberAgain() {
        // Switching to another name drops this test's membership before the next test runs.
        VipManager.loadRecords("nobody", null)
        Thread.sleep(350) // the app counts clicks closer than 300 ms once, across screens: let the next test's click count
    }

    /** E1: the dream book's categories, a search, and a dream's meaning, whose full text opens to VIP. */
    @Test
    fun searchADreamAndReadItsMeaning() {
        val main = Robolectric.buildActivity(DreamMainActivity::class.java).setup().get()
        @Suppress("UNCHECKED_CAST")
        val types = main.findViewById<RecyclerView>(R.id.rvType).adapter as BaseBindingAdapter<DreamCate, *>
        // The categories come from the server, so the adapter starts empty and the check waits for
        // items.
        waitFor { types.itemCount > 0 }
        assertEquals(listOf("人物", "动物", "植物", "物品", "自然", "生活"), types.dataList.map { it.value })

        main.findViewById<EditText>(R.id.etSearch).setText("蛇")
        main.findViewById<View>(R.id.btnSearch).performClick()
        // The search screen is built from the intent the search button started. next() fails here
        // if no start was recorded.
        val search = Robolectric.buildActivity(DreamSearchActivity::class.java, next(main)).setup().get()
        val results = search.findViewById<RecyclerView>(R.id.rvSearch)
        waitFor { (results.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("蛇"), (results.adapter as BaseBindingAdapter<Dream, *>).dataList.map { it.keyword })

        Thread.sleep(350) // clicks closer than 300 ms count once
        // findViewHolderForAdapterPosition only finds a row that is laid out. The !! fails the
        // test if row 0 is not.
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Robolectric.buildActivity(DreamDetailsActivity::class.java, next(search)).setup().get()
        val text = details.findViewById<TextView>(R.id.tvDescription)
        waitFor { text.text.isNotEmpty() }
        assertEquals("蛇", details.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(text.text.startsWith("梦见蛇"))
        // not a member: the lock and its two ways out show
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.vLock).visibility)

        // The records are saved while the detail page stays open, and waitFor gives the page time
        // to hide its lock.
        becomeVip()
        waitFor { details.findViewById<View>(R.id.vLock).visibility == View.GONE }
        // Int.MAX_VALUE max lines means the description is no longer cut short.
        assertEquals(Int.MAX_VALUE, text.maxLines)
    }

    /** E6: today's omens; a tapped one shows its reading for the hour, the way to answer it only to VIP. */
    @Test
    fun readTodaysOmens() {
        val main = Robolectric.buildActivity(FolkloreMainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.rvOmen)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(6, list.adapter!!.itemCount)

        Thread.sleep(350) // clicks closer than 300 ms count once
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap shows the dialog through a fragment transaction, which runs only when the main
        // looper is idled.
        ShadowLooper.idleMainLooper()
        val dialog = main.supportFragmentManager.findFragmentByTag("FolkloreSolveDialog")!!.requireView()
        waitFor { dialog.findViewById<TextView>(R.id.tvOmen).text.isNotEmpty() }
        assertEquals("左眼跳", dialog.findViewById<TextView>(R.id.tvOmen).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.tvResult).text.contains("左眼跳，"))
        // Before membership the adjustment text is hidden and the lock shows. After becomeVip()
        // the two swap.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvAdjust).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.vLock).visibility)

        becomeVip()
        waitFor { dialog.findViewById<View>(R.id.tvAdjust).visibility == View.VISIBLE }
        assertTrue(dialog.findViewById<TextView>(R.id.tvAdjust).text.isNotEmpty())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.vLock).visibility)
    }

    /** E4: the handbook's categories and essays; an essay reads in full, a members' essay stays shut to others. */
    @Test
    fun readTheHandbook() {
        val main = Robolectric.buildActivity(HandbookMainActivity::class.java).setup().get()
        val categories = main.findViewById<RecyclerView>(R.id.rvCategory)
        val essays = main.findViewById<RecyclerView>(R.id.rvEssay)
        waitFor { (essays.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, categories.adapter!!.itemCount)
        // Runs pending main-looper work first so the holder at [at] exists after a data change,
        // then returns its view. The !! fails if that row is not bound.
        fun row(list: RecyclerView, at: Int): View {
            ShadowLooper.idleMainLooper()
            return list.findViewHolderForAdapterPosition(at)!!.itemView
        }
        assertEquals("怎样读一页黄历", row(essays, 0).findViewById<TextView>(R.id.tvTitle).text.toString())

        Thread.sleep(350) // clicks closer than 300 ms count once
        row(essays, 0).performClick()
        val details = Robolectric.buildActivity(HandbookDetailsActivity::class.java, next(main)).setup().get()
        val paragraphs = details.findViewById<RecyclerView>(R.id.rvContent)
        waitFor { (paragraphs.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, paragraphs.adapter!!.itemCount)
        assertEquals("宜忌", row(paragraphs, 1).findViewById<TextView>(R.id.tvTitle).text.toString())

        // the second category holds a members' essay, which opens the VIP page for others
        Thread.sleep(350)
        // Picking the second category reloads the essays, so the next check waits until the second
        // row's title changes.
        row(categories, 1).performClick()
        waitFor { row(essays, 1).findViewById<TextView>(R.id.tvTitle).text.toString() == "黄道吉日的选法" }
        assertEquals(View.VISIBLE, row(essays, 1).findViewById<View>(R.id.tvVip).visibility)
        Thread.sleep(350)
        row(essays, 1).performClick()
        // For a non-member, the tap on a members' essay starts VipIntroActivity instead of the
        // detail page.
        assertEquals(VipIntroActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    /** E10: the calculations catalog shows the blocks the content service holds for its page (190). */
    @Test
    fun calculationsCatalogShowsItsPage() {
        // Gives page 190 one block with layoutType 2 and two entries. The catalog then shows a
        // single row for that block.
        adPages.put("190", """[{"title":"八字测算","layoutType":2,"adList":[{"title":"八字精批"},{"title":"流年运势"}]}]""")

        val page = Robolectric.buildActivity(CesuanListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        // The CONTENT state shows the load view has left its loading state.
        assertEquals(BaseLoadView.Status.CONTENT, page.findViewById<BaseLoadView>(R.id.stateView).getCurrentType())
    }

    /** E2: a god chosen on the lots' home, a lot drawn on its page (the draw seeded here), saved, and read: its verse, its reading to VIP. */
    @Test
    fun drawAGuanyinLotAndReadIt() {
        val main = Robolectric.buildActivity(GarraTixMainActivity::class.java).setup().get()
        val gods = main.findViewById<RecyclerView>(R.id.rvOld)
        waitFor { (gods.adapter?.itemCount ?: 0) > 0 }
        ShadowLooper.idleMainLooper()
        Thread.sleep(350) // clicks closer than 300 ms count once
        gods.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val godPage = Robolectric.buildActivity(GarraTixGodDetailsActivity::class.java, next(main)).setup().get()
        // Fetched from the activity's own ViewModelStore, so this is the same instance the page
        // uses.
        val vm = ViewModelProvider(godPage)[GarraTixGodDetailsVm::class.java]
        waitFor { vm.mCurBean.value != null }
        assertEquals("guanyin", vm.mCurBean.value!!.product_id)

        // Replaces the private mRandom with a generator seeded 7. A second generator with the same
        // seed predicts the lot as nextInt(1, 101), a number from 1 to 100. The prediction matches
        // only if the view model draws once per shake with that range.
        GarraTixGodDetailsVm::class.java.getDeclaredField("mRandom").apply { isAccessible = true }.set(vm, Random(7))
        val lot = Random(7).nextInt(1, 101)
        Thread.sleep(350)
        godPage.findViewById<View>(R.id.btnShake).performClick()
        ShadowLooper.idleMainLooper()
        // The god page shows the lot through CyclicalUtils.toCyclicalText. This is checked right
        // after the click, before any delayed task runs.
        assertEquals("第${CyclicalUtils.toCyclicalText(lot)}签", godPage.findViewById<TextView>(R.id.tvSignNum).text.toString())
        // Advances the looper's clock 8 s without waiting in real time. waitFor then only peeks,
        // so next() below still receives the started intent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(8)) // the shaking, then the lot is saved
        waitFor { shadowOf(godPage).peekNextStartedActivity() != null }

        val result = Robolectric.buildActivity(GarraTixDecodeActivity::class.java, next(godPage)).setup().get()
        val poem = result.findViewById<TextView>(R.id.tvPoem)
        waitFor { poem.text.isNotEmpty() }
        // The decode page's title shows the lot as a plain number.
        assertEquals("观音灵签 第${lot}签", result.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.GONE, result.findViewById<View>(R.id.tvExplain).visibility)
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.vLock).visibility)
        becomeVip()
        waitFor { result.findViewById<View>(R.id.tvExplain).visibility == View.VISIBLE }

        // A newly built MyGarraTixActivity reads the saved lots. Its first entry's num must be the
        // lot drawn above.
        val saved = Robolectric.buildActivity(MyGarraTixActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rvList)
        waitFor { (saved.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        assertEquals(lot, (saved.adapter as BaseBindingAdapter<MyGarraTix, *>).dataList.first().num)
    }

    /** E11: the record's constellation with today's stars, and the day's fortune of the first day page. */
    @Test
    fun readTheConstellationFortune() {
        // Set on the record LiveData before the page is built, which is where the page's name and
        // the 15 April birthday come from. The expected constellation follows from that date.
        RecordModelCache.recordLiveData.value = RecordModel().apply {
            id = "r2"; name = "小明"; male = true; solar = true; birthday = "19900415080000"
        }
        val page = Robolectric.buildActivity(XingZuoYunShiUI::class.java).setup().get()
        assertEquals("白羊座", page.findViewById<TextView>(R.id.tvXingZuo).text.toString())
        assertEquals("小明", page.findViewById<TextView>(R.id.tvUserName).text.toString())
        val overall = page.findViewById<android.widget.RatingBar>(R.id.ratingZongHe)
        // The rating and the general text fill in separately, so each has its own wait.
        waitFor { overall.rating > 0f }
        val general = page.findViewById<TextView>(R.id.tvGeneral)
        waitFor { general.text.isNotEmpty() }
        assertTrue(general.text.startsWith("综合："))
    }

    /**
     * Stores, under the same "dreamer" name that server() loaded, one record whose vip_lhl service
     * expires an hour from now. The expiry is in epoch seconds: currentTimeMillis / 1000 + 3600.
     */
    private fun becomeVip() = VipManager.saveRecords("dreamer", null, ResultModel<RecordModel>().apply {
        list = listOf(RecordModel().apply {
            id = "r1"
            services = ResultModel<ServiceModel>().apply {
                list = listOf(ServiceModel().apply { name = "vip_lhl"; expiredAt = System.currentTimeMillis() / 1000 + 3600 })
            }
        })
    })

    /**
     * Takes and consumes the next intent the activity started. Because the return type is
     * non-null, a missing start fails here.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity
}
