/*
 * Opens QifuMallActivity with the local offering table holding one flower, waits for its cell,
 * then tries to buy it. The user is signed in but is never given coins. Confirming the buy in the
 * detail dialog must therefore raise the coin dialog, found by qifutai_score_confirmBtn, while the
 * detail dialog stays open.
 */
package mmc.fortunetelling.pray.qifutai

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.GongPing
import com.velviria.almanac.qifu.util.QifuDatabase
import mmc.fortunetelling.pray.qifutai.activity.QifuMallActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor

/** The offering mall: the flowers' tab lists the offering table's flowers; a buy without the coins is refused and leads to the coin page. */
@RunWith(RobolectricTestRunner::class)
class QifuMallTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theMallListsTheOfferingsAndABuyWithoutCoinsIsRefused() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900002313")
        QifuDatabase.clearGongPings() // the offering table, as the prayer table loads it: one flower
        // Saves one flower of type 1 with a score of 10. The flowers' tab shows cells whose text
        // starts with the offering's name.
        QifuDatabase.saveGongPings(listOf(GongPing().apply { id = 21; type = 1; subclassification = 1; name = "蓮花"; score = 10; nums = 1 }))
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val activity = Robolectric.buildActivity(QifuMallActivity::class.java, Intent(context, QifuMallActivity::class.java)).setup().get()
        // Looked up again on each poll, since the cell may not exist until the tab has loaded.
        fun cell() = activity.findViewById<TextView?>(R.id.lingji_qifutai_gongping_iv1)
        waitFor { cell()?.text?.toString()?.startsWith("蓮花") == true }
        cell()!!.performClick()
        // Read right after the click, so this is the detail dialog the cell opened.
        val detail = ShadowDialog.getLatestDialog()
        detail.findViewById<TextView>(R.id.lingji_qifutai_gongping_confirmBtn).performClick()
        waitFor { ShadowDialog.getLatestDialog().findViewById<TextView?>(R.id.qifutai_score_confirmBtn) != null }
        // The refusal leaves the detail dialog showing beneath the coin dialog.
        assertTrue(detail.isShowing)
    }
}
