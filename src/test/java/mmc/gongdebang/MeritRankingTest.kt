/*
 * Signs a user in against the server from StandInServer, invites a god and makes offerings through
 * offerToMazu, then opens the ranking pages and reads their views. RankingActivity shows the day
 * ranking and a worship tab of gods, OneFoRankingActivity shows one god's ranking, and
 * ShenFoHeartsActivity shows a god's merit and today's offerings. Each page is opened by the app's
 * own launcher; the test takes the next started intent from the application's shadow and builds
 * the activity from it. The server's day ranking is shared across the run, so each test keeps its
 * offerings few enough to leave first place to todaysOfferingsPlaceTheUserOnTheDayRanking.
 */
package mmc.gongdebang

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.test.core.app.ApplicationProvider
import app.nav.ModuleRouter
import com.flyco.tablayout.SlidingTabLayout
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.dao.UserGongPing
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import com.velviria.almanac.widget.AppThemeTitleBar
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.gongdebang.adapter.LiFoRankRecycleAdapter
import mmc.gongdebang.rankonefo.OneFoRankingActivity
import mmc.gongdebang.rankuser.BaseLiFoRankFragment
import mmc.gongdebang.rankuser.LiFoRankFragment
import mmc.gongdebang.rankuser.RankingActivity
import mmc.gongdebang.shenfoheart.ShenFoHeartsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor

