/*
 * Checks the TorraNix hub's merit line and where it leads. The first test signs in, invites a god
 * and makes one offering. It then opens the hub through ModuleRouter under the name torranix,
 * waits for 福德值 1, and clicks the line to reach BuddhaNumRecordActivity. The second test opens the
 * hub for another user, waits for the zero total, then sets a large UserFude on the fragment's
 * TorraNixVm to check the shortened form. Both point the server URL at the StandInServer first and
 * rely on waitFor to poll.
 */
package com.velviria.almanac.torranix

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.nav.ModuleRouter
import com.velviria.almanac.qifu.activity.BuddhaNumRecordActivity
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.dao.UserGongPing
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import com.velviria.almanac.torranix.activity.TorraNixActivity
import com.velviria.almanac.torranix.bean.UserFude
import com.velviria.almanac.torranix.fragment.TorraNixFragment
import com.velviria.almanac.torranix.vm.TorraNixVm
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.claimWelfareCoins
import testsupport.signIn
import testsupport.waitFor

/** The blessing hub (顺利宫), opened by its module name, shows the merit (福德) the user has earned and opens its ledger. */
@RunWith(RobolectricTestRunner::class)
class BlessingHubTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theHubOpensFromItsModuleAndShowsTheUsersMerit() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900000931", "secret931")
        // one offering before a god earns one merit
        QifuDatabase.clearUserGods()
        var done = false
        // inviteGod reports through its callback, and waitFor polls until the flag is set.
        GodIntroViewModel().inviteGod(context, God().apply { id = 88; name = "Caishen" }) { done = true }
        waitFor { done }
        // A record with offer id 41 and one use is saved before the offering that uses the same id
        // 41.
        QifuDatabase.saveUserGongPing(UserGongPing().apply { offerid = 41; nums = 1 })
        claimWelfareCoins()
        done = false
        BuddhaDataManage.offerBuddhaProp(context, BuddhaPropData(id = 41, type = "7", name = "wall", score = 30),
            QifuDatabase.queryUserGodByGodId(88)!!) { _, _, _, _, _, _ -> done = true }
        waitFor { done }

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openModuleByName only starts an intent. The intent Robolectric records on from is
        // checked for the hub class, then used to build the hub.
        ModuleRouter.openModuleByName(from, "torranix", null, false) {}
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(TorraNixActivity::class.java.name, intent.component?.className)
        val hub = Robolectric.buildActivity(TorraNixActivity::class.java, intent).setup().get()
        waitFor { hub.findViewById<TextView>(R.id.tvFuDe)?.text.toString() == "福德值 1" }

        // the merit opens its ledger
        Thread.sleep(310)
        hub.findViewById<TextView>(R.id.tvFuDe).performClick()
        assertEquals(BuddhaNumRecordActivity::class.java.name, shadowOf(hub).nextStartedActivity.component?.className)
    }

    /** A merit above 99999 is shown in ten-thousands (w, 万): 123456 reads "12.3w". */
    @Test
    fun aLargeMeritIsShownInTenThousands() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900000932", "secret932")
        val hub = Robolectric.buildActivity(TorraNixActivity::class.java).setup().get()
        waitFor { hub.findViewById<TextView>(R.id.tvFuDe)?.text.toString() == "福德值 0" }

        val page = hub.supportFragmentManager.fragments.filterIsInstance<TorraNixFragment>().single()
        // userFude is replaced on the view model held by the TorraNixFragment, the one the page
        // observes. Setting a LiveData value on the main thread notifies active observers at once,
        // so the text is checked right away: 123456 / 10000 = 12.3456, shown to one decimal.
        ViewModelProvider(page)[TorraNixVm::class.java].userFude.value = UserFude(null, 123456)
        assertEquals("福德值 12.3w", hub.findViewById<TextView>(R.id.tvFuDe).text.toString())
    }
}
