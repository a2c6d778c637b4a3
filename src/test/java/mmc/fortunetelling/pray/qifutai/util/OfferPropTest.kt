/*
 * Offers a prop through BuddhaDataManage.offerBuddhaProp against the server from StandInServer,
 * then reads back from QifuDatabase the god's slot, its merit, the once-a-day rule and the user's
 * prop stock. The private offer helper re-reads god 41 and pumps the main looper until the
 * callback has fired.
 */
package mmc.fortunetelling.pray.qifutai.util

import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.UserGongPing
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** Offering a prop to a god on the altar: the prayer server accepts it, and the god's slot, merit and the user's stock are stored. */
@RunWith(RobolectricTestRunner::class)
class OfferPropTest {

    /** The database stays open across tests in one sandbox: each test starts on an empty altar. */
    @Before
    fun emptyAltar() {
        // Both tables are emptied so that no god or stock left by an earlier test changes the
        // counts asserted below.
        QifuDatabase.clearUserGods()
        QifuDatabase.clearUserGongPings()
    }

    @Test
    fun offeredIncenseIsStoredOnTheGodOncePerDay() {
        // Points app.server.url at a freshly started StandInServer before any request is made.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        GodIntroViewModel().addHearValuse(41L, 3, 0)
        // The user holds two of prop 21, so one accepted offering leaves one.
        QifuDatabase.saveUserGongPing(UserGongPing().apply { offerid = 21; nums = 2 })
        // Type "3" is the incense slot, and grant_score_num "8" is the merit expected on the god
        // below.
        val incense = BuddhaPropData(id = 21, type = "3", name = "sandalwood", grant_score_num = "8")

        val first = offer(incense)
        assertTrue(first.first)
        // The stored god now carries the incense id as xiangId and 8 merit, and
        // isOfferedTodayStatic with type 3 reports it offered today.
        val god = QifuDatabase.queryUserGodById(41L)!!
        assertEquals(21, god.xiangId)
        assertEquals(8L, god.god_fude)
        assertTrue(BuddhaDataManage.isOfferedTodayStatic(3, god))
        assertEquals(1, QifuDatabase.queryUserGongPingByOfferId(21)!!.nums)

        // A second incense on the same day fails with the qifu_guide_text6 message and leaves the
        // stock at one.
        val second = offer(incense)
        assertFalse(second.first)
        assertEquals(getString2(R.string.qifu_guide_text6), second.second)
        assertEquals(1, QifuDatabase.queryUserGongPingByOfferId(21)!!.nums)
    }

    private fun offer(prop: BuddhaPropData): Pair<Boolean, String?> {
        var result: Pair<Boolean, String?>? = null
        // The god is read again on each call, so the second offer sees the xiangId the first one
        // stored.
        val god = QifuDatabase.queryUserGodById(41L)!!
        BuddhaDataManage.offerBuddhaProp(ApplicationProvider.getApplicationContext(), prop, god) { ok, _, _, _, _, msg ->
            result = ok to msg
        }
        // Polls every 20 ms for up to 5 seconds, idling the main looper so work posted there runs;
        // if no callback arrives, result!! throws.
        val deadline = System.currentTimeMillis() + 5_000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return result!!
    }
}