/** The merit ranking (功德榜): the offerings a signed-in user makes today place them on the day's ranking, and their god on the worship tab's. */
@RunWith(RobolectricTestRunner::class)
class MeritRankingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun todaysOfferingsPlaceTheUserOnTheDayRanking() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Each test signs in with its own account, so the rankings can tell the users apart.
        signIn(context, "13900000701", "secret701")
        // more offerings today than any other test's user makes (the stand-in's day ranking is shared by the run)
        offerToMazu(listOf(21 to "3", 22 to "1"), god = 59)
        // The second call clears the user gods and invites Mazu (31) again, so four offerings are
        // made in all across gods 59 and 31, giving four merit.
        offerToMazu(listOf(21 to "3", 22 to "1"))

        // openRankPage only starts an activity, so the intent is taken from the application's
        // shadow and built by hand.
        ModuleRouter.openRankPage(context)
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(RankingActivity::class.java, intent).setup().get()
        // This stays empty until the ranking answer has been bound to the bottom bar.
        val merit = { activity.findViewById<TextView>(R.id.bottom_rank_heart)?.text?.toString().orEmpty() }
        waitFor { merit().isNotEmpty() }
        assertEquals("4", merit())
        // The user's own place in the bottom bar is shown and is first.
        val place = activity.findViewById<TextView>(R.id.bottom_rank_number)!!
        assertEquals(View.VISIBLE, place.visibility)
        assertEquals("1", place.text.toString())
    }

    @Test
    fun aGodsOwnRankingPlacesTheUserWhoOfferedToIt() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900000703", "secret703")
        offerToMazu(listOf(21 to "1"), god = 57) // no other test offers to god 57; one merit: the day ranking's first place stays the first test's

        OneFoRankingActivity.launchActivity(context, 57) // as a god's row on the worship tab opens it
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(OneFoRankingActivity::class.java, intent).setup().get()
        val merit = { activity.findViewById<TextView>(R.id.bottom_rank_heart)?.text?.toString().orEmpty() }
        waitFor { merit().isNotEmpty() }
        // One offering of a prop with no grant counts one merit on god 57's ranking, where this
        // user is the only one and so comes first.
        assertEquals("1", merit())
        assertEquals("1", activity.findViewById<TextView>(R.id.bottom_rank_number).text.toString())
    }

    @Test
    fun theHeartsPageShowsTheGodsMeritAndTodaysOffering() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900000704", "secret704")
        offerToMazu(listOf(21 to "1"), grant = "3") // flowers granting three merit

        ShenFoHeartsActivity.launchActivity(context, 31, "Mazu") // as the prayer hall's merit button opens it
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(ShenFoHeartsActivity::class.java, intent).setup().get()
        // Waits for today's count to be bound before the merit text is read.
        waitFor { activity.findViewById<TextView>(R.id.qifu_task_count2)?.text?.isNotEmpty() == true }
        // The heart line is the fojing_heart_task_title text followed by the god's merit, here 3
        // from the flowers' grant.
        assertEquals(context.getString(R.string.fojing_heart_task_title) + "3", activity.findViewById<TextView>(R.id.qifu_god_heart_tv).text.toString())
        assertEquals("1", activity.findViewById<TextView>(R.id.qifu_task_count2).text.toString()) // one god given flowers today
        assertEquals(context.getString(R.string.shenfo_go_pray), activity.findViewById<TextView>(R.id.qifu_gongfeng_btn).text.toString())
    }

    @Test
    fun theHeartsPageOpenedWithoutANameIsTitledWithTheGodsName() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // No name is passed to the launch below, and this saved god row is the only place the name
        // "Mazu" appears in this test.
        QifuDatabase.saveGods(listOf(God().apply { id = 31; name = "Mazu" }))

        ShenFoHeartsActivity.launchActivity(context, 31) // as the prayer table's god page opens it
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(ShenFoHeartsActivity::class.java, intent).setup().get()
        assertEquals("Mazu", activity.findViewById<AppThemeTitleBar>(R.id.vBaseTopView).barTitle.toString())
    }

    /** The signed-in user invites Mazu (or [god]) and offers these props (id to type) before her, as the prayer hall does. */
    private fun offerToMazu(offers: List<Pair<Int, String>>, god: Int = 31, grant: String? = null) {
        // Clearing the user gods first makes the invited god the only one, so queryUserGodByGodId
        // finds it.
        QifuDatabase.clearUserGods()
        var done = false
        GodIntroViewModel().inviteGod(context, God().apply { id = god; name = "Mazu" }) { done = true }
        waitFor { done }
        for ((offer, type) in offers) {
            // One of each prop is stocked just before it is offered, so every offering has
            // something to spend.
            QifuDatabase.saveUserGongPing(UserGongPing().apply { offerid = offer; nums = 1 })
            // done is reset before each offering, so waitFor waits for this offering's own
            // callback.
            done = false
            val userGod = QifuDatabase.queryUserGodByGodId(god)!!
            // The callback's arguments are ignored, because the tests check the effect on the
            // rankings.
            BuddhaDataManage.offerBuddhaProp(context, BuddhaPropData(id = offer, type = type, name = "offering", grant_score_num = grant), userGod) { _, _, _, _, _, _ -> done = true }
            waitFor { done }
        }
    }

    @Test
    fun theWorshipTabRanksTheGodsTheOfferingsWereMadeTo() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900000702", "secret702")
        offerToMazu(listOf(21 to "3")) // one merit: the day ranking's first place stays the other test's

        ModuleRouter.openRankPage(context)
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(RankingActivity::class.java, intent).setup().get()
        (activity.findViewById<SlidingTabLayout>(R.id.tabLayout).getTitleView(1).parent as View).performClick()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.viewPager).currentItem)
        // Exactly one LiFoRankFragment is expected, and single throws otherwise.
        val worship = activity.supportFragmentManager.fragments.filterIsInstance<LiFoRankFragment>().single()
        // Reads the rows from the adapter of the first BaseLiFoRankFragment's list, or an empty
        // list while the page or adapter does not exist yet.
        val gods = {
            val page = worship.childFragmentManager.fragments.filterIsInstance<BaseLiFoRankFragment>().firstOrNull()
            (page?.view?.findViewById<RecyclerView>(R.id.rank_base_recycleview)?.adapter as? LiFoRankRecycleAdapter)
                ?.let { a -> (0 until a.itemCount).map { a.getItem(it) } }.orEmpty()
        }
        waitFor { gods().any { it.god_id == 31 } }
        assertTrue(gods().first { it.god_id == 31 }.hearts >= 1)
        // The rows come in order of merit, highest first.
        assertEquals(gods().map { it.hearts }.sortedDescending(), gods().map { it.hearts })
    }
}
