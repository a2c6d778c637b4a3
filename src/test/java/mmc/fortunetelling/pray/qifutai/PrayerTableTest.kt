/*
 * Drives MainActivity, the prayer table, against StandInServer with a new signed-in user in each
 * test. One test waits for the pager and the coin total, then claims the daily reward from its
 * dialog. Another calls RewardClaimer directly to see how a failed, a first and a repeated claim
 * are reported. The third writes an offering row to the local database and checks the server
 * counted it once the table was destroyed. The controller is kept in a field so that close can
 * tear it down after any test.
 */
package mmc.fortunetelling.pray.qifutai

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import almanac.api.NoopResponseCallback
import almanac.api.WishApiClient
import app.util3.KvStore
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dialog.RewardDialog
import com.velviria.almanac.qifu.util.CaiyunGiftPrefs
import com.velviria.almanac.qifu.util.QifuDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import mmc.fortunetelling.pray.qifutai.http.GodHttpClient
import mmc.fortunetelling.pray.qifutai.util.GodDataUtil
import mmc.fortunetelling.pray.qifutai.util.RewardClaimCallback
import mmc.fortunetelling.pray.qifutai.util.RewardClaimer
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import testsupport.claimWelfareCoins
import testsupport.signIn
import testsupport.waitFor

/** The old prayer table: a page for each god on the user's altar and one more, the user's coins, and the daily reward claimed. */
@RunWith(RobolectricTestRunner::class)
class PrayerTableTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Set by the tests that open the table. A test that destroys the table itself sets this back
     * to null, so close does not destroy it a second time.
     */
    private var table: ActivityController<MainActivity>? = null

    @After
    fun close() {
        table?.pause()?.stop()?.destroy()
        // Removes the guide flag the tests store as false, so it does not carry into later tests.
        KvStore.remove("kv_qifutai_first_guide")
        // the day's claim is kept in preferences that CaiyunGiftPrefs holds across tests: the next test starts unclaimed
        CaiyunGiftPrefs::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun theTableShowsTheAltarsGodsAndTheCoinsAndClaimsTheDailyReward() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val userId = signIn(context, "13900002346").userId
        // Gives the user the coins that the score view is expected to show as 500 below.
        claimWelfareCoins()
        QifuDatabase.clearUserGods()
        var invited = false
        // The table is opened only after this call's success callback has set invited.
        WishApiClient.getInstance().submitFeedback(userId, "3", "", "0", object : NoopResponseCallback() {
            override fun onSuccess(result: String) { invited = true }
        })
        waitFor { invited }
        KvStore.putValue("kv_qifutai_first_guide", false)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)

        table = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = table!!.get()
        val pages = activity.findViewById<ViewPager>(R.id.lingji_qifutai_viewpager)
        waitFor { pages.adapter?.count == 2 } // the god invited, and the page to invite another
        waitFor { activity.findViewById<TextView>(R.id.lingji_user_score_tv).text.toString() == "500" }

        waitFor { ShadowDialog.getShownDialogs().any { it is RewardDialog } } // the daily reward, due today
        // Clears earlier toasts, so the count below only sees toasts shown after the reward button
        // is clicked.
        ShadowToast.reset()
        val reward = ShadowDialog.getShownDialogs().filterIsInstance<RewardDialog>().single()
        reward.findViewById<TextView>(R.id.qifu_get_rewardbtn).performClick()
        waitFor { ShadowToast.shownToastCount() > 0 }
        assertEquals(context.getString(R.string.qifu_get_reward_success), ShadowToast.getTextOfLatestToast())
        assertFalse(CaiyunGiftPrefs.isGiftDue(context)) // claimed for today
    }

    /** A second claim of the day's reward is answered 20008 and kept as claimed; a claim that fails leaves it to claim. */
    @Test
    fun aSecondClaimIsKeptClaimedAndAFailedOneLeavesTheRewardToClaim() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val userId = signIn(context, "13900002347").userId
        val answers = mutableListOf<String>()
        // Each call builds a new RewardClaimer and records which callback answered. The order of
        // answers then shows how each claim ended.
        val claim = { user: String ->
            RewardClaimer.create(GodHttpClient.getInstance()).claim(user, object : RewardClaimCallback {
                override fun onSuccess() { answers += "claimed" }
                override fun onCompleted() { answers += "claimed before" }
                override fun onFailure() { answers += "failed" }
            })
        }
        // Read before the failed claim, so the test checks that a failure leaves the due state as
        // it was, whatever that was.
        val dueBefore = CaiyunGiftPrefs.isGiftDue(context)
        claim("") // the server refuses a claim without a user
        waitFor { answers.size == 1 }
        assertEquals(dueBefore, CaiyunGiftPrefs.isGiftDue(context))
        // The first claim for a real user succeeds. The same claim made again is answered through
        // onCompleted as already claimed.
        claim(userId)
        waitFor { answers.size == 2 }
        claim(userId)
        waitFor { answers.size == 3 }
        assertEquals(listOf("failed", "claimed", "claimed before"), answers)
        // The repeated claim shows the qifu_get_reward_one toast, and the day still counts as
        // claimed.
        assertEquals(context.getString(R.string.qifu_get_reward_one), ShadowToast.getTextOfLatestToast())
        assertFalse(CaiyunGiftPrefs.isGiftDue(context))
    }

    /** The day's offerings kept on the device reach the prayer server when the table closes, and leave the device. */
    @Test
    fun theDaysCachedOfferingsReachTheServer() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val userId = signIn(context, "13900002348").userId
        QifuDatabase.clearUserGods()
        var invited = false
        WishApiClient.getInstance().submitFeedback(userId, "5", "", "0", object : NoopResponseCallback() {
            override fun onSuccess(result: String) { invited = true }
        })
        waitFor { invited }
        KvStore.putValue("kv_qifutai_first_guide", false)
        table = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The table loads the user's gods into the local database as it opens, and exactly one is
        // expected.
        waitFor { QifuDatabase.queryUserGods().size == 1 }
        val userGod = QifuDatabase.queryUserGods().single()
        GodDataUtil.getUserGongFengs(userId) // the table of offerings kept on the device
        // Writes one offering row straight into GONG_FENG, stamped with the current time.
        QifuDatabase.getDaoMaster(context).database.execSQL(
            "INSERT INTO GONG_FENG (USERID, GODID, USERGODID, TIME) VALUES (?, ?, ?, ?)",
            arrayOf<Any>(userId, userGod.godid, userGod.id, System.currentTimeMillis()))
        // Internet is granted just before the table closes, which is when the day's offerings are
        // expected to be sent.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)

        // Destroyed here rather than in close so that the upload can be awaited. The field is
        // cleared so close skips it.
        table!!.pause().stop().destroy()
        table = null
        waitFor { GodDataUtil.getUserGongFengs(userId).isEmpty() } // left the device once the server had it
        var godList = ""
        WishApiClient.getInstance().fetchContent(userId, object : NoopResponseCallback() {
            override fun onSuccess(result: String) { godList = result }
        })
        waitFor { godList.isNotEmpty() }
        // Takes the first god in the user's content list. A continue_days of 1 and merit above
        // zero show the offering was counted.
        val god = JSONObject(godList).getJSONArray("content").getJSONObject(0)
        assertEquals(1, god.getInt("continue_days")) // prayed to today
        assertTrue(god.getInt("god_fude") > 0)
    }
}
