/*
 * Buys the first New Year gift pack in QifuMallGiftActivity with coins and checks that the balance
 * on UserManager drops by its price. Each test brings the user to 1500 coins: 500 from
 * claimWelfareCoins and 1000 through a PUT to the score endpoint. One pack at 888 therefore leaves
 * 612. The first test opens the page signed in and also reads the count from the result dialog.
 * The second opens it signed out and signs in while the page is open.
 */
package mmc.fortunetelling.pray.qifutai

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.qifu.R
import http.HttpClient
import mmc.fortunetelling.pray.qifutai.activity.QifuMallGiftActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer
import testsupport.await
import testsupport.claimWelfareCoins
import testsupport.signIn
import testsupport.waitFor
import user.UserManager

/** The New Year gift packs: a pack bought with coins is spent from the coin ledger and its count shown. */
@RunWith(RobolectricTestRunner::class)
class QifuMallGiftTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aGiftPackIsBoughtWithCoins() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val phone = "13900002324"
        val userId = signIn(context, phone).userId
        claimWelfareCoins() // 500 coins; a paid top-up of 1000 more (the tests' own payment)
        // await blocks until the PUT's callback runs. The order_id carries the user id, so each
        // user's top-up has its own order.
        await { HttpClient.put<String>(ApiClient.getV3BaseUrl() + "/score/" + userId).params("amount", 1000).params("order_id", "gift-test-$userId").execute(it) }
        // This second sign-in comes only after the top-up has been awaited, so it happens once the
        // balance has reached 1500.
        signIn(context, phone)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)

        val activity = Robolectric.buildActivity(QifuMallGiftActivity::class.java).setup().get()
        val one = activity.findViewById<TextView>(R.id.lingji_qifutai_newyear_1)
        // The cell gets its click listener once the page has set up the packs. A click before that
        // would do nothing.
        waitFor { one.hasOnClickListeners() }
        one.performClick() // one offering for 888 coins
        waitFor { UserManager.getInstance().userInfo!!.score == 612 }
        // The result dialog is the only shown dialog holding lingji_score_login_text. Its text is
        // qifu_gongfeng_dialog_text12 filled with a count of 1.
        val done = ShadowDialog.getShownDialogs().single { it.findViewById<TextView?>(R.id.lingji_score_login_text) != null }
        assertEquals(context.getString(R.string.qifu_gongfeng_dialog_text12, "1"), done.findViewById<TextView>(R.id.lingji_score_login_text).text.toString())
        activity.finish()
    }

    @Test
    fun aGuestWhoSignsInFromThePageBuysAPack() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val phone = "13900002394"
        val manager = signIn(context, phone)
        val userId = manager.userId
        claimWelfareCoins()
        await { HttpClient.put<String>(ApiClient.getV3BaseUrl() + "/score/" + userId).params("amount", 1000).params("order_id", "gift-test-$userId").execute(it) }
        // Logged out after the top-up, so the page first opens with no user.
        manager.logout(context)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)

        val activity = Robolectric.buildActivity(QifuMallGiftActivity::class.java).setup().get()
        signIn(context, phone) // through the page's login prompt
        val one = activity.findViewById<TextView>(R.id.lingji_qifutai_newyear_1)
        waitFor { one.hasOnClickListeners() }
        one.performClick()
        waitFor { UserManager.getInstance().userInfo!!.score == 612 }
        activity.finish()
    }
}
