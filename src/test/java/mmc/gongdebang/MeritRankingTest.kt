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
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.gongdebang.adapter.LiFoRankRecycleAdapter
import mmc.gongdebang.rankuser.BaseLiFoRankFragment
import mmc.gongdebang.rankuser.LiFoRankFragment
import mmc.gongdebang.rankuser.RankingActivity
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
        signIn(context, "13900000701", "secret701")
        offerToMazu(listOf(21 to "3", 22 to "1"))

        ModuleRouter.openRankPage(context)
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(RankingActivity::class.java, intent).setup().get()
        val merit = { activity.findViewById<TextView>(R.id.bottom_rank_heart)?.text?.toString().orEmpty() }
        waitFor { merit().isNotEmpty() }
        assertEquals("2", merit())
        val place = activity.findViewById<TextView>(R.id.bottom_rank_number)!!
        assertEquals(View.VISIBLE, place.visibility)
        assertEquals("1", place.text.toString())
    }

    /** The signed-in user invites Mazu (god 31) and offers these props (id to type) before her, as the prayer hall does. */
    private fun offerToMazu(offers: List<Pair<Int, String>>) {
        QifuDatabase.clearUserGods()
        var done = false
        GodIntroViewModel().inviteGod(context, God().apply { id = 31; name = "Mazu" }) { done = true }
        waitFor { done }
        for ((offer, type) in offers) {
            QifuDatabase.saveUserGongPing(UserGongPing().apply { offerid = offer; nums = 1 })
            done = false
            val god = QifuDatabase.queryUserGodByGodId(31)!!
            BuddhaDataManage.offerBuddhaProp(context, BuddhaPropData(id = offer, type = type, name = "offering"), god) { _, _, _, _, _, _ -> done = true }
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
        val worship = activity.supportFragmentManager.fragments.filterIsInstance<LiFoRankFragment>().single()
        val gods = {
            val page = worship.childFragmentManager.fragments.filterIsInstance<BaseLiFoRankFragment>().firstOrNull()
            (page?.view?.findViewById<RecyclerView>(R.id.rank_base_recycleview)?.adapter as? LiFoRankRecycleAdapter)
                ?.let { a -> (0 until a.itemCount).map { a.getItem(it) } }.orEmpty()
        }
        waitFor { gods().any { it.god_id == 31 } }
        assertTrue(gods().first { it.god_id == 31 }.hearts >= 1)
        assertEquals(gods().map { it.hearts }.sortedDescending(), gods().map { it.hearts })
    }
}
