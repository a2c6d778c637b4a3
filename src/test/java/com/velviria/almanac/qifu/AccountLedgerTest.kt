/*
 * Goes through signing in, inviting a god and offering a coin-paid prop, then reads both ledger
 * screens. The offer is made twice: it is refused before the welfare coins are claimed and
 * accepted after. Each async step is awaited with a flag that its callback sets and waitFor polls.
 * The merit ledger must then list a single +1 with a total ending in 1, and the coin ledger's
 * newest row must show the prop's 30 spent.
 */
package com.velviria.almanac.qifu

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.qifu.activity.BuddhaNumRecordActivity
import com.velviria.almanac.qifu.activity.UserScoreRecordActivity
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.dao.UserGongPing
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testsupport.claimWelfareCoins
import testsupport.signIn
import testsupport.waitFor

/** The merit (福德) and coin (福币) ledgers: an offering paid with coins shows as merit earned and as coins spent. */
@RunWith(RobolectricTestRunner::class)
class AccountLedgerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aCoinOfferingShowsInTheMeritAndCoinLedgers() {
        // The server URL is set before signing in, so all later requests go to this server.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900000811", "secret811")
        // Clearing the user's gods first means the god with id 88 read back below is the one
        // invited here.
        QifuDatabase.clearUserGods()
        var done = false
        // Invitation is asynchronous, and the callback sets done.
        GodIntroViewModel().inviteGod(context, God().apply { id = 88; name = "Caishen" }) { done = true }
        waitFor { done }
        // a background (type 7) is paid with coins: its score is spent, and refused while the user has none
        QifuDatabase.saveUserGongPing(UserGongPing().apply { offerid = 41; nums = 1 })
        var accepted = false
        fun offer() {
            // done is reset before each offer, so waitFor waits for this offer's callback and not
            // a previous one.
            done = false
            BuddhaDataManage.offerBuddhaProp(context, BuddhaPropData(id = 41, type = "7", name = "wall", score = 30),
                QifuDatabase.queryUserGodByGodId(88)!!) { ok, _, _, _, _, _ -> accepted = ok; done = true }
            waitFor { done }
        }
        offer()
        // Refused, since the user has no coins yet.
        assertFalse(accepted)
        claimWelfareCoins()
        offer()
        assertTrue(accepted)

        val merit = Robolectric.buildActivity(BuddhaNumRecordActivity::class.java).setup().get()
        // The ledger loads asynchronously, so the test waits until the rows and the total have
        // arrived.
        waitFor { rows(merit).isNotEmpty() && total(merit).endsWith("1") }
        assertEquals(listOf("+1"), rows(merit))
        assertEquals(context.getString(R.string.lj_service_fudezhi) + "1", total(merit))

        val coins = Robolectric.buildActivity(UserScoreRecordActivity::class.java).setup().get()
        waitFor { rows(coins).isNotEmpty() }
        // The coin ledger's newest row is the 30 that the prop's score spent.
        assertEquals("- 30", rows(coins).first())
    }

    private fun total(activity: Activity) = activity.findViewById<TextView>(R.id.vATvTotal).text.toString()

    private fun rows(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.vRvList)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.vATvNum).text.toString() }
    }
}
