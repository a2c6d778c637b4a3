/*
 * Signs in, claims welfare coins and opens the prop shop. It then buys the first package of prop
 * 182 with coins, through the prop's card and the confirm dialog. The purchase is checked in three
 * places: the local holding count, the shop's own held-props row and coin balance, and the coin
 * ledger screen.
 */
package com.velviria.almanac.qifu

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.qifu.activity.BuddhaPropShopActivity
import com.velviria.almanac.qifu.activity.UserScoreRecordActivity
import com.velviria.almanac.qifu.adapter.BuddhaPropShopCardBinder
import com.velviria.almanac.qifu.adapter.BuddhaPropShopUserBinder
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.BuddhaPropShopVM
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import testsupport.claimWelfareCoins
import testsupport.signIn
import testsupport.tap
import testsupport.waitFor

/** The offering-prop shop (B3): a package bought with coins is spent from the coin ledger and held by the user. */
@RunWith(RobolectricTestRunner::class)
class PropShopCoinsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aPackageBoughtWithCoinsIsTheUsersAndItsCoinsAreSpent() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900000831")
        // Clearing the held props first means the count of 3 checked below can only come from this
        // purchase.
        QifuDatabase.clearUserGongPings()
        // These coins are the +500 line in the ledger, so spending 30 leaves the 470 balance
        // checked later.
        claimWelfareCoins()

        val shop = Robolectric.buildActivity(BuddhaPropShopActivity::class.java,
            Intent(context, BuddhaPropShopActivity::class.java).putExtra("extra_key_id", 0)).setup().get()
        val vm = ViewModelProvider(shop)[BuddhaPropShopVM::class.java]
        waitFor { vm.mItemList.value != null }
        // The index is counted among card items only. The adapter position below adds 1 for the
        // one row that comes ahead of the cards.
        val cards = vm.mItemList.value!!.filterIsInstance<BuddhaPropShopCardBinder.BuddhaPropShopCardItem>()
        val incense = cards.indexOfFirst { it.propData.id == 182 }
        // The list is not found by id; findList searches the base load view for its first
        // RecyclerView.
        val list = shop.findViewById<android.view.ViewGroup>(R.id.vBaseLoadView)!!.findList()!!
        // Each call measures and lays out the list again, so holders appear once the items have
        // arrived. It returns null until the card's position is bound.
        val card = {
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(1 + incense)
        }
        waitFor { card() != null }
        // Resetting the toasts means shownToastCount counts only toasts raised by this purchase.
        ShadowToast.reset()
        card()!!.itemView.findViewById<View>(R.id.vACTVGo).tap()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.vACTVConfirm) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.vACTVConfirm).tap() // the first package: three for 30 coins
        waitFor { ShadowToast.shownToastCount() > 0 }

        assertEquals(context.getString(R.string.md_buy_success), ShadowToast.getTextOfLatestToast())
        assertEquals(3, QifuDatabase.queryUserGongPingByOfferId(182)!!.nums)
        // The shop's held-props row refreshes on its own, so the test waits until it lists
        // something. It must then hold exactly prop 182 with a count of 3.
        waitFor { vm.mItemList.value!!.filterIsInstance<BuddhaPropShopUserBinder.BuddhaPropShopUserItem>().single().propList.orEmpty().isNotEmpty() }
        val held = vm.mItemList.value!!.filterIsInstance<BuddhaPropShopUserBinder.BuddhaPropShopUserItem>().single().propList!!
        assertEquals(listOf(182 to 3), held.map { it.propData.id to it.hasCount })

        val balance = shop.findViewById<TextView>(R.id.vATVCoinNum)
        // The balance label is the coin-name string followed by the number: 470 after spending 30
        // of 500.
        waitFor { balance.text.toString() == context.getString(R.string.lj_service_fubi) + 470 }

        // The ledger screen loads on its own, and rows() remeasures the list on each call until
        // both lines show.
        val coins = Robolectric.buildActivity(UserScoreRecordActivity::class.java).setup().get()
        val lines = coins.findViewById<RecyclerView>(R.id.vRvList)
        val rows = {
            lines.measure(1080, 1920)
            lines.layout(0, 0, 1080, 1920)
            (0 until lines.childCount).map { lines.getChildAt(it).findViewById<TextView>(R.id.vATvNum).text.toString() }
        }
        waitFor { rows().size == 2 }
        // The lines are listed newest first: the 30-coin spend above the 500 claimed.
        assertEquals(listOf("- 30", "+500"), rows())
        // Removes the held props again, so no holding is left behind in the database.
        QifuDatabase.clearUserGongPings()
    }

    /**
     * Searches depth first: a RecyclerView child is returned at once, otherwise each ViewGroup
     * child is searched in order. Returns null when there is none.
     */
    private fun android.view.ViewGroup.findList(): RecyclerView? =
        (0 until childCount).map { getChildAt(it) }.firstNotNullOfOrNull { it as? RecyclerView ?: (it as? android.view.ViewGroup)?.findList() }
}
